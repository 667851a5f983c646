/*
 * Posts a get_user_info action about the user named by toUserId as a Volley StringRequest. The
 * my_gifts activity's settings and string resources supply the caller's identity, device and app
 * fields. Volley calls getParams when writing the body, so settings are read at send time. By
 * Volley's argument order, volleyErrorHandler receives the response and myGiftsCallback receives
 * any error.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.my_gifts;
import androidx.fragment.app.RequestHelpers;
import b4.RequestStamp;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class MyGiftsUserInfoRequest extends StringRequest
{
    public final my_gifts activity;
    public final String toUserId;

    public MyGiftsUserInfoRequest(final my_gifts activity, final String url, final DispatchCallback volleyErrorHandler, final MyGiftsCallback myGiftsCallback, final String toUserId) {
        // Method code 1 is Volley's POST, which is what makes Volley send getParams as the body.
        super(1, url, volleyErrorHandler, myGiftsCallback);
        this.activity = activity;
        this.toUserId = toUserId;
    }

    @Override
    public final Map<String, String> getParams() {
        final HashMap<String, String> params = RequestHelpers.paramsOf("action", "get_user_info");
        // touserid is always put, even when toUserId is null; the preference fields below appear
        // only when their keys exist in settings.
        params.put("touserid", this.toUserId);
        if (this.activity.settings.contains("user_email")) {
            params.put("email", this.activity.settings.getString("user_email", ""));
        }
        if (this.activity.settings.contains("app_userid")) {
            params.put("userid", this.activity.settings.getString("app_userid", ""));
        }
        if (this.activity.settings.contains("app_userhash")) {
            params.put("userhash", this.activity.settings.getString("app_userhash", ""));
        }
        if (this.activity.settings.contains("app_os_model")) {
            params.put("osmodel", this.activity.settings.getString("app_os_model", ""));
        }
        if (this.activity.settings.contains("app_phone_model")) {
            params.put("phonemodel", this.activity.settings.getString("app_phone_model", ""));
        }
        if (this.activity.settings.contains("app_gmt")) {
            params.put("gmt", this.activity.settings.getString("app_gmt", "+00"));
        }
        // The locale and unix_time keys are handed to RequestStamp.putLocaleAndTime together with
        // the configuration locale and this map.
        RequestStamp.putLocaleAndTime(this.activity.getResources().getConfiguration().locale, params, "locale", 1000L, "unix_time");
        params.put("lang", this.activity.getString(R.string.app_lang));
        params.put("store", this.activity.getString(R.string.var_app_store));
        params.put("version", this.activity.getString(R.string.var_app_version));
        params.put("mod", this.activity.getString(R.string.var_app_mod));
        return params;
    }
}
