/*
 * Builds a Volley POST that reports a guest visit to another user's profile, sending action
 * "add_myguests". When Volley asks for the form body, getParams assembles it from the target id
 * and both time zones given to the constructor, from the sender's identity and device fields in
 * the contact activity's SharedPreferences, and from the current time, locale and app resource
 * strings. Successful responses go to DismissOnResponse and errors to CountResponseCallback.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.contact;

import java.util.HashMap;
import java.util.Map;

public final class AddGuestRequest extends com.android.volley.toolbox.StringRequest {
    public final contact contact;
    public final String toUserId;
    public final String gmtTo;

    public AddGuestRequest(contact contact, String url, DismissOnResponse listener, CountResponseCallback errorListener, String toUserId, String gmtTo) {
        // In Volley, method 1 is Request.Method.POST, so the params below are sent as a
        // form-encoded body.
        super(1, url, listener, errorListener);
        this.contact = contact;
        this.toUserId = toUserId;
        this.gmtTo = gmtTo;
    }

    @Override
    public final Map<String, String> getParams() {
        // Each preference is sent only when its key exists, so a missing key drops the field
        // rather than sending an empty one.
        Map<String, String> params = new HashMap<>();
        params.put("action", "add_myguests");
        params.put("touserid", toUserId);
        contact contact = this.contact;
        if (contact.prefs.contains("user_email"))
            params.put("email", contact.prefs.getString("user_email", ""));
        if (contact.prefs.contains("app_userid"))
            params.put("userid", contact.prefs.getString("app_userid", ""));
        if (contact.prefs.contains("app_userhash"))
            params.put("userhash", contact.prefs.getString("app_userhash", ""));
        if (contact.prefs.contains("app_os_model"))
            params.put("osmodel", contact.prefs.getString("app_os_model", ""));
        if (contact.prefs.contains("app_phone_model"))
            params.put("phonemodel", contact.prefs.getString("app_phone_model", ""));
        // The "+00" default is never used, because the key's presence was checked first.
        if (contact.prefs.contains("app_gmt"))
            params.put("gmt_from", contact.prefs.getString("app_gmt", "+00"));
        // gmt_to always comes from the constructor, while gmt_from comes from the stored
        // "app_gmt".
        params.put("gmt_to", gmtTo);
        long dateInMillis = System.currentTimeMillis();
        // Milliseconds are divided down to whole Unix seconds; 1234567 ms becomes "1234".
        params.put("unix_time", String.valueOf(dateInMillis / 1000));
        // The locale string has the form of Locale.toString(), for example "en_US".
        params.put("locale", contact.getResources().getConfiguration().locale.toString());
        params.put("lang", contact.getString(R.string.app_lang));
        params.put("store", contact.getString(R.string.var_app_store));
        params.put("version", contact.getString(R.string.var_app_version));
        params.put("mod", contact.getString(R.string.var_app_mod));
        return params;
    }
}
