/*
 * Volley request that asks the server for information about one user, identified by toUserId.
 * getParams builds the form body: the fixed action name, the target user id, and each identity or
 * device value found in the dialogs screen's prefs. It then adds locale and time fields and four
 * values from string resources.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.dialogs;

import java.util.HashMap;
import java.util.Map;

import b4.RequestStamp;

public final class DialogsUserInfoRequest extends com.android.volley.toolbox.StringRequest {

    public final dialogs dialogs;
    public final String toUserId;

    public DialogsUserInfoRequest(dialogs dialogs, String url, UiCallbackRouter listener, CardLoadHandler errorListener, String toUserId) {
        // Method code 1 is Volley's POST, so the map from getParams is sent as the form-encoded
        // body. Responses go to the listener and failures go to the error listener.
        super(1, url, listener, errorListener);
        this.dialogs = dialogs;
        this.toUserId = toUserId;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap params = androidx.fragment.app.RequestHelpers.paramsOf("action", "get_user_info");
        // The target user id comes from the constructor, not from prefs, so it is always sent,
        // even when null.
        params.put("touserid", toUserId);
        dialogs dialogs = this.dialogs;
        // Each pref is sent only if its key exists, so a missing key leaves that parameter out
        // entirely instead of sending an empty value.
        if (dialogs.prefs.contains("user_email")) {
            params.put("email", dialogs.prefs.getString("user_email", ""));
        }
        if (dialogs.prefs.contains("app_userid")) {
            params.put("userid", dialogs.prefs.getString("app_userid", ""));
        }
        if (dialogs.prefs.contains("app_userhash")) {
            params.put("userhash", dialogs.prefs.getString("app_userhash", ""));
        }
        if (dialogs.prefs.contains("app_os_model")) {
            params.put("osmodel", dialogs.prefs.getString("app_os_model", ""));
        }
        if (dialogs.prefs.contains("app_phone_model")) {
            params.put("phonemodel", dialogs.prefs.getString("app_phone_model", ""));
        }
        if (dialogs.prefs.contains("app_gmt")) {
            params.put("gmt", dialogs.prefs.getString("app_gmt", "+00"));
        }
        RequestStamp.putLocaleAndTime(dialogs.getResources().getConfiguration().locale, params, "locale", 1000L, "unix_time");
        // The last four fields come from string resources, so they follow the app build's
        // configuration and not any stored preference.
        params.put("lang", dialogs.getString(R.string.app_lang));
        params.put("store", dialogs.getString(R.string.var_app_store));
        params.put("version", dialogs.getString(R.string.var_app_version));
        params.put("mod", dialogs.getString(R.string.var_app_mod));
        return params;
    }
}
