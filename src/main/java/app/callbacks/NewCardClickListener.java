package app.callbacks;

import android.view.View;

import com.app.befriend.new_card;

/**
 * Mode 0 goes back. Mode 1 sets pickTarget 0 and shows the country dialog. Any other mode sets
 * pickTarget 5 and shows the need dialog.
 */
public final class NewCardClickListener implements View.OnClickListener {
    public final int mode;
    public final new_card cardActivity;

    public NewCardClickListener(new_card activity, int index) {
        mode = index;
        cardActivity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                cardActivity.onBackPressed();
                break;
            case 1:
                new_card.pickTarget = 0;
                cardActivity.countryDialog.show();
                break;
            // Any mode other than 0 and 1 ends up here.
            default:
                new_card.pickTarget = 5;
                cardActivity.needDialog.show();
        }
    }
}
