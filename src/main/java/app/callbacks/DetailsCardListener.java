/*
 * Handles a tap on one of four gift choices in a dialog from the dialog_details screen. The
 * constructed index picks the gift code passed to sendGift, and the dialog is then dismissed.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.app.befriend.dialog_details;

public final class DetailsCardListener implements View.OnClickListener {
    /**
     * Values 0 through 2 have their own codes. Any other value, such as 3 or -1, falls to the
     * default case.
     */
    public final int index;
    public final dialog_details details;
    public final AlertDialog dialog;

    public DetailsCardListener(dialog_details details, AlertDialog alertDialog, int i) {
        this.index = i;
        this.details = details;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        Dialog dialog = this.dialog;
        dialog_details details = this.details;
        // The send comes first, so if sendGift throws, the dialog is not dismissed.
        switch (index) {
            case 0:
                details.sendGift("*gift_wheart*");
                dialog.dismiss();
                return;
            case 1:
                details.sendGift("*gift_panda*");
                dialog.dismiss();
                return;
            case 2:
                details.sendGift("*gift_umbrella*");
                dialog.dismiss();
                return;
            default:
                details.sendGift("*gift_cake*");
                dialog.dismiss();
                return;
        }
    }
}
