/*
 * Click handler shared by several list adapters. The mode picks which screen's action runs, and
 * the position indexes that screen's static per-row lists. For each mode, holder must be that
 * screen's adapter type and the clicked view's context must be that screen's activity, since both
 * are cast without checks. Actions range from opening a full-screen photo or a dialog's details to
 * sending a user-info request or asking the hosting activity to load data for the row's user.
 */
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

import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;

public final class ItemActionClickListener implements View.OnClickListener {
    /**
     * Mode numbering here: 0 is the message photo, 1 is dialogs, 2 is events, 3 is chat, 4 is the
     * friends feed, 5 is gifts, and any other value is the online list.
     */
    public final int mode;
    public final Object holder;
    public final int position;

    /**
     * Parameter order is index, type, holder, which differs from ListClickListener's adapter,
     * index, type.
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
                // The cast throws ClassCastException if holder is not a MessageAdapter, so the
                // constructor's mode and holder must agree.
                com.app.befriend.dialog_details.MessageAdapter dialogAdapter = (com.app.befriend.dialog_details.MessageAdapter) holder;
                Intent intent = new Intent((dialog_details) view.getContext(), photo_full_screen.class);
                intent.putExtra("userid", dialog_details.userIds.get(position));
                intent.putExtra("photo", dialog_details.photoPaths.get(position));
                // Only one photo is passed, so the second and third photo extras and their
                // companion extras are empty strings.
                intent.putExtra("photo_two", "");
                intent.putExtra("photo_two_st", "");
                intent.putExtra("photo_three", "");
                intent.putExtra("photo_three_st", "");
                // The static launchingAccess flag is set before starting, so further taps in this
                // mode open nothing until the flag is cleared. A finishing activity starts nothing
                // and leaves the flag untouched.
                if (!((dialog_details) view.getContext()).isFinishing() && !dialog_details.launchingAccess) {
                    dialog_details.launchingAccess = true;
                    ((dialog_details) view.getContext()).startActivity(intent);
                    break;
                }
                break;
            case 1:
                com.app.befriend.dialogs.DialogAdapter dialogAdapter2 = (com.app.befriend.dialogs.DialogAdapter) holder;
                // Passes the values of eleven parallel static lists at position. Every list must
                // hold at least position + 1 entries, or get throws IndexOutOfBoundsException.
                dialogs.openDetails((dialogs) view.getContext(), (String) dialogs.dialogIds.get(position), (String) dialogs.userIds.get(position), (String) dialogs.names.get(position), (String) dialogs.ages.get(position), (String) dialogs.countries.get(position), (String) dialogs.cities.get(position), (String) dialogs.photos.get(position), (String) dialogs.gmts.get(position), (String) dialogs.onlineFlags.get(position), (String) dialogs.enterDates.get(position), (String) dialogs.enterTimes.get(position));
                break;
            case 2:
                com.app.befriend.events.EventAdapter eventAdapter = (com.app.befriend.events.EventAdapter) holder;
                String userId = (String) events.userids.get(position);
                events activity = (events) view.getContext();
                // When offline and the activity is not finishing, an alert is shown and no request
                // is made.
                if (events.isOffline(activity.getApplicationContext())) {
                    if (!activity.isFinishing()) {
                        activity.showDialog(activity.getString(R.string.notification), activity.getString(R.string.error_no_internet));
                    }
                } else {
                    // A new request queue is created on each tap. The same queue and the value 0
                    // go to both listeners, and the URL is the site resource followed by the users
                    // path resource.
                    RequestQueue queue = Volley.newRequestQueue(activity);
                    queue.add(new UserInfoRequest(activity, activity.getString(R.string.var_app_site) + activity.getString(R.string.app_php_users), new EventsResponseListener(activity, queue, 0), new EventsCardCallback(activity, queue, 0), userId));
                    break;
                }
                break;
            case 3:
                com.app.befriend.main.ChatAdapter chatAdapter = (com.app.befriend.main.ChatAdapter) holder;
                // Bounds are checked against chatIds, but the id is read from chatUserIds, so the
                // two lists must stay the same length.
                if (position < main.chatIds.size()) {
                    // User info opens only when launchCount exceeds the newby_launches resource,
                    // or when the chat panel is not collapsed. For example, with that resource at
                    // 5, launch 6 passes at once, while launch 3 passes only with the panel open.
                    // Otherwise the tip dialog is shown instead.
                    if (((main) view.getContext()).launchCount > ((main) view.getContext()).getResources().getInteger(R.integer.newby_launches) || ((main) view.getContext()).chatPanel.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
                        ((main) view.getContext()).requestUserInfo(main.chatUserIds.get(position));
                    } else {
                        ((main) view.getContext()).showMessageDialog(((main) view.getContext()).getString(R.string.tip), ((main) view.getContext()).getString(R.string.tip_show_chat), 0);
                        break;
                    }
                }
                break;
            case 4:
                com.app.befriend.main.FriendsFeedAdapter feedAdapter = (com.app.befriend.main.FriendsFeedAdapter) holder;
                String feedUserId = main.feedUserIds.get(position);
                main.promptFriendsFeed((main) view.getContext(), position, feedUserId);
                break;
            case 5:
                com.app.befriend.my_gifts.GiftAdapter giftAdapter = (com.app.befriend.my_gifts.GiftAdapter) holder;
                String giftUserId = my_gifts.user_ids.get(position);
                ((my_gifts) view.getContext()).requestGifts(giftUserId);
                break;
            default:
                // Any unmatched mode, negative values included, lands here and needs an online
                // UserAdapter and an online context.
                com.app.befriend.online.UserAdapter userAdapter = (com.app.befriend.online.UserAdapter) holder;
                String onlineUserId = (String) online.userIds.get(position);
                ((online) view.getContext()).requestUsers(onlineUserId);
                break;
        }
    }
}
