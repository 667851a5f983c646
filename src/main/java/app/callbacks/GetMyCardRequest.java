/*
 * Builds the form body for a Volley POST that fetches the signed-in user's own card. The
 * parameters are the action name plus identity and device values from the card activity's
 * preferences, followed by the locale, time and app build strings. ResultHandler receives the
 * response and MyCardResultCallback any error.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.my_card;

import java.util.HashMap;
import java.util.Map;

import b4.RequestStamp;

public final class GetMyCardRequest extends com.android.volley.toolbox.StringRequest {

	public final my_card card;

	public GetMyCardRequest(final my_card cardact, final String urlString, final ResultHandler listener,
			final MyCardResultCallback errrorListener) {
		// Method 1 is POST, so Volley sends the map from getParams as the form body.
		super(1, urlString, listener, errrorListener);
		this.card = cardact;
	}

	@Override
	public final Map<String, String> getParams() {
		HashMap<String, String> params = new HashMap<>();

		params.put("action", "get_my_card");

		if (card.prefs.contains("user_email"))
			params.put("email", card.prefs.getString("user_email", ""));
		if (card.prefs.contains("app_userid"))
			params.put("userid", card.prefs.getString("app_userid", ""));
		if (card.prefs.contains("app_userhash"))
			params.put("userhash", card.prefs.getString("app_userhash", ""));
		// cards_limit is forwarded only when it is stored; when it is absent, this request sends
		// no limit at all.
		if (card.prefs.contains("cards_limit"))
			params.put("cards_limit", card.prefs.getString("cards_limit", "20"));
		if (card.prefs.contains("app_os_model"))
			params.put("osmodel", card.prefs.getString("app_os_model", ""));
		if (card.prefs.contains("app_phone_model"))
			params.put("phonemodel", card.prefs.getString("app_phone_model", ""));
		if (card.prefs.contains("app_gmt"))
			params.put("gmt", card.prefs.getString("app_gmt", "+00"));

		RequestStamp.putLocaleAndTime(card.getResources().getConfiguration().locale, params, "locale", 1000L, "unix_time");
		params.put("lang", card.getString(R.string.app_lang));
		params.put("store", card.getString(R.string.var_app_store));
		params.put("version", card.getString(R.string.var_app_version));
		params.put("mod", card.getString(R.string.var_app_mod));

		return params;
	}
}
