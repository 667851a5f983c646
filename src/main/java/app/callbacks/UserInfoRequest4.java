/*
 * Builds the POST form for a get_user_info call from the online screen. It puts the action and
 * target user id first, then each identity and device value stored in that screen's preferences,
 * then locale, time and build strings. Volley reads getParams when encoding the body, so the
 * preferences are read at send time rather than at construction.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.online;

import java.util.HashMap;
import java.util.Map;

public final class UserInfoRequest4 extends com.android.volley.toolbox.StringRequest {
    public final online online;
    public final String toUserId;

    public UserInfoRequest4(online onlineVar, String str, ResultHandler2 listener, DispatchCallback errorListener, String str2) {
        super(1, str, listener, errorListener);
        this.online = onlineVar;
        this.toUserId = str2;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap hashMap = androidx.fragment.app.RequestHelpers.paramsOf("action", "get_user_info");
        // touserid is put before the optional keys, even when it is null.
        hashMap.put("touserid", this.toUserId);
        online onlineVar = this.online;
        // Keys absent from preferences are left out rather than sent with the getString default.
        if (onlineVar.prefs.contains("user_email")) {
            hashMap.put("email", onlineVar.prefs.getString("user_email", ""));
        }
        if (onlineVar.prefs.contains("app_userid")) {
            hashMap.put("userid", onlineVar.prefs.getString("app_userid", ""));
        }
        if (onlineVar.prefs.contains("app_userhash")) {
            hashMap.put("userhash", onlineVar.prefs.getString("app_userhash", ""));
        }
        if (onlineVar.prefs.contains("app_os_model")) {
            hashMap.put("osmodel", onlineVar.prefs.getString("app_os_model", ""));
        }
        if (onlineVar.prefs.contains("app_phone_model")) {
            hashMap.put("phonemodel", onlineVar.prefs.getString("app_phone_model", ""));
        }
        if (onlineVar.prefs.contains("app_gmt")) {
            hashMap.put("gmt", onlineVar.prefs.getString("app_gmt", "+00"));
        }
        // A shared helper adds the locale and unix_time entries under the key names passed to it.
        b4.RequestStamp.putLocaleAndTime(onlineVar.getResources().getConfiguration().locale, hashMap, "locale", 1000L, "unix_time");
        // lang, store, version and mod come from string resources, so they follow the resources
        // selected for the current configuration.
        hashMap.put("lang", onlineVar.getString(R.string.app_lang));
        hashMap.put("store", onlineVar.getString(R.string.var_app_store));
        hashMap.put("version", onlineVar.getString(R.string.var_app_version));
        hashMap.put("mod", onlineVar.getString(R.string.var_app_mod));
        return hashMap;
    }
}
