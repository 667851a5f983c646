/*
 * Closes a dialog from one of its buttons and does nothing else. Kinds 0 and 5 dismiss, while
 * every other kind, including values above 6, cancels.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        switch (kind) {
            // dismiss() closes without firing the dialog's cancel listener.
            case 0: {
                dialogInterface.dismiss();
                return;
            }
            case 1: {
                // cancel() fires the cancel listener, if one is set, and then dismisses.
                dialogInterface.cancel();
                return;
            }
            case 2: {
                dialogInterface.cancel();
                return;
            }
            case 3: {
                dialogInterface.cancel();
                return;
            }
            case 4: {
                dialogInterface.cancel();
                return;
            }
            case 5: {
                dialogInterface.dismiss();
                return;
            }
            case 6: {
                dialogInterface.cancel();
                return;
            }
            // Any kind not matched above falls here, so kind 7 from SettingsClickListener cancels.
            default: {
                dialogInterface.cancel();
                return;
            }
        }
    }
}
