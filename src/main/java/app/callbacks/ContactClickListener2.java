/*
 * caseId 0 goes back from the contact screen; any other value sets contact.counterIndex to 3 and
 * opens updaterFour.
 */
package app.callbacks;

import android.view.View;

import com.app.befriend.contact;

public final class ContactClickListener2 implements View.OnClickListener {

    public final int caseId;
    public final contact activity;

    public ContactClickListener2(contact activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (caseId) {

            case 0: {
                activity.onBackPressed();
                break;
            }

            default: {
                // Set before show so the chooser opens with 3 already in place;
                // ViewClickDispatcher sets 2 before updaterThree.
                contact.counterIndex = 3;
                activity.updaterFour.show();
                break;
            }
        }
    }
}
