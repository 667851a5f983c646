/*
 * Builds the POST form that asks for the user's gifts, action "get_mygifts". Values come from the
 * gifts activity's settings preferences and resources, and Volley reads them through getParams
 * when it sends.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.my_gifts;

import java.util.HashMap;
import java.util.Map;

/**
 * Its replies go to a ResultHandler and its errors to a ResultHandler2.
 */
public final class GiftsRequest extends com.android.volley.toolbox.StringRequest {

    public final my_gifts giftsActivity;

    /**
     * @param giftsActivity activity reference
     */
    public GiftsRequest(my_gifts giftsActivity, String url,
                        ResultHandler responseListener,
                        ResultHandler2 errorListener) {
        // Code 1 selects POST in Volley, so the map below is sent as form fields.
        super(1, url, responseListener, errorListener);
        this.giftsActivity = giftsActivity;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        params.put("action", "get_mygifts");
        // A field is sent only when its key is stored, so nothing is sent empty in place of a
        // missing value.
        if (giftsActivity.settings.contains("user_email"))
            params.put("email", giftsActivity.settings.getString("user_email", ""));
        if (giftsActivity.settings.contains("app_userid"))
            params.put("userid", giftsActivity.settings.getString("app_userid", ""));
        if (giftsActivity.settings.contains("app_userhash"))
            params.put("userhash", giftsActivity.settings.getString("app_userhash", ""));
        if (giftsActivity.settings.contains("app_os_model"))
            params.put("osmodel", giftsActivity.settings.getString("app_os_model", ""));
        if (giftsActivity.settings.contains("app_phone_model"))
            params.put("phonemodel", giftsActivity.settings.getString("app_phone_model", ""));
        if (giftsActivity.settings.contains("app_gmt"))
            params.put("gmt", giftsActivity.settings.getString("app_gmt", "+00"));
        // The configured locale as text, for example "en_US".
        params.put("locale", String.valueOf(giftsActivity.getResources()
                .getConfiguration().locale));
        // 1234567890999 ms divided by 1000 gives "1234567890".
        params.put("unix_time", String.valueOf(System.currentTimeMillis() / 1000));
        // Language, store, version and mod come from resources, so they change per build and per
        // locale.
        params.put("lang", giftsActivity.getString(R.string.app_lang));
        params.put("store", giftsActivity.getString(R.string.var_app_store));
        params.put("version", giftsActivity.getString(R.string.var_app_version));
        params.put("mod", giftsActivity.getString(R.string.var_app_mod));
        return params;
    }

}
