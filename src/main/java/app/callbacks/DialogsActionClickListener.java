/*
 * Handles taps on a row of the dialogs list, using the row index to read the static per-row lists
 * kept on dialogs. Mode 0 checks connectivity and then posts a user-info request through a new
 * Volley queue, which it hands to both the success and the error handler. Any other mode opens the
 * details screen with the row's stored fields.
 */
package app.callbacks;

import android.view.View;

import com.app.befriend.R;
import com.app.befriend.dialogs;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class DialogsActionClickListener implements View.OnClickListener {
    public final int mode;
    public final dialogs.DialogAdapter owner;
    public final int index;

    public DialogsActionClickListener(dialogs.DialogAdapter owner, int index, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                dialogs activity = owner.outer;
                // When offline no request is made, and the alert is shown only if the activity is
                // not finishing.
                if (dialogs.isOffline(activity.getApplicationContext())) {
                    if (!activity.isFinishing()) {
                        activity.showAlert(activity.getString(R.string.notification), activity.getString(R.string.error_no_internet));
                        return;
                    }
                    return;
                }
                String str = (String) dialogs.userIds.get(index);
                // A new queue is created on every tap, and the same queue is passed to both
                // handlers so each can reach it once a response arrives.
                RequestQueue queue = Volley.newRequestQueue(activity);
                StringBuilder sb = new StringBuilder();
                sb.append(activity.getString(R.string.var_app_site));
                sb.append(activity.getString(R.string.app_php_users));
                queue.add(new DialogsUserInfoRequest(activity, sb.toString(), new UiCallbackRouter(4, activity, queue), new CardLoadHandler(2, activity, queue), str));
                return;
            }
            default:
                // Each of the eleven lists must hold an entry at index for this call to succeed.
                dialogs.openDetails(owner.outer, (String) dialogs.dialogIds.get(index), (String) dialogs.userIds.get(index),
                        (String) dialogs.names.get(index), (String) dialogs.ages.get(index), (String) dialogs.countries.get(index),
                        (String) dialogs.cities.get(index), (String) dialogs.photos.get(index), (String) dialogs.gmts.get(index),
                        (String) dialogs.onlineFlags.get(index), (String) dialogs.enterDates.get(index),
                        (String) dialogs.enterTimes.get(index));
                return;
        }
    }
}
