/*
 * Builds a Volley POST request for the 'acc_confirm_code' action. It sends the given email and
 * data along with identity and device details from the login screen's preferences and string
 * resources. The fields are fixed at construction, but getParams reads preferences and resources
 * each time Volley asks for the body, so it picks up their values at send time.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.login;

import b4.RequestStamp;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class ConfirmCodeRequest extends StringRequest {
    public final String email;
    public final String data;
    public final login reference;

    public ConfirmCodeRequest(login reference, String url, LoginResponseListener listener, UiCallbackRouter errorListener, String email, String data) {
        super(1, url, listener, errorListener);
        this.reference = reference;
        this.email = email;
        this.data = data;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap hashMap = androidx.fragment.app.RequestHelpers.paramsOf("action", "acc_confirm_code");
        hashMap.put("email", this.email);
        hashMap.put("data", this.data);
        login owner = reference;
        // A preference-backed value is added only when its key exists; an absent key leaves the
        // parameter out rather than sending the default.
        if (owner.prefs.contains("app_userid")) {
            hashMap.put("userid", owner.prefs.getString("app_userid", ""));
        }
        if (owner.prefs.contains("app_userhash")) {
            hashMap.put("userhash", owner.prefs.getString("app_userhash", ""));
        }
        if (owner.prefs.contains("app_os_model")) {
            hashMap.put("osmodel", owner.prefs.getString("app_os_model", ""));
        }
        if (owner.prefs.contains("app_phone_model")) {
            hashMap.put("phonemodel", owner.prefs.getString("app_phone_model", ""));
        }
        if (owner.prefs.contains("app_gmt")) {
            hashMap.put("gmt", owner.prefs.getString("app_gmt", "+00"));
        }
        RequestStamp.putLocaleAndTime(owner.getResources().getConfiguration().locale, hashMap, "locale", 1000L, "unix_time");
        // lang, store, version and mod come from string resources rather than preferences, so they
        // are sent on every request whatever the stored state.
        hashMap.put("lang", owner.getString(R.string.app_lang));
        hashMap.put("store", owner.getString(R.string.var_app_store));
        hashMap.put("version", owner.getString(R.string.var_app_version));
        hashMap.put("mod", owner.getString(R.string.var_app_mod));
        return hashMap;
    }
}
