/*
 * Closes the dialog on any button press: caseId 1 calls dismiss, and every other value, including
 * values without their own case, calls cancel.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class DialogCloseListener implements DialogInterface.OnClickListener {

    public final int caseId;

    public DialogCloseListener(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (caseId) {

            case 0: {
                // cancel also runs the dialog's cancel listener if one is set, then dismisses; the
                // dismiss in case 1 skips that listener.
                dialogInterface.cancel();
                break;
            }

            case 1: {
                dialogInterface.dismiss();
                break;
            }

            case 2: {
                dialogInterface.cancel();
                break;
            }

            case 3: {
                dialogInterface.cancel();
                break;
            }

            default: {
                dialogInterface.cancel();
                break;
            }
        }
    }
}
