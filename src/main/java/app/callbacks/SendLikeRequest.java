/*
 * Builds the form for a "send_like" POST to one user. It holds the recipient id from the
 * constructor, a fixed "*like*" message, account and device entries from the contact screen's
 * preferences when stored, and build values from resources. Volley reads getParams when building
 * the body, so preferences are read then.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.contact;

import java.util.HashMap;
import java.util.Map;

public final class SendLikeRequest extends com.android.volley.toolbox.StringRequest {

    /**
     * Recipient id, sent unchanged as touserid.
     */
    public final String toUserId;
    public final contact activity;

    public SendLikeRequest (final contact target,
                            String url,
                            ServerResponseHandler dispatchCallback,
                            ResultHandler2 uiCallbackRouter,
                            String aToUserId)
    {
        // method 1 = POST
        super(1, url, dispatchCallback, uiCallbackRouter);
        activity = target;
        toUserId = aToUserId;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "send_like");
        params.put("touserid", toUserId);
        // The message text is this literal on every call.
        params.put("message", "*like*");
        // Each of these entries is omitted when its key is absent; unlike AddCardRequest, no token
        // entry is added.
        if (activity.prefs.contains("user_email")) {
            params.put("email", activity.prefs.getString("user_email", ""));
        }

        if (activity.prefs.contains("app_userid")) {
            params.put("userid", activity.prefs.getString("app_userid", ""));
        }

        if (activity.prefs.contains("app_userhash")) {
            params.put("userhash", activity.prefs.getString("app_userhash", ""));
        }

        if (activity.prefs.contains("app_os_model")) {
            params.put("osmodel", activity.prefs.getString("app_os_model", ""));
        }

        if (activity.prefs.contains("app_phone_model")) {
            params.put("phonemodel", activity.prefs.getString("app_phone_model", ""));
        }

        if (activity.prefs.contains("app_gmt")) {
            params.put("gmt", activity.prefs.getString("app_gmt", "+00"));
        }

        // Whole seconds since the epoch: 5000 ms becomes "5".
        params.put("unix_time", String.valueOf((System.currentTimeMillis() / 1000)));
        params.put("locale", activity.getResources().getConfiguration().locale.toString());
        params.put("lang", activity.getString(R.string.app_lang));
        params.put("store", activity.getString(R.string.var_app_store));
        params.put("version", activity.getString(R.string.var_app_version));
        params.put("mod", activity.getString(R.string.var_app_mod));

        return params;
    }
}
