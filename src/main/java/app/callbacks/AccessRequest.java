/*
 * Sends a POST request with action get_access and one caller-chosen param, plus the user's stored
 * identity, device fields, locale, time and app metadata as form fields. Volley calls getParams
 * when it writes the body, so preference values are read at send time rather than when the request
 * is built.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.access;

import java.util.HashMap;
import java.util.Map;

// request access data for the given parameter from server

public final class AccessRequest extends com.android.volley.toolbox.StringRequest
{
	public final access activity;
	/**
	 * Sent as-is under the key param, next to the fixed action get_access.
	 */
	public final String param;

	public AccessRequest(final access activity, final String url, final ResultHandler2 listener, final CountResponseCallback errorListener, final String param)
	{
		// Method code 1 is Volley's POST, which makes Volley send the getParams map as a form
		// body.
		super(1, url, listener, errorListener);
		this.activity = activity;
		this.param = param;
	}

	@Override
	public final Map<String, String> getParams()
	{
		final HashMap<String, String> requestParams = androidx.fragment.app.RequestHelpers.paramsOf("action", "get_access");
		requestParams.put("param", param);
		final access activity = this.activity;
		// Each stored field is added only if its key exists, so a missing preference leaves the
		// key out instead of sending an empty value.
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
