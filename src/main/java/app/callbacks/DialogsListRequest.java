/*
 * Builds the POST form for a get_dialogs call from the dialogs screen. It adds the fixed action
 * and type entries, then each identity and device value stored in that screen's preferences, then
 * locale, time and build strings. Volley reads getParams when encoding the body, so the
 * preferences are read at send time.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.dialogs;

import java.util.HashMap;
import java.util.Map;

public final class DialogsListRequest extends com.android.volley.toolbox.StringRequest {
    public final dialogs dialogs;

    public DialogsListRequest(dialogs dialogsVar, String str, DialogLoadListener listener, CountResponseCallback errorListener) {
        super(1, str, listener, errorListener);
        this.dialogs = dialogsVar;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "get_dialogs");
        // type is always sent as the string 0.
        hashMap.put("type", "0");
        dialogs dialogsVar = this.dialogs;
        // A preference that was never stored omits its key rather than sending the getString
        // default.
        if (dialogsVar.prefs.contains("user_email")) {
            hashMap.put("email", dialogsVar.prefs.getString("user_email", ""));
        }
        if (dialogsVar.prefs.contains("app_userid")) {
            hashMap.put("userid", dialogsVar.prefs.getString("app_userid", ""));
        }
        if (dialogsVar.prefs.contains("app_userhash")) {
            hashMap.put("userhash", dialogsVar.prefs.getString("app_userhash", ""));
        }
        if (dialogsVar.prefs.contains("app_os_model")) {
            hashMap.put("osmodel", dialogsVar.prefs.getString("app_os_model", ""));
        }
        if (dialogsVar.prefs.contains("app_phone_model")) {
            hashMap.put("phonemodel", dialogsVar.prefs.getString("app_phone_model", ""));
        }
        if (dialogsVar.prefs.contains("app_gmt")) {
            hashMap.put("gmt", dialogsVar.prefs.getString("app_gmt", "+00"));
        }
        // A shared helper adds the locale and unix_time entries under the key names passed to it.
        b4.RequestStamp.putLocaleAndTime(dialogsVar.getResources().getConfiguration().locale, hashMap, "locale", 1000L, "unix_time");
        // lang, store, version and mod come from string resources, so they follow the resources
        // selected for the current configuration.
        hashMap.put("lang", dialogsVar.getString(R.string.app_lang));
        hashMap.put("store", dialogsVar.getString(R.string.var_app_store));
        hashMap.put("version", dialogsVar.getString(R.string.var_app_version));
        hashMap.put("mod", dialogsVar.getString(R.string.var_app_mod));
        return hashMap;
    }
}
