/*
 * Handles a failed Volley request for the my_card screen. Mode 0 shows the screen's empty state,
 * and any other mode shows an error message about getting data if the activity is still alive. In
 * every case the queue passed at construction is stopped afterwards.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.my_card;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class MyCardResultCallback implements Response.ErrorListener {
    public final int mode;
    public final my_card card;
    public final RequestQueue callback;

    public MyCardResultCallback(my_card card, RequestQueue callback, int mode) {
        this.mode = mode;
        this.card = card;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        RequestQueue queue;
        my_card activity;
        switch (mode) {
            case 0: {
                queue = callback;
                activity = card;
                activity.showEmptyState();
                break;
            }
            default: {
                queue = callback;
                activity = card;
                // The message is skipped for a finishing activity, but the queue is still stopped
                // below.
                if (!activity.isFinishing()) {
                    activity.showMessage(activity.getString(R.string.notification), activity.getString(R.string.error_get_data), 0);
                }
                break;
            }
        }
        queue.stop();
    }
}
