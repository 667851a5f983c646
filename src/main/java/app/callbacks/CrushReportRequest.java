/*
 * Sends a crush_report action as a Volley POST, carrying the stackTrace given at construction
 * together with the user's identifiers from the _crush activity's prefs and the app's string
 * resources. Volley calls getParams when writing the body; responseHandler receives the response
 * and dismissOnResponse any error.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend._crush;
import androidx.fragment.app.RequestHelpers;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class CrushReportRequest extends StringRequest
{
    public final _crush activity;
    public final String stackTrace;

    public CrushReportRequest(final _crush activity, final String url, final ResponseHandler responseHandler, final DismissOnResponse dismissOnResponse, final String stackTrace) {
        super(1, url, responseHandler, dismissOnResponse);
        this.activity = activity;
        this.stackTrace = stackTrace;
    }

    @Override
    public final Map<String, String> getParams() {
        final HashMap<String, String> params = RequestHelpers.paramsOf("action", "crush_report");
        // Only userid, userhash and email are copied, each only when its key exists; no device or
        // gmt fields are sent by this request.
        if (this.activity.prefs.contains("app_userid")) {
            params.put("userid", this.activity.prefs.getString("app_userid", ""));
        }
        if (this.activity.prefs.contains("app_userhash")) {
            params.put("userhash", this.activity.prefs.getString("app_userhash", ""));
        }
        if (this.activity.prefs.contains("user_email")) {
            params.put("email", this.activity.prefs.getString("user_email", ""));
        }
        params.put("stack_trace", this.stackTrace);
        // Integer division gives whole seconds and drops the remainder: 1234567 ms becomes 1234.
        params.put("unix_time", String.valueOf(System.currentTimeMillis() / 1000L));
        // Locale.toString gives a form such as en_US.
        params.put("locale", this.activity.getResources().getConfiguration().locale.toString());
        params.put("lang", this.activity.getString(R.string.app_lang));
        params.put("store", this.activity.getString(R.string.var_app_store));
        params.put("version", this.activity.getString(R.string.var_app_version));
        params.put("mod", this.activity.getString(R.string.var_app_mod));
        return params;
    }
}
