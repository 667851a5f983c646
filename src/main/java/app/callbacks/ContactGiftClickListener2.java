/*
 * Sends one gift from the contact screen and then closes the gift picker dialog. Each listener
 * instance is bound to one picker cell through its mode. onClick maps the mode to a gift code
 * string and passes it to contact.sendGift.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.app.befriend.contact;

public final class ContactGiftClickListener2 implements View.OnClickListener {
    public final int mode;
    public final contact contact;
    public final AlertDialog dialog;

    public ContactGiftClickListener2(contact contact, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.contact = contact;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Modes 0 to 11 each pick a distinct code, and any other value, negatives included, falls
        // to the default. For example, mode 8 sends '*gift_roses*' and mode 12 sends
        // '*gift_cake*'.
        switch (mode) {
            case 0: {
                contact.sendGift("*gift_watches*");
                break;
            }
            case 1: {
                contact.sendGift("*gift_bow*");
                break;
            }
            case 2: {
                contact.sendGift("*gift_dog*");
                break;
            }
            case 3: {
                contact.sendGift("*gift_glasses*");
                break;
            }
            case 4: {
                contact.sendGift("*gift_bat*");
                break;
            }
            case 5: {
                contact.sendGift("*gift_banana*");
                break;
            }
            case 6: {
                contact.sendGift("*gift_hamb*");
                break;
            }
            case 7: {
                contact.sendGift("*gift_gun*");
                break;
            }
            case 8: {
                contact.sendGift("*gift_roses*");
                break;
            }
            case 9: {
                contact.sendGift("*gift_hsanta*");
                break;
            }
            case 10: {
                contact.sendGift("*gift_starfish*");
                break;
            }
            case 11: {
                contact.sendGift("*gift_compass*");
                break;
            }
            default: {
                contact.sendGift("*gift_cake*");
                break;
            }
        }
        // The dialog is dismissed only after sendGift returns, so an exception thrown there leaves
        // the dialog open.
        dialog.dismiss();
    }
}
