/*
 * Builds the POST form for an add_like call made from the main screen. Volley calls getParams when
 * it encodes the body. The method starts from action=add_like and adds the target user id. It then
 * copies identity and device fields from the activity's preferences, but only for keys that exist.
 * Finally it adds the current Unix time in seconds, the locale and build strings from resources.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.main;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class AddLikeRequest extends StringRequest {
    public final main activity;
    public final String toUserId;

    public AddLikeRequest(main activity, String url, ServerResponseHandler listener, DismissOnResponse errorListener, String toUserId) {
        // Method 1 is Volley's POST, so the map from getParams becomes the request body.
        super(1, url, listener, errorListener);
        this.activity = activity;
        this.toUserId = toUserId;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = androidx.fragment.app.RequestHelpers.paramsOf("action", "add_like");
        params.put("touserid", this.toUserId);

        main activity = this.activity;
        // Each field is added only when its preference key exists; missing keys are left out
        // rather than sent as empty values.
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

        // Milliseconds are divided by 1000 to give whole seconds; for example, 1234567 ms becomes
        // 1234.
        params.put("unix_time", String.valueOf(System.currentTimeMillis() / 1000L));

        // The locale is sent in its toString form, alongside the language, store, version and mod
        // strings read from resources.
        params.put("locale", activity.getResources().getConfiguration().locale.toString());
        params.put("lang", activity.getString(R.string.app_lang));
        params.put("store", activity.getString(R.string.var_app_store));
        params.put("version", activity.getString(R.string.var_app_version));
        params.put("mod", activity.getString(R.string.var_app_mod));

        return params;
    }
}
