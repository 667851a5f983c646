/*
 * Confirms an "adm_change_card" admin action. On click it closes the dialog, finishes the contact
 * screen and then sends the card name, value and extra. The call also carries contact's static
 * counters and the trimmed text of four of its inputs.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.app.befriend.contact;

public final class ChangeCardConfirmListener implements View.OnClickListener {

    public final contact activity;
    public final AlertDialog dialog;
    public final String cardName, cardValue, cardExtra;

    public ChangeCardConfirmListener(contact target,
                                     AlertDialog aDialog,
                                     String aCardName,
                                     String aCardValue,
                                     String aCardExtra)
    {
        this.activity = target;
        this.dialog = aDialog;
        this.cardName = aCardName;
        this.cardValue = aCardValue;
        this.cardExtra = aCardExtra;
    }

    @Override
    public void onClick(View v) {
        // finish only schedules the activity's end, so its text views can still be read in the
        // call below.
        dialog.dismiss();
        activity.finish();
        // Arguments alternate a static counter from contact with the text it goes with, for
        // example count4 before firstEdit's text; the final argument is an empty string.
        activity.sendAdminAction("adm_change_card",
                cardName,
                cardValue,
                cardExtra,
                contact.pendingPhoto,
                contact.count0,
                contact.count1,
                activity.textTwo.getText().toString().trim(),
                contact.count2,
                activity.textThree.getText().toString().trim(),
                contact.count3,
                activity.textFour.getText().toString().trim(),
                contact.count5,
                activity.secondEdit.getText().toString().trim(),
                contact.count4,
                activity.firstEdit.getText().toString().trim(),
                "");

    }
}
