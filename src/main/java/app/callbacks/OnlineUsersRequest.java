/*
 * Sends a POST request with action get_online and the country, city and gender ids as filters,
 * plus the user's stored identity, device fields, locale, time and app metadata. OnlineFetchTask
 * creates it with the filter values; replies go to CardLoadHandler and errors to ResultHandler,
 * and all fields are collected when Volley builds the body.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.online;

import java.util.HashMap;
import java.util.Map;

// get list of online users from server, filtered by country_id, city_id and gender_id

public final class OnlineUsersRequest extends com.android.volley.toolbox.StringRequest
{
	public final online activity;
	public final int countryId;
	public final int cityId;
	public final int genderId;

	public OnlineUsersRequest(final online activity, final String url, final CardLoadHandler listener, final ResultHandler errorListener,
					   final int countryId, final int cityId, final int genderId)
	{
		// 1 is POST, needed for Volley to send getParams as the form body.
		super(1, url, listener, errorListener);
		this.activity = activity;
		this.countryId = countryId;
		this.cityId = cityId;
		this.genderId = genderId;
	}

	@Override
	public final Map<String, String> getParams()
	{
		final HashMap<String, String> requestParams = androidx.fragment.app.RequestHelpers.paramsOf("action", "get_online");
		// Ids go out as decimal strings, so countryId 12 is sent as "12" and -1 as "-1"; no range
		// is checked here.
		requestParams.put("country_id", String.valueOf(countryId));
		requestParams.put("city_id", String.valueOf(cityId));
		requestParams.put("gender_id", String.valueOf(genderId));
		final online activity = this.activity;
		// Stored values are added only when their key exists, after the filters, and none of these
		// keys overwrite them.
		if(activity.prefs.contains("user_email"))
			requestParams.put("email", activity.prefs.getString("user_email", ""));
		if(activity.prefs.contains("app_userid"))
			requestParams.put("userid", activity.prefs.getString("app_userid", ""));
		if(activity.prefs.contains("app_userhash"))
			requestParams.put("userhash", activity.prefs.getString("app_userhash", ""));
		if(activity.prefs.contains("app_os_model"))
			requestParams.put("osmodel", activity.prefs.getString("app_os_model", ""));
		if(activity.prefs.contains("app_phone_model"))
			requestParams.put("phonemodel", activity.prefs.getString("app_phone_model", ""));
		if(activity.prefs.contains("app_gmt"))
			requestParams.put("gmt", activity.prefs.getString("app_gmt", "+00"));
		b4.RequestStamp.putLocaleAndTime(activity.getResources().getConfiguration().locale, requestParams, "locale", 1000L, "unix_time");
		requestParams.put("lang", activity.getString(R.string.app_lang));
		requestParams.put("store", activity.getString(R.string.var_app_store));
		requestParams.put("version", activity.getString(R.string.var_app_version));
		requestParams.put("mod", activity.getString(R.string.var_app_mod));
		return requestParams;
	}
}
