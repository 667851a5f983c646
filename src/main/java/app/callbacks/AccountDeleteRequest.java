/*
 * Builds the POST form for an account deletion: Volley calls getParams when it writes the body,
 * and the map joins the fixed action "acc_delete", user fields from the settings activity's
 * preferences, and device and build values. PositiveDialogClickListener creates one when deletion
 * is confirmed.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.settings_act;

import java.util.HashMap;
import java.util.Map;

public final class AccountDeleteRequest extends com.android.volley.toolbox.StringRequest {

    public final settings_act settingsActivity;

    /**
     * @param settingsActivity activity reference
     */
    public AccountDeleteRequest(settings_act settingsActivity, String url,
                                DispatchCallback responseListener,
                                UiCallbackRouter errorListener) {
        // Method code 1 is Volley's POST, so the map from getParams is sent as form fields.
        super(1, url, responseListener, errorListener);
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        params.put("action", "acc_delete");
        // Each stored user field is added only when its key exists, so a missing key leaves the
        // field out instead of sending an empty value.
        if (settingsActivity.prefs.contains("user_email"))
            params.put("email", settingsActivity.prefs.getString("user_email", ""));
        if (settingsActivity.prefs.contains("app_userid"))
            params.put("userid", settingsActivity.prefs.getString("app_userid", ""));
        if (settingsActivity.prefs.contains("app_userhash"))
            params.put("userhash", settingsActivity.prefs.getString("app_userhash", ""));
        if (settingsActivity.prefs.contains("app_os_model"))
            params.put("osmodel", settingsActivity.prefs.getString("app_os_model", ""));
        if (settingsActivity.prefs.contains("app_phone_model"))
            params.put("phonemodel", settingsActivity.prefs.getString("app_phone_model", ""));
        if (settingsActivity.prefs.contains("app_gmt"))
            params.put("gmt", settingsActivity.prefs.getString("app_gmt", "+00"));
        // String.valueOf turns the configured locale into text such as "en_US".
        params.put("locale", String.valueOf(settingsActivity.getResources()
                .getConfiguration().locale));
        // Milliseconds divided by 1000 give whole seconds, so 1234567890999 becomes 1234567890.
        params.put("unix_time", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("lang", settingsActivity.getString(R.string.app_lang));
        params.put("store", settingsActivity.getString(R.string.var_app_store));
        params.put("version", settingsActivity.getString(R.string.var_app_version));
        params.put("mod", settingsActivity.getString(R.string.var_app_mod));
        return params;
    }

}
