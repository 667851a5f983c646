package app.callbacks;

import android.view.View;

import com.app.befriend.new_card;

/**
 * Mode 0 goes back. Mode 1 sets cardMode 0 and selects the first page. Any other mode sets
 * cardMode 5 and selects the second page.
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
                int i = new_card.tabIndex;
                cardActivity.onBackPressed();
                break;
            case 1:
                int temp = new_card.tabIndex;
                cardActivity.getClass();
                new_card.cardMode = 0;
                cardActivity.firstPage.select();
                break;
            // Any mode other than 0 and 1 ends up here.
            default:
                int temp2 = new_card.tabIndex;
                cardActivity.getClass();
                new_card.cardMode = 5;
                cardActivity.secondPage.select();
        }
    }
}
