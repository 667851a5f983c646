/*
 * Click handler for rows of BaseAdapter-backed lists. The mode picks the screen, and the position
 * indexes that screen's static user-id lists. Each branch casts the adapter and the view's context
 * to that screen's types, then asks the activity to load data for the row's user, or for dialogs
 * passes the whole row to openDetails. A mismatched mode, adapter or context throws
 * ClassCastException.
 */
package app.callbacks;

import android.view.View;
import android.widget.BaseAdapter;

import com.app.befriend.R;
import com.app.befriend.blocklist;
import com.app.befriend.dialogs;
import com.app.befriend.main;
import com.app.befriend.my_gifts;
import com.app.befriend.my_guests;
import com.app.befriend.online;
import com.app.befriend.rating;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class ListClickListener implements View.OnClickListener {
    /**
     * Mode numbering here: 0 is the blocklist, 1 is dialogs, 2 is chat, 3 is gifts, 4 is guests, 5
     * is online, and any other value is rating. These numbers differ from the other row click
     * listeners for the same screens.
     */
    public final int mode;
    public final BaseAdapter adapter;
    public final int position;

    /**
     * The constructor takes the adapter first, then the position, then the mode.
     */
    public ListClickListener(BaseAdapter baseAdapter, int index, int type) {
        mode = type;
        adapter = baseAdapter;
        position = index;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                com.app.befriend.blocklist.BlockedAdapter blockedAdapter = (com.app.befriend.blocklist.BlockedAdapter) adapter;
                String blockedId = (String) blocklist.userIds.get(position);
                ((blocklist) view.getContext()).fetchUsers(blockedId);
                break;
            case 1:
                com.app.befriend.dialogs.DialogAdapter dialogAdapter = (com.app.befriend.dialogs.DialogAdapter) adapter;
                // Reads eleven parallel static lists at one index, so all of them must be filled
                // to at least position + 1.
                dialogs.openDetails((dialogs) view.getContext(), (String) dialogs.dialogIds.get(position), (String) dialogs.userIds.get(position), (String) dialogs.names.get(position), (String) dialogs.ages.get(position), (String) dialogs.countries.get(position), (String) dialogs.cities.get(position), (String) dialogs.photos.get(position), (String) dialogs.gmts.get(position), (String) dialogs.onlineFlags.get(position), (String) dialogs.enterDates.get(position), (String) dialogs.enterTimes.get(position));
                break;
            case 2:
                com.app.befriend.main.ChatAdapter chatAdapter = (com.app.befriend.main.ChatAdapter) adapter;
                // A position at or past chatIds' size does nothing. Within range, the gate is a
                // launch count above newby_launches or a chat panel that is not collapsed, and
                // failing it shows the tip dialog instead.
                if (position < main.chatIds.size()) {
                    if (((main) view.getContext()).launchCount > ((main) view.getContext()).getResources().getInteger(R.integer.newby_launches) || ((main) view.getContext()).chatPanel.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
                        ((main) view.getContext()).requestUserInfo(main.chatUserIds.get(position));
                    } else {
                        ((main) view.getContext()).showMessageDialog(((main) view.getContext()).getString(R.string.tip), ((main) view.getContext()).getString(R.string.tip_show_chat), 0);
                    }
                    break;
                }
                break;
            case 3:
                com.app.befriend.my_gifts.GiftAdapter giftAdapter = (com.app.befriend.my_gifts.GiftAdapter) adapter;
                String giftUserId = my_gifts.user_ids.get(position);
                ((my_gifts) view.getContext()).requestGifts(giftUserId);
                break;
            case 4:
                com.app.befriend.my_guests.GuestAdapter guestAdapter = (com.app.befriend.my_guests.GuestAdapter) adapter;
                String guestUserId = (String) my_guests.guestUserIds.get(position);
                ((my_guests) view.getContext()).fetchGuests(guestUserId);
                break;
            case 5:
                com.app.befriend.online.UserAdapter userAdapter = (com.app.befriend.online.UserAdapter) adapter;
                String onlineUserId = (String) online.userIds.get(position);
                ((online) view.getContext()).requestUsers(onlineUserId);
                break;
            default:
                // Any mode outside 0 to 5 is treated as a rating row, so the adapter must be a
                // ResultsAdapter and the context a rating activity.
                com.app.befriend.rating.ResultsAdapter resultsAdapter = (com.app.befriend.rating.ResultsAdapter) adapter;
                int type = com.app.befriend.rating.ResultsAdapter.DEFAULT_FLAG;
                String ratingUserId = (String) rating.userIds.get(position);
                ((rating) view.getContext()).requestFromServer(ratingUserId);
                break;
        }
    }
}
