/*
 * Builds a Volley POST with action "add_friends_feed" from the main activity's stored state.
 * getParams adds the sender's email, id, hash, OS and phone model and time zone, each only when
 * its key exists. It then adds the current Unix time in seconds, the locale, and the language,
 * store, version and mod resource strings. Unlike AddGuestRequest, the time zone is sent once
 * under "gmt". Responses go to ServerResponseHandler2 and errors to RequestResultHandler.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.main;

import java.util.HashMap;
import java.util.Map;

public final class FriendsFeedRequest extends com.android.volley.toolbox.StringRequest {
    public final main activity;

    public FriendsFeedRequest(main activity, String url, ServerResponseHandler2 listener, RequestResultHandler errorListener) {
        // Method 1 is Volley's POST.
        super(1, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "add_friends_feed");
        main activity = this.activity;
        if (activity.prefs.contains("user_email"))
            params.put("email", activity.prefs.getString("user_email", ""));
        if (activity.prefs.contains("app_userid"))
            params.put("userid", activity.prefs.getString("app_userid", ""));
        if (activity.prefs.contains("app_userhash"))
            params.put("userhash", activity.prefs.getString("app_userhash", ""));
        if (activity.prefs.contains("app_os_model"))
            params.put("osmodel", activity.prefs.getString("app_os_model", ""));
        if (activity.prefs.contains("app_phone_model"))
            params.put("phonemodel", activity.prefs.getString("app_phone_model", ""));
        if (activity.prefs.contains("app_gmt"))
            params.put("gmt", activity.prefs.getString("app_gmt", "+00"));
        long dateInMillis = System.currentTimeMillis();
        // Whole seconds are sent; 9876543 ms gives "9876".
        params.put("unix_time", String.valueOf(dateInMillis / 1000));
        params.put("locale", activity.getResources().getConfiguration().locale.toString());
        params.put("lang", activity.getString(R.string.app_lang));
        params.put("store", activity.getString(R.string.var_app_store));
        params.put("version", activity.getString(R.string.var_app_version));
        params.put("mod", activity.getString(R.string.var_app_mod));
        return params;
    }
}
