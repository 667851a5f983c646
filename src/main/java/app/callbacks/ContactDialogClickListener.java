/*
 * Handles a choice in a dialog shown by the contact screen, with the action fixed at construction
 * and the dialog cancelled before acting. Actions 1 and 2 open new_card or my_card, guarded by the
 * static contact.navigating flag. Actions 3 and 4 set their shown flags and then like the contact
 * or show the gift dialog.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.app.befriend.contact;
import com.app.befriend.my_card;
import com.app.befriend.new_card;

public final class ContactDialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final contact contact;

    public ContactDialogClickListener(contact contact, int which) {
        this.contact = contact;
        this.which = which;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        contact activity = this.contact;
        dialog.cancel();
        // The stored action is used, not the dialog's which argument, and values outside 1 to 4
        // only cancel the dialog.
        int action = this.which;
        // navigating is set before startActivity, so while it stays true a repeated tap cannot
        // open a second screen.
        if (action == 1 && !activity.isFinishing() && !contact.navigating) {
            contact.navigating = true;
            Intent intent = new Intent(activity, new_card.class);
            activity.startActivity(intent);
        }
        if (action == 2 && !activity.isFinishing() && !contact.navigating) {
            contact.navigating = true;
            Intent intent2 = new Intent(activity, my_card.class);
            activity.startActivity(intent2);
        }
        if (action == 3) {
            contact.likeShown = true;
            if (!activity.isFinishing()) {
                activity.likeContact();
            }
        }
        if (action == 4) {
            contact.giftShown = true;
            if (!activity.isFinishing()) {
                activity.showGiftDialog();
            }
        }
    }
}
