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

/**
 * Row click handler. The mode chooses the adapter type, and the position indexes that screen's
 * static lists.
 */
public final class ListClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseAdapter adapter;
    public final int position;

    /**
     * The adapter passed in must match the mode's cast below, or the click throws
     * ClassCastException.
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
                com.app.befriend.BlockedAdapter blockedAdapter = (com.app.befriend.BlockedAdapter) adapter;
                blockedAdapter.getClass();
                // The position must be within blocklist.userIds, or get() throws
                // IndexOutOfBoundsException.
                String blockedId = blocklist.userIds.get(position);
                blockedAdapter.outer.fetchUsers(blockedId);
                break;
            case 1:
                com.app.befriend.DialogAdapter dialogAdapter = (com.app.befriend.DialogAdapter) adapter;
                // All twelve parallel dialog lists must hold an entry at this position.
                dialogs.openDetails(dialogAdapter.outer, dialogs.dialogIds.get(position), dialogs.userIds.get(position), dialogs.names.get(position), dialogs.ages.get(position), dialogs.countries.get(position), dialogs.cities.get(position), dialogs.photos.get(position), dialogs.gmts.get(position), dialogs.onlineFlags.get(position), dialogs.enterDates.get(position), dialogs.enterTimes.get(position));
                break;
            case 2:
                com.app.befriend.ChatAdapter chatAdapter = (com.app.befriend.ChatAdapter) adapter;
                int defaultType = com.app.befriend.ChatAdapter.defaultType;
                chatAdapter.getClass();
                // Out-of-range chat positions do nothing. The list can be shorter than the rows
                // still shown.
                if (position < main.chatIds.size()) {
                    // Info is requested only once the launch count exceeds newby_launches, or when
                    // the panel is not collapsed. With a limit of 3, launch 4 qualifies and launch
                    // 3 gets the tip.
                    if (chatAdapter.outer.launchCount > chatAdapter.outer.getResources().getInteger(R.integer.newby_launches) || chatAdapter.outer.chatPanel.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
                        chatAdapter.outer.requestUserInfo(main.chatUserIds.get(position));
                    } else {
                        chatAdapter.outer.showMessageDialog(chatAdapter.outer.getString(R.string.tip), chatAdapter.outer.getString(R.string.tip_show_chat), 0);
                    }
                    break;
                }
                break;
            case 3:
                com.app.befriend.GiftAdapter giftAdapter = (com.app.befriend.GiftAdapter) adapter;
                int ITEM_VIEW_TYPE = com.app.befriend.GiftAdapter.ITEM_VIEW_TYPE;
                giftAdapter.getClass();
                String giftUserId = my_gifts.userIds.get(position);
                giftAdapter.outer.requestGifts(giftUserId);
                break;
            case 4:
                com.app.befriend.GuestAdapter guestAdapter = (com.app.befriend.GuestAdapter) adapter;
                int defaultValue = com.app.befriend.GuestAdapter.defaultValue;
                guestAdapter.getClass();
                String guestUserId = my_guests.guestUserIds.get(position);
                guestAdapter.outer.fetchGuests(guestUserId);
                break;
            case 5:
                com.app.befriend.UserAdapter userAdapter = (com.app.befriend.UserAdapter) adapter;
                int DEFAULT_VIEW_TYPE = com.app.befriend.UserAdapter.DEFAULT_VIEW_TYPE;
                userAdapter.getClass();
                String onlineUserId = online.userIds.get(position);
                userAdapter.outer.requestUsers(onlineUserId);
                break;
            // Any mode other than 0–5 is treated as a rating row.
            default:
                com.app.befriend.ResultsAdapter resultsAdapter = (com.app.befriend.ResultsAdapter) adapter;
                int type = com.app.befriend.ResultsAdapter.DEFAULT_FLAG;
                resultsAdapter.getClass();
                String ratingUserId = rating.userIds.get(position);
                resultsAdapter.outer.requestFromServer(ratingUserId);
                break;
        }
    }
}
