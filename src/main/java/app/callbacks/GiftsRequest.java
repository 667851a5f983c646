package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.my_gifts;

import java.util.HashMap;
import java.util.Map;

/**
 * Request with action "get_mygifts". It carries the account and device fields read from the gifts
 * activity's preferences.
 */
public final class GiftsRequest extends l1.i_2 {

    public final my_gifts giftsActivity;

    /**
     * @param giftsActivity activity reference
     */
    public GiftsRequest(my_gifts giftsActivity, String url,
                        ResultHandler responseListener,
                        ResultHandler2 errorListener) {
        super(1, url, responseListener, errorListener);
        this.giftsActivity = giftsActivity;
    }

    @Override
    public final Map<String, String> v() {
        // A fresh map on every call keeps unix_time current.
        Map<String, String> params = new HashMap<>();

        params.put("action", "get_mygifts");
        // Each optional field goes into the map only when its preference key exists. Missing keys
        // are omitted, not sent blank.
        if (giftsActivity.preferences.contains("user_email"))
            params.put("email", giftsActivity.preferences.getString("user_email", ""));
        if (giftsActivity.preferences.contains("app_userid"))
            params.put("userid", giftsActivity.preferences.getString("app_userid", ""));
        if (giftsActivity.preferences.contains("app_userhash"))
            params.put("userhash", giftsActivity.preferences.getString("app_userhash", ""));
        if (giftsActivity.preferences.contains("app_os_model"))
            params.put("osmodel", giftsActivity.preferences.getString("app_os_model", ""));
        if (giftsActivity.preferences.contains("app_phone_model"))
            params.put("phonemodel", giftsActivity.preferences.getString("app_phone_model", ""));
        if (giftsActivity.preferences.contains("app_gmt"))
            params.put("gmt", giftsActivity.preferences.getString("app_gmt", "+00"));
        // Locale in its toString form, such as "en_US".
        params.put("locale", String.valueOf(giftsActivity.getResources()
                .getConfiguration().locale));
        // Whole seconds since the epoch: 1700000000999 ms gives "1700000000".
        params.put("unix_time", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("lang", giftsActivity.getString(R.string.app_lang));
        params.put("store", giftsActivity.getString(R.string.var_app_store));
        params.put("version", giftsActivity.getString(R.string.var_app_version));
        params.put("mod", giftsActivity.getString(R.string.var_app_mod));
        return params;
    }

}
