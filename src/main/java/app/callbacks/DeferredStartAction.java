/*
 * Work posted from the main screen: mode 0 opens the dialogs screen, and any other mode sends a
 * card search built from the saved filters. Mode 0 is guarded by the static main.actionInProgress
 * flag, so repeated runs start the screen only once until something clears the flag. The search
 * path creates a new request queue on each run and passes that same queue to both result handlers.
 */
package app.callbacks;

import android.content.Intent;

import com.app.befriend.R;
import com.app.befriend.dialogs;
import com.app.befriend.main;

public final class DeferredStartAction implements Runnable {

    public final int mode;
    public final main activity;

    public DeferredStartAction(main activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                if (!activity.isFinishing() &&
                        !main.actionInProgress) {
                    // The flag is set before startActivity(), so another run arriving before the
                    // flag is cleared does nothing.
                    main.actionInProgress = true;
                    activity.startActivity(new Intent(activity, dialogs.class));
                }   break;
            }
            default: {
                // Missing numeric filters default to 0 and text filters to empty; the need value
                // is read from the filter_goal key.
                int country = activity.prefs.getInt("filter_country", 0);
                int city = activity.prefs.getInt("filter_city", 0);
                int age = activity.prefs.getInt("filter_age", 0);
                int gender = activity.prefs.getInt("filter_gender", 0);
                int orientation = activity.prefs.getInt("filter_orientation", 0);
                int need = activity.prefs.getInt("filter_goal", 0);
                String interests = activity.prefs.getString("filter_interests", "");
                String filterName = activity.prefs.getString("filter_name", "");
                final com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(activity);
                GetCardsRequest request = new GetCardsRequest(activity, activity.getString(R.string.var_app_site) + activity.getString(R.string.app_php_get_cards),
                        new ServerResponseHandler2(activity, queue, 2),
                        new RequestResultHandler(activity, queue, 1),
                        country, city, age, gender, orientation, need,
                        interests, filterName
                );
                queue.add(request);   break;
            }
        }   return;
    }
}
