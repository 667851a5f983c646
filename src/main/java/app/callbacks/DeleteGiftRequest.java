/*
 * A Volley string request that posts a delete_gift action for one gift of the stored account. The
 * constructor fixes method 1, which is POST in Volley's Method constants, along with the URL and
 * both listeners. Volley calls getParams() when it builds the body, and that method reads the
 * preferences afresh on each call.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.my_gifts;

import java.util.HashMap;
import java.util.Map;

import b4.RequestStamp;

/**
 * Request whose parameters getParams() builds from the stored account preferences, the gift id, locale,
 * time and build strings.
 */
public final class DeleteGiftRequest extends com.android.volley.toolbox.StringRequest {

    public final my_gifts activity;
    public final String giftId;

    @Override
    public final Map<String, String> getParams() {

        final my_gifts activity = this.activity;

        // Each account key is added only if settings contains it, so a missing preference leaves
        // its parameter out instead of sending an empty value.
        final HashMap<String, String> parameters = androidx.fragment.app.RequestHelpers.paramsOf("action", "delete_gift");
        if (activity.settings.contains("user_email"))
            parameters.put("email", activity.settings.getString("user_email", ""));
        if (activity.settings.contains("app_userid"))
            parameters.put("userid", activity.settings.getString("app_userid", ""));
        if (activity.settings.contains("app_userhash"))
            parameters.put("userhash", activity.settings.getString("app_userhash", ""));
        if (activity.settings.contains("app_os_model"))
            parameters.put("osmodel", activity.settings.getString("app_os_model", ""));
        if (activity.settings.contains("app_phone_model"))
            parameters.put("phonemodel", activity.settings.getString("app_phone_model", ""));
        if (activity.settings.contains("app_gmt"))
            parameters.put("gmt", activity.settings.getString("app_gmt", "+00"));
        // gift_id is added unconditionally, after the optional account entries.
        parameters.put("gift_id", this.giftId);

        // RequestStamp.j adds the locale and time entries under the keys "locale" and "unix_time".
        RequestStamp.putLocaleAndTime(activity.getResources().getConfiguration().locale, parameters,
                "locale", 1000L, "unix_time");
        // These four values come from string resources, so each request carries lang, store,
        // version and mod whatever the stored settings hold.
        parameters.put("lang", activity.getString(R.string.app_lang));
        parameters.put("store", activity.getString(R.string.var_app_store));
        parameters.put("version", activity.getString(R.string.var_app_version));
        parameters.put("mod", activity.getString(R.string.var_app_mod));
        return parameters;
    }

    public DeleteGiftRequest(my_gifts activity, String url, GiftDeleteResponse listener, MyGiftsCallback errorListener, String giftId) {
        super(1, url, listener, errorListener);
        this.activity = activity;
        this.giftId = giftId;
    }
}
