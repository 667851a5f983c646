/*
 * Builds the form body for the guests request. The body holds a fixed action, the three filter ids
 * as decimal strings, whichever stored identity and device fields exist in preferences, and the
 * app's locale, time, language, store, version and mod values. It is a POST StringRequest, and the
 * caller supplies its success and error listeners.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.my_guests;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class GuestsRequest extends com.android.volley.toolbox.StringRequest {
	public final my_guests guests;
	public final int countryId;
	public final int cityId;
	public final int genderId;

	@Override
	public final Map<String, String> getParams() {
		HashMap params = androidx.fragment.app.RequestHelpers.paramsOf("action", "get_myguests");
		// Ids are sent as decimal text: countryId 5 becomes "5", and -1 stays "-1".
		params.put("country_id", String.valueOf(countryId));
		params.put("city_id", String.valueOf(cityId));
		params.put("gender_id", String.valueOf(genderId));
		// Each optional field is added only when its key is stored, so a missing key leaves the
		// parameter out instead of sending an empty string.
		if (guests.prefs.contains("user_email")) {
			params.put("email", guests.prefs.getString("user_email", ""));
		}
		if (guests.prefs.contains("app_userid")) {
			params.put("userid", guests.prefs.getString("app_userid", ""));
		}
		if (guests.prefs.contains("app_userhash")) {
			params.put("userhash", guests.prefs.getString("app_userhash", ""));
		}
		if (guests.prefs.contains("app_os_model")) {
			params.put("osmodel", guests.prefs.getString("app_os_model", ""));
		}
		if (guests.prefs.contains("app_phone_model")) {
			params.put("phonemodel", guests.prefs.getString("app_phone_model", ""));
		}
		if (guests.prefs.contains("app_gmt")) {
			params.put("gmt", guests.prefs.getString("app_gmt", "+00"));
		}
		Locale locale = guests.getResources().getConfiguration().locale;
		b4.RequestStamp.putLocaleAndTime(locale, params, "locale", 1000L, "unix_time");
		// These four values come from string resources, so every request from one build carries
		// the same lang, store, version and mod.
		params.put("lang", guests.getString(R.string.app_lang));
		params.put("store", guests.getString(R.string.var_app_store));
		params.put("version", guests.getString(R.string.var_app_version));
		params.put("mod", guests.getString(R.string.var_app_mod));
		return params;
	}

	public GuestsRequest(my_guests activity, String str, DispatchCallback listener, UiCallbackRouter data,int i, int i2, int i3) {
		// Method 1 is Volley's POST, so the map from getParams is sent as the form-encoded body.
		super(1, str, listener, data);
		guests = activity;
		countryId = i;
		cityId = i2;
		genderId = i3;
	}
}
