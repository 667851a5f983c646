package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.app.befriend.R;
import com.app.befriend.dialog_details;
import com.app.befriend.dialogs;
import com.app.befriend.events;
import com.app.befriend.main;
import com.app.befriend.my_gifts;
import com.app.befriend.online;
import com.app.befriend.photo_full_screen;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import nettools.RequestQueueProvider;
import net.RequestQueue;

/**
 * Row click handler. Mode 0 is the photo, 1 dialog details, 2 an event user, 3 chat, 4 the feed, 5
 * gifts, and anything else online users.
 */
public final class ItemActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object holder;
    public final int position;

    /**
     * The arguments are (position, mode, holder). The holder must be the adapter type cast for
     * that mode.
     */
    public ItemActionClickListener(int index, int type, Object holderObj) {
        mode = type;
        holder = holderObj;
        position = index;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                com.app.befriend.DialogAdapter dialogAdapter = (com.app.befriend.DialogAdapter) holder;
                dialogAdapter.getClass();
                // Only the first photo is passed. The other photo extras are empty strings.
                Intent intent = new Intent(dialogAdapter.outer, photo_full_screen.class);
                intent.putExtra("userid", dialog_details.userIds.get(position));
                intent.putExtra("photo", dialog_details.photoPaths.get(position));
                intent.putExtra("photo_two", "");
                intent.putExtra("photo_two_st", "");
                intent.putExtra("photo_three", "");
                intent.putExtra("photo_three_st", "");
                // Skipped while finishing. The static flag is set before launching, so repeated
                // taps open it once.
                if (!dialogAdapter.outer.isFinishing() && !dialog_details.launchingAccess) {
                    dialog_details.launchingAccess = true;
                    dialogAdapter.outer.startActivity(intent);
                    break;
                }
                break;
            case 1:
                com.app.befriend.DialogAdapter dialogAdapter2 = (com.app.befriend.DialogAdapter) holder;
                dialogs.openDetails(dialogAdapter2.outer, dialogs.dialogIds.get(position), dialogs.userIds.get(position), dialogs.names.get(position), dialogs.ages.get(position), dialogs.countries.get(position), dialogs.cities.get(position), dialogs.photos.get(position), dialogs.gmts.get(position), dialogs.onlineFlags.get(position), dialogs.enterDates.get(position), dialogs.enterTimes.get(position));
                break;
            case 2:
                com.app.befriend.EventAdapter eventAdapter = (com.app.befriend.EventAdapter) holder;
                int ITEM_VIEW_TYPE = com.app.befriend.EventAdapter.ITEM_VIEW_TYPE;
                eventAdapter.getClass();
                String userId = events.userIds.get(position);
                events activity = eventAdapter.outer;
                // When offline, only a notice is shown, and not while the screen is finishing. No
                // request is queued.
                if (events.isOffline(activity.getApplicationContext())) {
                    if (!activity.isFinishing()) {
                        activity.showDialog(activity.getString(R.string.notification), activity.getString(R.string.error_no_internet));
                    }
                } else {
                    // The request and both handlers share the same queue.
                    RequestQueue queue = RequestQueueProvider.get(activity);
                    queue.add(new UserInfoRequest(activity, activity.getString(R.string.var_app_site) + activity.getString(R.string.app_php_users), new EventsResponseListener(activity, queue, 0), new EventsCardCallback(activity, queue, 0), userId));
                    break;
                }
                break;
            case 3:
                com.app.befriend.ChatAdapter chatAdapter = (com.app.befriend.ChatAdapter) holder;
                int defaultType = com.app.befriend.ChatAdapter.defaultType;
                chatAdapter.getClass();
                // Out-of-range chat positions do nothing.
                if (position < main.chatIds.size()) {
                    // Info is requested only after newby_launches is exceeded, or when the panel
                    // is not collapsed. Otherwise the tip is shown.
                    if (chatAdapter.outer.launchCount > chatAdapter.outer.getResources().getInteger(R.integer.newby_launches) || chatAdapter.outer.chatPanel.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
                        chatAdapter.outer.requestUserInfo(main.chatUserIds.get(position));
                    } else {
                        chatAdapter.outer.showMessageDialog(chatAdapter.outer.getString(R.string.tip), chatAdapter.outer.getString(R.string.tip_show_chat), 0);
                        break;
                    }
                }
                break;
            case 4:
                com.app.befriend.FriendsFeedAdapter feedAdapter = (com.app.befriend.FriendsFeedAdapter) holder;
                feedAdapter.getClass();
                String feedUserId = main.feedUserIds.get(position);
                // The feed prompt receives both the row position and the user id.
                main.promptFriendsFeed(feedAdapter.outer, position, feedUserId);
                break;
            case 5:
                com.app.befriend.GiftAdapter giftAdapter = (com.app.befriend.GiftAdapter) holder;
                int ITEM_VIEW_TYPE2 = com.app.befriend.GiftAdapter.ITEM_VIEW_TYPE;
                giftAdapter.getClass();
                String giftUserId = my_gifts.userIds.get(position);
                giftAdapter.outer.requestGifts(giftUserId);
                break;
            // Any mode other than 0–5 is treated as an online-user row.
            default:
                com.app.befriend.UserAdapter userAdapter = (com.app.befriend.UserAdapter) holder;
                int DEFAULT_VIEW_TYPE = com.app.befriend.UserAdapter.DEFAULT_VIEW_TYPE;
                userAdapter.getClass();
                String onlineUserId = online.userIds.get(position);
                userAdapter.outer.requestUsers(onlineUserId);
                break;
        }
    }
}
