/*
 * Sends a POST request with action get_badges carrying the user's stored identity, device fields,
 * locale, time and app metadata. It takes no per-call value, so the fields sent depend only on
 * preferences and resources at the moment Volley builds the body.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.access;

import java.util.HashMap;
import java.util.Map;

// request badge counters from server

public final class BadgesRequest extends com.android.volley.toolbox.StringRequest
{
	public final access activity;

	public BadgesRequest(final access activity, final String url, final CountResponseCallback listener, final ErrorHandler errorListener)
	{
		// 1 selects POST, so Volley sends the map from getParams as the form body.
		super(1, url, listener, errorListener);
		this.activity = activity;
	}

	@Override
	public final Map<String, String> getParams()
	{
		final HashMap<String, String> requestParams = androidx.fragment.app.RequestHelpers.paramsOf("action", "get_badges");
		final access activity = this.activity;
		// Keys absent from prefs are omitted entirely; present keys are sent with their stored
		// string value.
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
