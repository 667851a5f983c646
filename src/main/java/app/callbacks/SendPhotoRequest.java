/*
 * A Volley POST string request that sends a photo message to another user from the dialog_details
 * screen. getParams builds the form fields from the constructor values, optional identity keys
 * from the activity's prefs, and locale and build strings from resources.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.dialog_details;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class SendPhotoRequest extends com.android.volley.toolbox.StringRequest {
    @Override
    public final Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("action", "send_dialog");
        map.put("message", "*photo*");
        map.put("touserid", toUserId);
        map.put("photo", photoUrl);
        // random five-digit photo id
        Random random = new Random();
        // A fresh id is made on each getParams call, and its digits may start with zero, for
        // example "04217", so it stays a string.
        StringBuilder builder = new StringBuilder(5);
        for (int i = 0; i < 5; i++) {
            builder.append("0123456789".charAt(random.nextInt(10)));
        }
        map.put("photo_id", builder.toString());
        // The identity and device keys are sent only if present in prefs, so each may be missing
        // from the form.
        if (dialog.prefs.contains("user_email")) {
            map.put("email", dialog.prefs.getString("user_email", ""));
        }
        if (dialog.prefs.contains("app_userid")) {
            map.put("userid", dialog.prefs.getString("app_userid", ""));
        }
        if (dialog.prefs.contains("app_userhash")) {
            map.put("userhash", dialog.prefs.getString("app_userhash", ""));
        }
        if (dialog.prefs.contains("app_os_model")) {
            map.put("osmodel", dialog.prefs.getString("app_os_model", ""));
        }
        if (dialog.prefs.contains("app_phone_model")) {
            map.put("phonemodel", dialog.prefs.getString("app_phone_model", ""));
        }
        if (dialog.prefs.contains("app_gmt")) {
            map.put("gmt_from", dialog.prefs.getString("app_gmt", "+00"));
        }
        // gmtTo is always sent, while gmt_from depends on "app_gmt" being stored.
        map.put("gmt_to", gmtTo);
        // Current time in whole seconds since the Unix epoch.
        map.put("unix_time", String.valueOf(System.currentTimeMillis() / 1_000));
        map.put("locale", dialog.getResources().getConfiguration().locale.toString());
        map.put("lang", dialog.getString(R.string.app_lang));
        map.put("store", dialog.getString(R.string.var_app_store));
        map.put("version", dialog.getString(R.string.var_app_version));
        map.put("mod", dialog.getString(R.string.var_app_mod));
        return map;
    }
    public final dialog_details dialog;
    public final String gmtTo;
    public final String toUserId;
    public final String photoUrl;

    public SendPhotoRequest(dialog_details activity, String url, DetailsResponseListener success, PhotoSendErrorListener error, String userTo, String photoStatus, String timeGmt) {
        // Method 1 is Volley's POST, so getParams is sent as a form body. photoStatus is stored as
        // the photo field value.
        super(1, url, success, error);
        dialog = activity;
        toUserId = userTo;
        photoUrl = photoStatus;
        gmtTo = timeGmt;
    }
}
