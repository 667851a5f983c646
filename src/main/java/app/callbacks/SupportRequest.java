/*
 * Builds the form body for a support message. It holds the fixed send_support action, the letter
 * and email given at construction, any stored identity and device fields, and the app's locale,
 * time and build strings. It is posted as a Volley StringRequest, and its reply goes to the
 * caller's listeners.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.support;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class SupportRequest extends com.android.volley.toolbox.StringRequest {
	public final support support;
	public final String letter;
	public final String email;

	@Override
	public final Map<String, String> getParams() {
		HashMap params = androidx.fragment.app.RequestHelpers.paramsOf("action", "send_support");
		// Letter and email are always added. The preference fields below appear only when their
		// key is stored.
		params.put("letter", letter);
		params.put("email", email);
		if (support.prefs.contains("app_userid")) {
			params.put("userid", support.prefs.getString("app_userid", ""));
		}
		if (support.prefs.contains("app_userhash")) {
			params.put("userhash", support.prefs.getString("app_userhash", ""));
		}
		if (support.prefs.contains("app_os_model")) {
			params.put("osmodel", support.prefs.getString("app_os_model", ""));
		}
		if (support.prefs.contains("app_phone_model")) {
			params.put("phonemodel", support.prefs.getString("app_phone_model", ""));
		}
		if (support.prefs.contains("app_gmt")) {
			// The stored gmt value is sent as is; +00 is only the read default.
			params.put("gmt", support.prefs.getString("app_gmt", "+00"));
		}
		Locale locale = support.getResources().getConfiguration().locale;
		b4.RequestStamp.putLocaleAndTime(locale, params, "locale", 1000L, "unix_time");
		params.put("lang", support.getString(R.string.app_lang));
		params.put("store", support.getString(R.string.var_app_store));
		params.put("version", support.getString(R.string.var_app_version));
		params.put("mod", support.getString(R.string.var_app_mod));
		return params;
	}

	public SupportRequest(support activity, String str, DispatchCallback listener, UiCallbackRouter data,String str2, String str3) {
		// Method 1 is POST, and getParams supplies the form body.
		super(1, str, listener, data);
		support = activity;
		letter = str2;
		email = str3;
	}
}
