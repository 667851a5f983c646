/*
 * Builds the form body for the send_report POST from the report screen. It sends the suggestion
 * id, reported user id and reason given to the constructor, then the stored email and device
 * fields and the locale and build strings. Unlike the promo code and restore requests, it sends no
 * unix_time.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.report;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.StringRequest;

/**
 * POST request for sending a report from report.
 */
public final class ReportRequest extends StringRequest {

    public final report reportScreen;
    public final String suggestionId;
    public final String toUserId;
    public final String reason;

    /**
     * POST via method 1; by StringRequest's parameter order, errorHandler receives the response
     * body and loadHandler the errors.
     */
    public ReportRequest(report screen, String seedUrl,
                         ReportCallback errorHandler,
                         CardLoadHandler loadHandler,
                         String suggestionId,
                         String toUserId,
                         String reason) {
        super(1, seedUrl, errorHandler, loadHandler);
        this.reportScreen = screen;
        this.suggestionId = suggestionId;
        this.toUserId = toUserId;
        this.reason = reason;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        params.put("action", "send_report");
        // These three fields are put in unconditionally, so they are always present in the body.
        params.put("suggid", this.suggestionId);
        params.put("touserid", this.toUserId);
        params.put("reason", this.reason);

        // Stored fields are sent only when their preference key exists, the same rule the other
        // requests follow.
        if (this.reportScreen.prefs.contains("user_email")) {
            params.put("email", this.reportScreen.prefs.getString("user_email", ""));
        }

        if (this.reportScreen.prefs.contains("app_userid")) {
            params.put("userid", this.reportScreen.prefs.getString("app_userid", ""));
        }
        if (this.reportScreen.prefs.contains("app_userhash")) {
            params.put("userhash", this.reportScreen.prefs.getString("app_userhash", ""));
        }
        if (this.reportScreen.prefs.contains("app_os_model")) {
            params.put("osmodel", this.reportScreen.prefs.getString("app_os_model", ""));
        }
        if (this.reportScreen.prefs.contains("app_phone_model")) {
            params.put("phonemodel", this.reportScreen.prefs.getString("app_phone_model", ""));
        }
        if (this.reportScreen.prefs.contains("app_gmt")) {
            params.put("gmt", this.reportScreen.prefs.getString("app_gmt", "+00"));
        }

        // The locale is read from the current configuration when Volley asks for the params, not
        // when the request was built.
        params.put("locale", this.reportScreen.getResources().getConfiguration().locale.toString());
        params.put("lang", this.reportScreen.getString(R.string.app_lang));
        params.put("store", this.reportScreen.getString(R.string.var_app_store));
        params.put("version", this.reportScreen.getString(R.string.var_app_version));
        params.put("mod", this.reportScreen.getString(R.string.var_app_mod));

        return params;
    }
}
