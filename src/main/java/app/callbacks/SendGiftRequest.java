/*
 * Volley POST request that sends a gift to another user. getParams builds the form body from the
 * target id and gift value, then the account and device fields stored in the dialog activity's
 * preferences, then the current time in seconds, the locale and fixed app identity strings.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.dialog_details;

import java.util.Map;

import androidx.fragment.app.RequestHelpers;
import com.android.volley.toolbox.StringRequest;

public final class SendGiftRequest extends StringRequest {
    public final dialog_details dialog;
    public final String targetUserId;
    public final String gift;

    public SendGiftRequest(dialog_details dialog, String url, ActionRouter listener, UiCallbackRouter errorListener, String userId, String gift) {
        // Method 1 is Volley's POST, so getParams supplies the form body.
        super(1, url, listener, errorListener);
        this.dialog = dialog;
        targetUserId = userId;
        this.gift = gift;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = RequestHelpers.paramsOf("action", "send_gift");
        // Target id and gift are always sent as given. A null value is placed into the map as is.
        params.put("touserid", targetUserId);
        params.put("gift", gift);

        // Account and device fields are added only when their keys exist, so the body may lack any
        // of them.
        if (dialog.prefs.contains("user_email")) {
            params.put("email", dialog.prefs.getString("user_email", ""));
        }
        if (dialog.prefs.contains("app_userid")) {
            params.put("userid", dialog.prefs.getString("app_userid", ""));
        }
        if (dialog.prefs.contains("app_userhash")) {
            params.put("userhash", dialog.prefs.getString("app_userhash", ""));
        }
        if (dialog.prefs.contains("app_os_model")) {
            params.put("osmodel", dialog.prefs.getString("app_os_model", ""));
        }
        if (dialog.prefs.contains("app_phone_model")) {
            params.put("phonemodel", dialog.prefs.getString("app_phone_model", ""));
        }
        if (dialog.prefs.contains("app_gmt")) {
            // The gmt value is sent under gmt_from here, not gmt as in the other requests built
            // from the same preferences.
            params.put("gmt_from", dialog.prefs.getString("app_gmt", "+00"));
        }

        // Integer division truncates milliseconds to whole seconds. For example, 12,345 ms becomes
        // "12".
        params.put("unix_time", String.valueOf(System.currentTimeMillis() / 1000));
        // The locale's toString form is sent, such as "en_US".
        params.put("locale", dialog.getResources().getConfiguration().locale.toString());
        params.put("lang", dialog.getString(R.string.app_lang));
        params.put("store", dialog.getString(R.string.var_app_store));
        params.put("version", dialog.getString(R.string.var_app_version));
        params.put("mod", dialog.getString(R.string.var_app_mod));

        return params;
    }
}
