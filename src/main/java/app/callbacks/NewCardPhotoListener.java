package app.callbacks;

import android.view.View;

import com.app.befriend.R;
import com.app.befriend.new_card;

/**
 * kind 0 shows the real-photo tip; any other value opens the gender chooser.
 */
public final class NewCardPhotoListener implements View.OnClickListener {
    public final new_card card;
    public final int kind;

    public NewCardPhotoListener(new_card card, int kind) {
        this.card = card;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
           case 0: {
                final new_card activity = card;
                if (!activity.isFinishing()) {
                    activity.showMessage(activity.getString(R.string.photo), activity.getString(R.string.newcard_realphoto));
                }
                return;
            }
           default: {
                final new_card activity = card;
                // pickTarget 2 marks the gender pick and is set before show(); NewCardTipListener uses
                // 3 for the orientation.
                new_card.pickTarget = 2;
                activity.genderDialog.show();
                return;
            }
        }
    }
}
