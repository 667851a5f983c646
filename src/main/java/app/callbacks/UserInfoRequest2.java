/*
 * Builds the form parameters for a get_user_info request about another user, made from the block
 * list screen. Volley calls getParams when it needs the request body. The listener and error
 * listener given to the constructor receive the reply.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.blocklist;

import java.util.Map;

public final class UserInfoRequest2 extends com.android.volley.toolbox.StringRequest {
    public final blocklist activity;
    /**
     * Sent as touserid and set once in the constructor.
     */
    public final String toUserId;

    public UserInfoRequest2(blocklist activity, String url, ResultHandler2 listener, DispatchCallback errorListener, String toUserId) {
        super(1, url, listener, errorListener);
        this.activity = activity;
        this.toUserId = toUserId;
    }

    @Override
    public Map<String, String> getParams() {
        // Starts from the map that RequestHelpers.paramsOf returns for action=get_user_info, and
        // adds to it.
        Map<String, String> params = androidx.fragment.app.RequestHelpers.paramsOf("action", "get_user_info");
        params.put("touserid", toUserId);
        blocklist screen = activity;
        // Each identity field is sent only when its preference key exists, so a missing key omits
        // the parameter instead of sending an empty value.
        if (screen.preferences.contains("user_email")) {
            params.put("email", screen.preferences.getString("user_email", ""));
        }
        if (screen.preferences.contains("app_userid")) {
            params.put("userid", screen.preferences.getString("app_userid", ""));
        }
        if (screen.preferences.contains("app_userhash")) {
            params.put("userhash", screen.preferences.getString("app_userhash", ""));
        }
        if (screen.preferences.contains("app_os_model")) {
            params.put("osmodel", screen.preferences.getString("app_os_model", ""));
        }
        if (screen.preferences.contains("app_phone_model")) {
            params.put("phonemodel", screen.preferences.getString("app_phone_model", ""));
        }
        if (screen.preferences.contains("app_gmt")) {
            params.put("gmt", screen.preferences.getString("app_gmt", "+00"));
        }
        // RequestStamp adds the device locale and time under the keys locale and unix_time.
        b4.RequestStamp.putLocaleAndTime(screen.getResources().getConfiguration().locale, params, "locale", 1000L, "unix_time");
        // Language, store, version and mod come from string resources, so each request carries
        // them whatever the stored preferences hold.
        params.put("lang", screen.getString(R.string.app_lang));
        params.put("store", screen.getString(R.string.var_app_store));
        params.put("version", screen.getString(R.string.var_app_version));
        params.put("mod", screen.getString(R.string.var_app_mod));
        return params;
    }
}
