/*
 * Builds the form body for a promo code POST from the badges screen. It sends a fixed
 * enter_promocode action and the entered code, plus the stored email and device fields and the
 * locale, time and build strings.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.badges;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.StringRequest;

/**
 * POST request for entering a promo code.
 */
public final class PromoCodeRequest extends StringRequest {

    public final badges badgesScreen;
    public final String promoCode;

    /**
     * Method 1 is Volley's POST; by StringRequest's parameter order, errorHandler is given the
     * response body and loadHandler the errors.
     */
    public PromoCodeRequest(badges screen, String seedUrl,
                            DispatchCallback errorHandler,
                            UiCallbackRouter loadHandler,
                            String promoCode) {
        super(1, seedUrl, errorHandler, loadHandler);
        this.badgesScreen = screen;
        this.promoCode = promoCode;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        params.put("action", "enter_promocode");

        // Each stored preference is sent only when its key exists, so a missing key leaves the
        // field out instead of sending an empty default.
        if (this.badgesScreen.prefs.contains("user_email")) {
            params.put("email", this.badgesScreen.prefs.getString("user_email", ""));
        }

        if (this.badgesScreen.prefs.contains("app_userid")) {
            params.put("userid", this.badgesScreen.prefs.getString("app_userid", ""));
        }
        if (this.badgesScreen.prefs.contains("app_userhash")) {
            params.put("userhash", this.badgesScreen.prefs.getString("app_userhash", ""));
        }
        if (this.badgesScreen.prefs.contains("app_os_model")) {
            params.put("osmodel", this.badgesScreen.prefs.getString("app_os_model", ""));
        }
        if (this.badgesScreen.prefs.contains("app_phone_model")) {
            params.put("phonemodel", this.badgesScreen.prefs.getString("app_phone_model", ""));
        }
        if (this.badgesScreen.prefs.contains("app_gmt")) {
            params.put("gmt", this.badgesScreen.prefs.getString("app_gmt", "+00"));
        }

        // The promo code is put in as given, with no trimming or checks here.
        params.put("promocode", this.promoCode);
        params.put("locale", this.badgesScreen.getResources().getConfiguration().locale.toString());
        // Seconds since the epoch, from integer division of the millisecond clock.
        params.put("unix_time", String.valueOf((System.currentTimeMillis() / 1000L)));
        params.put("lang", this.badgesScreen.getString(R.string.app_lang));
        params.put("store", this.badgesScreen.getString(R.string.var_app_store));
        params.put("version", this.badgesScreen.getString(R.string.var_app_version));
        params.put("mod", this.badgesScreen.getString(R.string.var_app_mod));

        return params;
    }
}
