/*
 * Handles a tap on one gift choice in a dialog shown from the contact screen. The index fixed at
 * construction selects the gift code string passed to contact.sendGift, and the dialog is then
 * dismissed. The listener keeps no state beyond its three final fields.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.app.befriend.contact;

public final class ContactGiftListener implements View.OnClickListener {
    /**
     * Selects the gift. Values 0 through 11 each map to their own code, and every other value,
     * including negatives, falls to the default code.
     */
    public final int index;
    public final contact contact;
    public final AlertDialog dialog;

    public ContactGiftListener(contact contactVar, AlertDialog alertDialog, int i) {
        this.index = i;
        this.contact = contactVar;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        Dialog dialog = this.dialog;
        contact contact = this.contact;
        // Each case sends before dismissing. If sendGift throws, the dismiss after it is skipped
        // and the dialog stays open.
        switch (index) {
            case 0:
                contact.sendGift("*gift_beer*");
                dialog.dismiss();
                return;
            case 1:
                contact.sendGift("*gift_rings*");
                dialog.dismiss();
                return;
            case 2:
                contact.sendGift("*gift_boxb*");
                dialog.dismiss();
                return;
            case 3:
                contact.sendGift("*gift_snowm*");
                dialog.dismiss();
                return;
            case 4:
                contact.sendGift("*gift_bfish*");
                dialog.dismiss();
                return;
            case 5:
                contact.sendGift("*gift_map*");
                dialog.dismiss();
                return;
            case 6:
                contact.sendGift("*gift_donut*");
                dialog.dismiss();
                return;
            case 7:
                contact.sendGift("*gift_cards*");
                dialog.dismiss();
                return;
            case 8:
                contact.sendGift("*gift_yaht*");
                dialog.dismiss();
                return;
            case 9:
                contact.sendGift("*gift_dragon*");
                dialog.dismiss();
                return;
            case 10:
                contact.sendGift("*gift_antler*");
                dialog.dismiss();
                return;
            case 11:
                contact.sendGift("*gift_shoes*");
                dialog.dismiss();
                return;
            // Index 12 and any out-of-range value, such as -1 or 99, land here, so an unexpected
            // index still sends this gift rather than doing nothing.
            default:
                contact.sendGift("*gift_pparty*");
                dialog.dismiss();
                return;
        }
    }
}
