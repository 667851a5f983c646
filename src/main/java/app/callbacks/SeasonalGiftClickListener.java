/*
 * Sends one of three gifts from the dialog_details screen and dismisses the picker dialog. The
 * mode fixed at construction selects the gift code.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.app.befriend.dialog_details;

public final class SeasonalGiftClickListener implements View.OnClickListener {
    public final int mode;
    public final dialog_details details;
    public final AlertDialog dialog;

    public SeasonalGiftClickListener(dialog_details details, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.details = details;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 sends '*gift_dragon*' and mode 1 sends '*gift_antler*'; any other value,
        // negatives included, sends '*gift_icecream*'. The dialog closes only after sendGift
        // returns.
        switch (mode) {
            case 0: {
                dialog_details target = details;
                target.sendGift("*gift_dragon*");
                dialog.dismiss();
                break;
            }
            case 1: {
                dialog_details target = details;
                target.sendGift("*gift_antler*");
                dialog.dismiss();
                break;
            }
            default: {
                dialog_details target = details;
                target.sendGift("*gift_icecream*");
                dialog.dismiss();
                break;
            }
        }
    }
}
