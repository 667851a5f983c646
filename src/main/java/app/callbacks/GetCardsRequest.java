/*
 * Builds the form for a "get_cards" POST from the search filters given to the constructor,
 * optional account and device entries from main's preferences, the static list of viewed card ids
 * and build values from resources. Volley reads getParams when it builds the body. Preferences and
 * main.viewedCardIds are therefore taken at that moment, while the filters are fixed at
 * construction.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.main;

import java.util.HashMap;
import java.util.Map;

public final class GetCardsRequest extends com.android.volley.toolbox.StringRequest {

    public final String interests, name;
    /**
     * Numeric filters, each sent as its decimal text, for example 0 becomes "0".
     */
    public final int countryId, cityId, age, gender, orientation, goal;
    /**
     * Screen whose prefs and resources supply the fields not passed to the constructor.
     */
    public final main mainScreen;

    public GetCardsRequest(main mainScreen,
                           String url,
                           ServerResponseHandler2 responseHandler,
                           RequestResultHandler resultHandler,
                           int aCountryId,
                           int aCityId,
                           int aAge,
                           int aGender,
                           int aOrientation,
                           int aGoal,
                           String aInterests,
                           String aName)
    {
        // method 1 = POST
        super(1, url, responseHandler, resultHandler);
        this.mainScreen = mainScreen;
        this.countryId = aCountryId;
        this.cityId = aCityId;
        this.age = aAge;
        this.gender = aGender;
        this.orientation = aOrientation;
        this.goal = aGoal;
        this.interests = aInterests;
        this.name = aName;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "get_cards");

        // Keys missing from prefs are left out of the form entirely rather than sent empty.
        if (mainScreen.prefs.contains("user_email")) {
            params.put("email", mainScreen.prefs.getString("user_email", ""));
        }

        if (mainScreen.prefs.contains("app_userid")) {
            params.put("userid", mainScreen.prefs.getString("app_userid", ""));
        }

        if (mainScreen.prefs.contains("app_userhash")) {
            params.put("userhash", mainScreen.prefs.getString("app_userhash", ""));
        }

        if (mainScreen.prefs.contains("app_os_model")) {
            params.put("osmodel", mainScreen.prefs.getString("app_os_model", ""));
        }

        if (mainScreen.prefs.contains("app_phone_model")) {
            params.put("phonemodel", mainScreen.prefs.getString("app_phone_model", ""));
        }

        if (mainScreen.prefs.contains("app_gmt")) {
            params.put("gmt", mainScreen.prefs.getString("app_gmt", "+00"));
        }

        // With no stored value the form has no cards_limit entry; the "20" fallback would only
        // apply to an absent key, which the check rules out.
        if (mainScreen.prefs.contains("cards_limit")) {
            params.put("cards_limit", mainScreen.prefs.getString("cards_limit", "20"));
        }

        params.put("country", String.valueOf(countryId));
        params.put("city", String.valueOf(cityId));
        params.put("age", String.valueOf(age));
        params.put("gender", String.valueOf(gender));
        params.put("orientation", String.valueOf(orientation));
        params.put("goal", String.valueOf(goal));
        params.put("interests", interests);
        params.put("name", name);
        // Static shared with main, so whatever main holds when the body is built is sent.
        params.put("views_ids", main.viewedCardIds);
        params.put("locale", mainScreen.getResources().getConfiguration().locale.toString());
        // Seconds, not milliseconds: 9876543 ms becomes "9876".
        params.put("unix_time", String.valueOf((System.currentTimeMillis() / 1000)));
        params.put("lang", mainScreen.getString(R.string.app_lang));
        params.put("store", mainScreen.getString(R.string.var_app_store));
        params.put("version", mainScreen.getString(R.string.var_app_version));
        params.put("mod", mainScreen.getString(R.string.var_app_mod));

        return params;
    }
}
