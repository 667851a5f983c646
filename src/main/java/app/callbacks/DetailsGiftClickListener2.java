/*
 * Sends a gift from the dialog_details screen and then dismisses the picker dialog that owns this
 * listener. The mode chosen at construction selects the gift code passed to
 * dialog_details.sendGift.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.app.befriend.dialog_details;

public final class DetailsGiftClickListener2 implements View.OnClickListener {
    public final int mode;
    public final dialog_details details;
    public final AlertDialog dialog;

    public DetailsGiftClickListener2(dialog_details details, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.details = details;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Modes 0 and 1 have their own codes; any other mode, negatives included, sends
        // '*gift_tulips*'. Every branch dismisses the dialog after sending.
        switch (mode) {
            case 0: {
                dialog_details target = details;
                target.sendGift("*gift_aheart*");
                dialog.dismiss();
                break;
            }
            case 1: {
                dialog_details target = details;
                target.sendGift("*gift_chball*");
                dialog.dismiss();
                break;
            }
            default: {
                dialog_details target = details;
                target.sendGift("*gift_tulips*");
                dialog.dismiss();
                break;
            }
        }
    }
}
