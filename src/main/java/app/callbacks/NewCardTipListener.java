package app.callbacks;

import android.view.View;

import com.app.befriend.R;
import com.app.befriend.new_card;

/**
 * kind 0 shows the contact tip; any other value opens the orientation picker.
 */
public final class NewCardTipListener implements View.OnClickListener {
    public final new_card card;
    public final int kind;

    public NewCardTipListener(new_card card, int kind) {
        this.card = card;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
           case 0: {
                final new_card activity = card;
                if (!activity.isFinishing()) {
                    activity.showMessage(activity.getString(R.string.tip), activity.getString(R.string.newcard_help_contact));
                }
                return;
            }
           default: {
                final new_card activity = card;
                // pickTarget is shared and static and is set before show(). 3 is used here for the
                // orientation, 2 by NewCardPhotoListener for the gender.
                new_card.pickTarget = 3;
                activity.orientationDialog.show();
                return;
            }
        }
    }
}
