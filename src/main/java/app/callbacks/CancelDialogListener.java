/*
 * Cancels the clicked dialog for every kind; kind does not change what happens.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public final int kind;

    public CancelDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Each case, the default included, calls cancel(), which also notifies any
        // OnCancelListener before the dialog closes.
        switch (kind) {
           case 0: {
                dialog.cancel();
                return;
            }
           case 1: {
                dialog.cancel();
                return;
            }
           case 2: {
                dialog.cancel();
                return;
            }
           case 3: {
                dialog.cancel();
                return;
            }
           case 4: {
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
