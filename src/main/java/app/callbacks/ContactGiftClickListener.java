/*
 * Turns a gift-picker button into a gift send: the fixed action code picks a gift token, the
 * contact screen's sendGift sends it, and then the picker dialog is dismissed. Codes 0 to 11 each
 * have their own token. Any other value, negative ones included, goes to the default token.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.app.befriend.contact;

public final class ContactGiftClickListener implements View.OnClickListener {
    public final contact contact;
    public final AlertDialog dialog;
    public final int action;

    /**
     * The action code is fixed when the listener is built, so each instance always sends the same
     * token and dismisses the same dialog.
     */
    public ContactGiftClickListener(contact contact, AlertDialog alertDialog, int action) {
        this.action = action;
        this.contact = contact;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        contact contact = this.contact;
        AlertDialog dialog = this.dialog;
        // Every branch sends before it dismisses, so the dialog closes only after sendGift
        // returns; if sendGift throws, the dismiss is skipped and the dialog stays open.
        switch (action) {
            case 0:
                contact.sendGift("*gift_juice*");
                dialog.dismiss();
                break;
            case 1:
                contact.sendGift("*gift_hring*");
                dialog.dismiss();
                break;
            case 2:
                contact.sendGift("*gift_crown*");
                dialog.dismiss();
                break;
            case 3:
                contact.sendGift("*gift_bells*");
                dialog.dismiss();
                break;
            case 4:
                contact.sendGift("*gift_boxw*");
                dialog.dismiss();
                break;
            case 5:
                contact.sendGift("*gift_treasure*");
                dialog.dismiss();
                break;
            case 6:
                contact.sendGift("*gift_scake*");
                dialog.dismiss();
                break;
            case 7:
                contact.sendGift("*gift_game*");
                dialog.dismiss();
                break;
            case 8:
                contact.sendGift("*gift_bheart*");
                dialog.dismiss();
                break;
            case 9:
                contact.sendGift("*gift_fox*");
                dialog.dismiss();
                break;
            case 10:
                contact.sendGift("*gift_flippers*");
                dialog.dismiss();
                break;
            case 11:
                contact.sendGift("*gift_binoc*");
                dialog.dismiss();
                break;
            // Codes outside 0 to 11, such as 12 or -1, all send the icecream token, so a new gift
            // needs its own case above this one.
            default:
                contact.sendGift("*gift_icecream*");
                dialog.dismiss();
                break;
        }
    }
}
