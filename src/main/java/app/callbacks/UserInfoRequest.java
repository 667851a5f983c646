/*
 * Posts a get_user_info action about the user named by toUserId as a Volley StringRequest. The
 * caller's identity and device fields come from the events activity's sp preferences, and the app
 * fields come from string resources. Volley calls getParams while writing the POST body, so sp is
 * read at send time. EventsResponseListener receives the response and EventsCardCallback any
 * error.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.events;
import androidx.fragment.app.RequestHelpers;
import b4.RequestStamp;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class UserInfoRequest extends StringRequest
{
    public final events activity;
    public final String toUserId;

    public UserInfoRequest(final events activity, final String url, final EventsResponseListener eventsResponseListener, final EventsCardCallback eventsCardCallback, final String toUserId) {
        super(1, url, eventsResponseListener, eventsCardCallback);
        this.activity = activity;
        this.toUserId = toUserId;
    }

    @Override
    public final Map<String, String> getParams() {
        final HashMap<String, String> params = RequestHelpers.paramsOf("action", "get_user_info");
        // touserid is added unconditionally; the preference fields that follow are added only when
        // their keys exist in sp.
        params.put("touserid", this.toUserId);
        if (this.activity.sp.contains("user_email")) {
            params.put("email", this.activity.sp.getString("user_email", ""));
        }
        if (this.activity.sp.contains("app_userid")) {
            params.put("userid", this.activity.sp.getString("app_userid", ""));
        }
        if (this.activity.sp.contains("app_userhash")) {
            params.put("userhash", this.activity.sp.getString("app_userhash", ""));
        }
        if (this.activity.sp.contains("app_os_model")) {
            params.put("osmodel", this.activity.sp.getString("app_os_model", ""));
        }
        if (this.activity.sp.contains("app_phone_model")) {
            params.put("phonemodel", this.activity.sp.getString("app_phone_model", ""));
        }
        if (this.activity.sp.contains("app_gmt")) {
            // The +00 default is passed to getString, but contains has already confirmed the key,
            // so the stored value is what gets returned.
            params.put("gmt", this.activity.sp.getString("app_gmt", "+00"));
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
