/*
 * Sends one of four gift tokens through the details screen's sendGift and then dismisses the
 * dialog. Codes 0, 1 and 2 each send their own token, and every other code sends coffee.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.app.befriend.dialog_details;

public final class DetailsGiftClickListener implements View.OnClickListener {
    public final dialog_details details;
    public final AlertDialog dialog;
    public final int action;

    public DetailsGiftClickListener(dialog_details details, AlertDialog alertDialog, int action) {
        this.action = action;
        this.details = details;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog_details details = this.details;
        AlertDialog dialog = this.dialog;
        switch (action) {
            case 0:
                details.sendGift("*gift_roses*");
                dialog.dismiss();
                break;
            case 1:
                details.sendGift("*gift_hsanta*");
                dialog.dismiss();
                break;
            case 2:
                details.sendGift("*gift_starfish*");
                dialog.dismiss();
                break;
            // Any code other than 0 to 2 ends up here, so a new gift needs its own case above.
            default:
                details.sendGift("*gift_coffee*");
                dialog.dismiss();
        }
    }
}
