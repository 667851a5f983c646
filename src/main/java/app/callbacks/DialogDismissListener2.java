/*
 * Closes a dialog button's dialog: kind 0 calls dismiss() and any other value calls cancel(),
 * which additionally notifies the dialog's OnCancelListener.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class DialogDismissListener2 implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogDismissListener2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        switch (kind) {
           case 0: {
                dialog.dismiss();
                return;
            }
           case 1: {
                dialog.cancel();
                return;
            }
           default: {
                dialog.cancel();
                return;
            }
        }
    }
}
