/*
 * Builds the POST form for a delete_dialog call. getParams starts from an action entry and adds a
 * remove_all flag when asked. It then copies each stored identity and device value that exists in
 * the dialogs screen's preferences, and finally stamps locale, time and the app's build strings.
 * Volley calls getParams when it encodes the request body, so the preferences are read at send
 * time, not at construction.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.dialogs;

import java.util.HashMap;
import java.util.Map;

public final class DeleteDialogRequest extends com.android.volley.toolbox.StringRequest {
    public final dialogs dialogs;
    /**
     * When true, remove_all=1 is added. When false, the key is left out altogether rather than
     * sent as 0.
     */
    public final boolean removeAll;
    public final String toUserId;

    public DeleteDialogRequest(dialogs dialogsVar, String str, LikeResponseHandler listener, DialogLoadListener errorListener, boolean z, String str2) {
        super(1, str, listener, errorListener);
        this.dialogs = dialogsVar;
        this.removeAll = z;
        this.toUserId = str2;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap hashMap = androidx.fragment.app.RequestHelpers.paramsOf("action", "delete_dialog");
        if (this.removeAll) {
            hashMap.put("remove_all", "1");
        }
        dialogs dialogsVar = this.dialogs;
        // Each key is copied only if present, so a preference that was never stored omits its
        // parameter instead of sending the getString default.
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
        // touserid is always put, even when null, because HashMap accepts a null value.
        hashMap.put("touserid", this.toUserId);
        // A shared helper, also used by the other request classes here, adds the locale and
        // unix_time entries under the key names passed to it.
        b4.RequestStamp.putLocaleAndTime(dialogsVar.getResources().getConfiguration().locale, hashMap, "locale", 1000L, "unix_time");
        hashMap.put("lang", dialogsVar.getString(R.string.app_lang));
        hashMap.put("store", dialogsVar.getString(R.string.var_app_store));
        hashMap.put("version", dialogsVar.getString(R.string.var_app_version));
        hashMap.put("mod", dialogsVar.getString(R.string.var_app_mod));
        return hashMap;
    }
}
