package app.callbacks;

import android.view.View;

import com.app.befriend.R;
import com.app.befriend.new_card;

/**
 * kind 0 shows the contact tip; any other value opens the contact picker.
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
                int state = new_card.cardState;
                if (!activity.isFinishing()) {
                    activity.showInfoDialog(activity.getString(R.string.tip), activity.getString(R.string.newcard_help_contact));
                }
                return;
            }
           default: {
                final new_card activity = card;
                int state = new_card.cardState;
                // pickerTarget is shared and static and is set before b(). 3 is used here for the
                // contact, 2 by NewCardPhotoListener for the photo.
                new_card.pickerTarget = 3;
                activity.contactPicker.b();
                return;
            }
        }
    }
}
