package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.app.befriend.new_card;
import com.app.befriend.new_card_photo;

/**
 * caseId 0 opens the photo step. Any other value opens the goal dialog with pickTarget 4.
 */
public final class NewCardClickListener2 implements View.OnClickListener {

    public final int caseId;
    public final new_card activity;

    public NewCardClickListener2(new_card activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (caseId) {

            case 0: {
                if (!activity.isFinishing()) {
                    // openingPrivacy stops repeated taps from starting new_card_photo twice. It is
                    // not reset here.
                    if (!new_card.openingPrivacy) {
                        new_card.openingPrivacy = true;
                        Intent addImage = new Intent(activity, new_card_photo.class);
                        activity.startActivity(addImage);
                    }
                }
                break;
            }

            default: {
                new_card.pickTarget = 4;
                activity.goalDialog.show();
                break;
            }

        }
    }
}
