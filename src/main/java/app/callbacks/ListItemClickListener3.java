/*
 * Routes a tap on a list row to the screen that owns the list, with mode choosing among the
 * dialogs, main, my_guests and rating screens. The row index reads the matching static list on
 * that screen class. The tapped view's context is cast to that screen, so the view must belong to
 * it. Each branch also casts target to the adapter type it expects, which throws
 * ClassCastException on a mismatch.
 */
package app.callbacks;

import android.view.View;

import com.app.befriend.dialogs;
import com.app.befriend.main;
import com.app.befriend.my_guests;
import com.app.befriend.rating;

public final class ListItemClickListener3 implements View.OnClickListener {
    public final int index;
    public final int mode;
    public final Object target;

    public ListItemClickListener3(int index, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 opens dialog details, mode 1 prompts on the friends feed, and mode 2 fetches
        // guests for the row's user. Any other value asks rating to request that user from the
        // server.
        switch (mode) {
            case 0: {
                dialogs.DialogAdapter adapter = (dialogs.DialogAdapter) target;
                dialogs.openDetails((dialogs) v.getContext(), (String) dialogs.dialogIds.get(index), (String) dialogs.userIds.get(index),
                        (String) dialogs.names.get(index), (String) dialogs.ages.get(index), (String) dialogs.countries.get(index),
                        (String) dialogs.cities.get(index), (String) dialogs.photos.get(index), (String) dialogs.gmts.get(index),
                        (String) dialogs.onlineFlags.get(index), (String) dialogs.enterDates.get(index),
                        (String) dialogs.enterTimes.get(index));
                return;
            }
            case 1: {
                com.app.befriend.main.FriendsFeedAdapter adapter = (com.app.befriend.main.FriendsFeedAdapter) target;
                String userId = (String) main.feedUserIds.get(index);
                main.promptFriendsFeed((main) v.getContext(), index, userId);
                return;
            }
            case 2: {
                com.app.befriend.my_guests.GuestAdapter adapter = (com.app.befriend.my_guests.GuestAdapter) target;
                String userId = (String) my_guests.guestUserIds.get(index);
                ((my_guests) v.getContext()).fetchGuests(userId);
                return;
            }
            default: {
                com.app.befriend.rating.ResultsAdapter adapter = (com.app.befriend.rating.ResultsAdapter) target;
                String userId = (String) rating.userIds.get(index);
                ((rating) v.getContext()).requestFromServer(userId);
                return;
            }
        }
    }
}
