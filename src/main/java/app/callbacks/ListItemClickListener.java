/*
 * One row-click listener shared by five list screens. The mode picks the adapter type, the
 * activity and the static id list: 0 for the blocklist, 1 for chats on main, 2 for gifts, 3 for
 * guests and any other value for rating. Each branch takes the activity from the clicked view's
 * context, reads the user id at position and passes it to that screen's fetch method.
 */
package app.callbacks;

import android.view.View;
import android.widget.BaseAdapter;

import com.app.befriend.R;
import com.app.befriend.blocklist;
import com.app.befriend.main;
import com.app.befriend.my_gifts;
import com.app.befriend.my_guests;
import com.app.befriend.rating;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class ListItemClickListener implements View.OnClickListener {
    public final BaseAdapter adapter;
    public final int position;
    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                com.app.befriend.blocklist.BlockedAdapter ba = (com.app.befriend.blocklist.BlockedAdapter) adapter;
                // The cast needs the row view to have been inflated with the blocklist activity as
                // its context; any other context makes the cast throw.
                blocklist a = (blocklist) v.getContext();
                String userId = (String) blocklist.userIds.get(position);
                a.fetchUsers(userId);
                break;
            }

            case 1: {
                com.app.befriend.main.ChatAdapter ca = (com.app.befriend.main.ChatAdapter) adapter;
                main a = (main) v.getContext();
                // Guards only against chatIds being too short, then reads chatUserIds at the same
                // index, so both lists must stay the same length.
                if (position < main.chatIds.size()) {
                    // New users see a tip instead of the profile while the chat panel is
                    // collapsed. For example, with launchCount 2 and a newby_launches limit of 3,
                    // the tip is shown; once launchCount is over the limit, the user info request
                    // runs.
                    if (a.launchCount <= a.getResources().getInteger(R.integer.newby_launches) && a.chatPanel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                        String title = a.getString(R.string.tip);
                        String text = a.getString(R.string.tip_show_chat);
                        a.showMessageDialog(title, text, 0);
                    } else {
                        String userId = main.chatUserIds.get(position);
                        a.requestUserInfo(userId);
                    }
                }
                break;
            }

            case 2: {
                com.app.befriend.my_gifts.GiftAdapter ga = (com.app.befriend.my_gifts.GiftAdapter) adapter;
                my_gifts a = (my_gifts) v.getContext();
                String userId = my_gifts.user_ids.get(position);
                a.requestGifts(userId);
                break;
            }

            case 3: {
                com.app.befriend.my_guests.GuestAdapter ga = (com.app.befriend.my_guests.GuestAdapter) adapter;
                my_guests a = (my_guests) v.getContext();
                String userId = (String) my_guests.guestUserIds.get(position);
                a.fetchGuests(userId);
                break;
            }

            default: {
                com.app.befriend.rating.ResultsAdapter ra = (com.app.befriend.rating.ResultsAdapter) adapter;
                rating a = (rating) v.getContext();
                String userId = (String) rating.userIds.get(position);
                a.requestFromServer(userId);
                break;
            }
        }
    }
    public final int mode;

    /**
     * Mode is not range-checked; any value other than 0 to 3 takes the rating branch.
     */
    public ListItemClickListener(BaseAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }
}
