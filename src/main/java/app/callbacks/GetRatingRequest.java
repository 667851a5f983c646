/*
 * Builds the form body for a Volley POST that loads the rating list filtered by country, city and
 * gender. The three filter ids are fixed at construction. getParams turns them into decimal
 * strings and adds the user's identity and device values from the rating activity's preferences,
 * then the locale, time and app build fields. DispatchCallback receives the response and
 * UiCallbackRouter any failure.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.rating;

import java.util.HashMap;
import java.util.Map;

import b4.RequestStamp;

public final class GetRatingRequest extends com.android.volley.toolbox.StringRequest {
	/**
	 * The filter ids are sent exactly as given; the code places no range check on them.
	 */
	public final int countryId, cityId, genderId;
	public final rating rating;

	public GetRatingRequest(final rating ratingAct, final String urlString, final DispatchCallback listener,
			final UiCallbackRouter errrorListener, final int countryId, final int cityId, final int genderId) {
		super(1, urlString, listener, errrorListener);
		this.rating = ratingAct;
		this.countryId = countryId;
		this.cityId = cityId;
		this.genderId = genderId;
	}

	@Override
	public final Map<String, String> getParams() {

		HashMap<String, String> params = new HashMap<>();

		params.put("action", "get_rating");
		// String.valueOf keeps the sign, so an id of -1 is sent as "-1".
		params.put("country_id", String.valueOf(countryId));
		params.put("city_id", String.valueOf(cityId));
		params.put("gender_id", String.valueOf(genderId));

		// Keys missing from preferences are left out of the body rather than sent empty.
		if (rating.prefs.contains("user_email"))
			params.put("email", rating.prefs.getString("user_email", ""));
		if (rating.prefs.contains("app_userid"))
			params.put("userid", rating.prefs.getString("app_userid", ""));
		if (rating.prefs.contains("app_userhash"))
			params.put("userhash", rating.prefs.getString("app_userhash", ""));
		if (rating.prefs.contains("app_os_model"))
			params.put("osmodel", rating.prefs.getString("app_os_model", ""));
		if (rating.prefs.contains("app_phone_model"))
			params.put("phonemodel", rating.prefs.getString("app_phone_model", ""));
		if (rating.prefs.contains("app_gmt"))
			params.put("gmt", rating.prefs.getString("app_gmt", "+00"));

		RequestStamp.putLocaleAndTime(rating.getResources().getConfiguration().locale, params, "locale", 1000L, "unix_time");
		params.put("lang", rating.getString(R.string.app_lang));
		params.put("store", rating.getString(R.string.var_app_store));
		params.put("version", rating.getString(R.string.var_app_version));
		params.put("mod", rating.getString(R.string.var_app_mod));

		return params;
	}
}
