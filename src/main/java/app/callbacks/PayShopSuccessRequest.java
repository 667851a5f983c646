/*
 * Posts a pay_shop_success action as a Volley StringRequest. It carries cost, badges, link and
 * purchaseId, fixed at construction, along with identity and device fields from the shp_process
 * activity's prefs and the app's string resources. Volley calls getParams when it writes the POST
 * body, so prefs are read at send time, not when the request is built. actionRouter is Volley's
 * response listener and uiCallbackRouter its error listener.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.shp_process;
import androidx.fragment.app.RequestHelpers;
import b4.RequestStamp;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class PayShopSuccessRequest extends StringRequest
{
    public final shp_process activity;
    public final String cost;
    public final String badges;
    public final String link;
    public final String purchaseId;

    public PayShopSuccessRequest(final shp_process activity, final String url, final ActionRouter actionRouter, final UiCallbackRouter uiCallbackRouter, final String cost, final String badges, final String link, final String purchaseId) {
        super(1, url, actionRouter, uiCallbackRouter);
        this.activity = activity;
        this.cost = cost;
        this.badges = badges;
        this.link = link;
        this.purchaseId = purchaseId;
    }

    @Override
    public final Map<String, String> getParams() {
        final HashMap<String, String> params = RequestHelpers.paramsOf("action", "pay_shop_success");
        // The four purchase values are sent on every request exactly as passed in, with no check
        // here.
        params.put("cost", this.cost);
        params.put("badges", this.badges);
        params.put("link", this.link);
        params.put("purchase_id", this.purchaseId);
        // Identity and device fields are optional: each is added only when its key is in prefs, so
        // a missing key removes the parameter rather than sending it empty.
        if (this.activity.prefs.contains("user_email")) {
            params.put("email", this.activity.prefs.getString("user_email", ""));
        }
        if (this.activity.prefs.contains("app_userid")) {
            params.put("userid", this.activity.prefs.getString("app_userid", ""));
        }
        if (this.activity.prefs.contains("app_userhash")) {
            params.put("userhash", this.activity.prefs.getString("app_userhash", ""));
        }
        if (this.activity.prefs.contains("app_os_model")) {
            params.put("osmodel", this.activity.prefs.getString("app_os_model", ""));
        }
        if (this.activity.prefs.contains("app_phone_model")) {
            params.put("phonemodel", this.activity.prefs.getString("app_phone_model", ""));
        }
        if (this.activity.prefs.contains("app_gmt")) {
            params.put("gmt", this.activity.prefs.getString("app_gmt", "+00"));
        }
        // The locale and unix_time keys are handed to RequestStamp.putLocaleAndTime with the
        // configuration locale and this map.
        RequestStamp.putLocaleAndTime(this.activity.getResources().getConfiguration().locale, params, "locale", 1000L, "unix_time");
        params.put("lang", this.activity.getString(R.string.app_lang));
        params.put("store", this.activity.getString(R.string.var_app_store));
        params.put("version", this.activity.getString(R.string.var_app_version));
        params.put("mod", this.activity.getString(R.string.var_app_mod));
        return params;
    }
}
