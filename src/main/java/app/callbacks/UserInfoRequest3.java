/*
 * Volley POST request for one user's profile, made from the guests screen. getParams starts the
 * body with the get_user_info action and the target id, then adds whichever account and device
 * fields the activity's preferences hold. It then has RequestStamp add locale and time entries and
 * appends fixed app identity strings from resources. The listeners passed in receive the outcome.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.my_guests;

import java.util.Map;

import androidx.fragment.app.RequestHelpers;
import b4.RequestStamp;
import com.android.volley.toolbox.StringRequest;

public final class UserInfoRequest3 extends StringRequest {
    public final my_guests guestsActivity;
    public final String targetUserId;

    public UserInfoRequest3(my_guests guestsActivity, String url, CardLoadHandler listener, ResultHandler errorListener, String userId) {
        // The 1 selects POST in Volley, so these params are form-encoded into the body.
        super(1, url, listener, errorListener);
        this.guestsActivity = guestsActivity;
        targetUserId = userId;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = RequestHelpers.paramsOf("action", "get_user_info");
        // touserid names whose information is requested, while userid below identifies the caller.
        params.put("touserid", targetUserId);

        // Each optional field is checked with contains first, so an absent key is left out of the
        // body rather than sent empty.
        if (guestsActivity.prefs.contains("user_email")) {
            params.put("email", guestsActivity.prefs.getString("user_email", ""));
        }
        if (guestsActivity.prefs.contains("app_userid")) {
            params.put("userid", guestsActivity.prefs.getString("app_userid", ""));
        }
        if (guestsActivity.prefs.contains("app_userhash")) {
            params.put("userhash", guestsActivity.prefs.getString("app_userhash", ""));
        }
        if (guestsActivity.prefs.contains("app_os_model")) {
            params.put("osmodel", guestsActivity.prefs.getString("app_os_model", ""));
        }
        if (guestsActivity.prefs.contains("app_phone_model")) {
            params.put("phonemodel", guestsActivity.prefs.getString("app_phone_model", ""));
        }
        if (guestsActivity.prefs.contains("app_gmt")) {
            // When stored, the gmt field goes out under the key gmt.
            params.put("gmt", guestsActivity.prefs.getString("app_gmt", "+00"));
        }

        // Passes the configuration locale, the map, the keys "locale" and "unix_time" and the
        // value 1000L to RequestStamp, which writes those entries.
        RequestStamp.putLocaleAndTime(guestsActivity.getResources().getConfiguration().locale, params, "locale", 1000L,"unix_time");

        // The app language, store, version and mod strings come from resources and are sent on
        // every request.
        params.put("lang", guestsActivity.getString(R.string.app_lang));
        params.put("store", guestsActivity.getString(R.string.var_app_store));
        params.put("version", guestsActivity.getString(R.string.var_app_version));
        params.put("mod", guestsActivity.getString(R.string.var_app_mod));

        return params;
    }
}
