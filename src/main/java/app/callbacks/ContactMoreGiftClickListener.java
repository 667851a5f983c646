/*
 * Like the first gift picker, but with a second set of tokens. The fixed action code picks one
 * token, which is passed to the contact screen's sendGift, and then the dialog is dismissed. Codes
 * 0 to 11 are distinct, and every other code sends the straw token.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.app.befriend.contact;

public final class ContactMoreGiftClickListener implements View.OnClickListener {
    public final contact contact;
    public final AlertDialog dialog;
    public final int action;

    /**
     * Stores the screen, the dialog to close and the code that picks the token, so each instance
     * stands for exactly one gift button.
     */
    public ContactMoreGiftClickListener(contact contact, AlertDialog alertDialog, int action) {
        this.action = action;
        this.contact = contact;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        contact contact = this.contact;
        AlertDialog dialog = this.dialog;
        // Each case sends first and dismisses second; an exception from sendGift leaves the dialog
        // open.
        switch (action) {
            case 0:
                contact.sendGift("*gift_money*");
                dialog.dismiss();
                break;
            case 1:
                contact.sendGift("*gift_mring*");
                dialog.dismiss();
                break;
            case 2:
                contact.sendGift("*gift_cat*");
                dialog.dismiss();
                break;
            case 3:
                contact.sendGift("*gift_crtree*");
                dialog.dismiss();
                break;
            case 4:
                contact.sendGift("*gift_candle*");
                dialog.dismiss();
                break;
            case 5:
                contact.sendGift("*gift_pship*");
                dialog.dismiss();
                break;
            case 6:
                contact.sendGift("*gift_rose*");
                dialog.dismiss();
                break;
            case 7:
                contact.sendGift("*gift_ball*");
                dialog.dismiss();
                break;
            case 8:
                contact.sendGift("*gift_wheart*");
                dialog.dismiss();
                break;
            case 9:
                contact.sendGift("*gift_panda*");
                dialog.dismiss();
                break;
            case 10:
                contact.sendGift("*gift_umbrella*");
                dialog.dismiss();
                break;
            case 11:
                contact.sendGift("*gift_phones*");
                dialog.dismiss();
                break;
            // Catches every code not listed above, for example 12 or -1, and sends straw. Being
            // last, it needs no break.
            default:
                contact.sendGift("*gift_straw*");
                dialog.dismiss();
        }
    }
}
