/*
 * Builds the form body for a Volley POST that registers an account with the given email and
 * password. getParams sends the email unchanged and sends the password only as its MD5 hex digest.
 * It then adds the verification flag and the optional identity, push token and promo code values
 * from the login activity's preferences, and finally the locale, time and app build fields.
 * ServerResponseRouter receives the response and ResultHandler any error.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.login_reg;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import b4.RequestStamp;

public final class RegisterRequest extends com.android.volley.toolbox.StringRequest {

	public final String email, password;
	public final login_reg loginActivity;

	public RegisterRequest(login_reg activity, String url, ServerResponseRouter listener, ResultHandler errorListener, String email, String password) {
		super(1, url, listener, errorListener);
		loginActivity = activity;
		this.email = email;
		this.password = password;
	}

	@Override
	public final Map<String, String> getParams() {
		HashMap<String, String> params = new HashMap<>();

		params.put("action", "acc_registration");

		params.put("email", email);

		// MD5 of the password as lowercase hex
		String md5 = "";
		// If MD5 is unavailable, md5 keeps its empty starting value, so pass is then sent as an
		// empty string.
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset to turn the password into bytes.
			digest.update(password.getBytes());
			byte[] hash = digest.digest();
			StringBuilder hexHash = new StringBuilder();
			for (byte aHash : hash) {
				// Masking with 0xFF turns the signed byte into a value from 0 to 255, so -1
				// becomes "ff" rather than a long negative hex string.
				StringBuilder hex = new StringBuilder(Integer.toHexString(0xFF & aHash));
				// A single-digit value gets a leading zero, so byte 10 becomes "0a"; every byte
				// then gives two characters, 32 in all.
				while (hex.length() < 2) {
					hex.insert(0, "0");
				}
				hexHash.append(hex);
			}
			md5 = hexHash.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		params.put("pass", md5);

		// A missing acc_verify counts as false and sends "0".
		params.put("verify", (loginActivity.prefs.getBoolean("acc_verify", false)) ? "1" : "0");

		if (loginActivity.prefs.contains("app_userid"))
			params.put("userid", loginActivity.prefs.getString("app_userid", ""));
		if (loginActivity.prefs.contains("app_userhash"))
			params.put("userhash", loginActivity.prefs.getString("app_userhash", ""));
		if (loginActivity.prefs.contains("app_os_model"))
			params.put("osmodel", loginActivity.prefs.getString("app_os_model", ""));
		if (loginActivity.prefs.contains("app_phone_model"))
			params.put("phonemodel", loginActivity.prefs.getString("app_phone_model", ""));
		if (loginActivity.prefs.contains("app_gmt"))
			params.put("gmt", loginActivity.prefs.getString("app_gmt", "+00"));
		if (loginActivity.prefs.contains("app_fb_token"))
			params.put("token", loginActivity.prefs.getString("app_fb_token", ""));
		if (loginActivity.prefs.contains("app_promocode"))
			params.put("promocode", loginActivity.prefs.getString("app_promocode", ""));

		RequestStamp.putLocaleAndTime(loginActivity.getResources().getConfiguration().locale, params, "locale", 1000L, "unix_time");
		params.put("lang", loginActivity.getString(R.string.app_lang));
		params.put("store", loginActivity.getString(R.string.var_app_store));
		params.put("version", loginActivity.getString(R.string.var_app_version));
		params.put("mod", loginActivity.getString(R.string.var_app_mod));

		return params;
	}
}
