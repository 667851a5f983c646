/*
 * Volley POST request that asks the server to send an account code to the given email. getParams
 * combines the action name, the email passed in, the stored identity and device prefs that exist,
 * locale and time fields, and four string resources.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.login;

import java.util.HashMap;
import java.util.Map;

import b4.RequestStamp;

public final class LoginSendCodeRequest extends com.android.volley.toolbox.StringRequest {

    public final String email;
    public final login login;

    public LoginSendCodeRequest(login login, String url, CardRequestCallback listener, ResponseHandler errorListener, String email) {
        // Code 1 selects POST, so the parameter map becomes the form body.
        super(1, url, listener, errorListener);
        this.login = login;
        this.email = email;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap params = androidx.fragment.app.RequestHelpers.paramsOf("action", "acc_send_code");
        // Unlike the user-info request, the email comes from the caller rather than prefs, so it
        // is sent even before any user_email is stored.
        params.put("email", email);
        login login = this.login;
        // A pref is copied only when its key exists, so a fresh install with no stored user id
        // sends no userid field.
        if (login.prefs.contains("app_userid")) {
            params.put("userid", login.prefs.getString("app_userid", ""));
        }
        if (login.prefs.contains("app_userhash")) {
            params.put("userhash", login.prefs.getString("app_userhash", ""));
        }
        if (login.prefs.contains("app_os_model")) {
            params.put("osmodel", login.prefs.getString("app_os_model", ""));
        }
        if (login.prefs.contains("app_phone_model")) {
            params.put("phonemodel", login.prefs.getString("app_phone_model", ""));
        }
        if (login.prefs.contains("app_gmt")) {
            params.put("gmt", login.prefs.getString("app_gmt", "+00"));
        }
        RequestStamp.putLocaleAndTime(login.getResources().getConfiguration().locale, params, "locale", 1000L, "unix_time");
        params.put("lang", login.getString(R.string.app_lang));
        params.put("store", login.getString(R.string.var_app_store));
        params.put("version", login.getString(R.string.var_app_version));
        params.put("mod", login.getString(R.string.var_app_mod));
        return params;
    }
}
