/*
 * Builds the POST form for sending a chat message from the main screen, with action=send_chat_mess
 * and the message text. Identity and device fields come from the activity's preferences, but only
 * for keys that exist. A helper then adds the locale and time, and the language, store, version
 * and mod strings are read from resources.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.main;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class ChatSendRequest extends StringRequest {
    public final main activity;
    public final String message;

    public ChatSendRequest(main activity, String url, RequestResultHandler listener, CardRequestCallback errorHandler, String message) {
        // Method 1 is POST; RequestResultHandler receives the response and CardRequestCallback
        // receives the error.
        super(1, url, listener, errorHandler);
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = androidx.fragment.app.RequestHelpers.paramsOf("action", "send_chat_mess");
        // The message is sent as given; nothing here trims or checks it.
        params.put("message", message);

        main activity = this.activity;
        if (activity.prefs.contains("user_email")) {
            params.put("email", activity.prefs.getString("user_email", ""));
        }
        if (activity.prefs.contains("app_userid")) {
            params.put("userid", activity.prefs.getString("app_userid", ""));
        }
        if (activity.prefs.contains("app_userhash")) {
            params.put("userhash", activity.prefs.getString("app_userhash", ""));
        }
        if (activity.prefs.contains("app_os_model")) {
            params.put("osmodel", activity.prefs.getString("app_os_model", ""));
        }
        if (activity.prefs.contains("app_phone_model")) {
            params.put("phonemodel", activity.prefs.getString("app_phone_model", ""));
        }
        if (activity.prefs.contains("app_gmt")) {
            params.put("gmt", activity.prefs.getString("app_gmt", "+00"));
        }

        // The locale and Unix time go through one helper call that is given both key names and the
        // 1000 divisor.
        b4.RequestStamp.putLocaleAndTime(activity.getResources().getConfiguration().locale, params, "locale", 1000L, "unix_time");

        params.put("lang", activity.getString(R.string.app_lang));
        params.put("store", activity.getString(R.string.var_app_store));
        params.put("version", activity.getString(R.string.var_app_version));
        params.put("mod", activity.getString(R.string.var_app_mod));

        return params;
    }
}
