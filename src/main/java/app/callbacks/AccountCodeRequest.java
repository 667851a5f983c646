/*
 * Builds the form body for the three-step account restore POST, choosing action and data from the
 * shared static login_res.state that ResultHandler mode 3 advances after each successful reply.
 * The same value field carries the email, the confirmation code or the new password text,
 * depending on that state. Device and build fields from the screen's preferences and string
 * resources are added for every state.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.login_res;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.StringRequest;

/**
 * POST request of the account restore flow. Its parameters depend on {@link login_res#state}:
 *  - state == 0 (send_code):    action=acc_send_code, email
 *  - state == 1 (confirm_code): action=acc_confirm_code, email, data (user text)
 *  - state == 2 (restore):      action=acc_restore, email, data (MD5 of text)
 *  - all states: userid, userhash, osmodel, phonemodel, gmt, locale, unix_time, lang, store, version, mod
 */
public final class AccountCodeRequest extends StringRequest {

    public final login_res loginScreen;
    public final String value;

    /**
     * Method 1 is Volley's POST; by StringRequest's parameter order, handler receives the response
     * body and listener receives errors.
     */
    public AccountCodeRequest(login_res screen, String url,
                              ResultHandler handler,
                              ResultHandler2 listener,
                              String value) {
        super(1, url, handler, listener);
        this.loginScreen = screen;
        this.value = value;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();

        // The three checks are separate ifs on a static value that getParams never changes, so at
        // most one branch runs; any other state sends no action or data.
        if (login_res.state == 0) {
            params.put("action", "acc_send_code");
            params.put("email", this.value);
        }
        if (login_res.state == 1) {
            params.put("action", "acc_confirm_code");
            // From step two on, the email comes from the stored res_email preference rather than
            // from value; if that key is absent, the email field is left out.
            if (this.loginScreen.prefs.contains("res_email"))
                params.put("email", this.loginScreen.prefs.getString("res_email", ""));
            params.put("data", this.value);
        }
        if (login_res.state == 2) {
            params.put("action", "acc_restore");
            if (this.loginScreen.prefs.contains("res_email"))
                params.put("email", this.loginScreen.prefs.getString("res_email", ""));

            // Stays empty if MD5 is unavailable, so data is then sent as an empty string.
            String hashVal = "";
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                // getBytes uses the platform default charset, so for non-ASCII text the digest
                // depends on that charset.
                digest.update(this.value.getBytes());
                byte[] messageDigest = digest.digest();

                StringBuilder hexString = new StringBuilder();
                for (byte element : messageDigest) {
                    // Masking with 0xFF reads the byte as unsigned, and the loop left-pads to two
                    // digits: byte -1 gives ff, byte 10 gives a and then 0a, so the 16 digest
                    // bytes yield 32 hex characters.
                    StringBuilder h = new StringBuilder(Integer.toHexString(element & 0xFF));
                    while (h.length() < 2) {
                        h.insert(0, "0");
                    }
                    hexString.append(h);
                }
                hashVal = hexString.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            params.put("data", hashVal);
        }

        if (this.loginScreen.prefs.contains("app_userid"))
            params.put("userid", this.loginScreen.prefs.getString("app_userid", ""));
        if (this.loginScreen.prefs.contains("app_userhash"))
            params.put("userhash", this.loginScreen.prefs.getString("app_userhash", ""));
        if (this.loginScreen.prefs.contains("app_os_model"))
            params.put("osmodel", this.loginScreen.prefs.getString("app_os_model", ""));
        if (this.loginScreen.prefs.contains("app_phone_model"))
            params.put("phonemodel", this.loginScreen.prefs.getString("app_phone_model", ""));
        if (this.loginScreen.prefs.contains("app_gmt"))
            params.put("gmt", this.loginScreen.prefs.getString("app_gmt", "+00"));

        params.put("locale", this.loginScreen.getResources().getConfiguration().locale.toString());
        // Seconds, not milliseconds: 1700000000123 ms divides down to 1700000000.
        params.put("unix_time", String.valueOf((System.currentTimeMillis() / 1000L)));
        params.put("lang", this.loginScreen.getString(R.string.app_lang));
        params.put("store", this.loginScreen.getString(R.string.var_app_store));
        params.put("version", this.loginScreen.getString(R.string.var_app_version));
        params.put("mod", this.loginScreen.getString(R.string.var_app_mod));

        return params;
    }
}
