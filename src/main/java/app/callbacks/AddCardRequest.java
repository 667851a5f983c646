/*
 * Builds the form fields for an "add_my_card" POST from the new_card screen. Volley calls
 * getParams when it builds the request body, so the text boxes, the static id fields on new_card
 * and the stored preferences are read at that moment rather than when the request is constructed.
 * Account and device entries are added only when their preference key exists, while the card
 * fields are always sent. Each chosen option goes out twice, as its numeric id and as the label
 * shown on screen, and the photo URL given at construction is sent unchanged.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.new_card;

import java.util.HashMap;
import java.util.Map;

public final class AddCardRequest extends com.android.volley.toolbox.StringRequest {

    /**
     * Screen whose preferences, resources and views supply every field; it must still be usable
     * when Volley builds the body.
     */
    public final new_card newCardScreen;
    public final String photoUrl;

    public AddCardRequest(new_card target,
                          String url,
                          DispatchCallback dispatchCallback,
                          UiCallbackRouter uiCallbackRouter,
                          String aPhotoUrl)
    {
        // method 1 = POST
        super(1, url, dispatchCallback, uiCallbackRouter);
        newCardScreen = target;
        photoUrl = aPhotoUrl;
    }

    @Override
    public Map<String, String> getParams() {
        // A fresh map on each call, so no entries carry over between calls.
        Map<String, String> params = new HashMap<>();
        params.put("action", "add_my_card");
        // Each optional key is copied only when present; because contains is checked first, the
        // fallback passed to getString is not what gets sent for a present key.
        if (newCardScreen.sharedPreferences.contains("user_email")) {
            params.put("email", newCardScreen.sharedPreferences.getString("user_email", ""));
        }

        if (newCardScreen.sharedPreferences.contains("app_userid")) {
            params.put("userid", newCardScreen.sharedPreferences.getString("app_userid", ""));
        }

        if (newCardScreen.sharedPreferences.contains("app_userhash")) {
            params.put("userhash", newCardScreen.sharedPreferences.getString("app_userhash", ""));
        }

        if (newCardScreen.sharedPreferences.contains("app_os_model")) {
            params.put("osmodel", newCardScreen.sharedPreferences.getString("app_os_model", ""));
        }

        if (newCardScreen.sharedPreferences.contains("app_phone_model")) {
            params.put("phonemodel", newCardScreen.sharedPreferences.getString("app_phone_model", ""));
        }

        if (newCardScreen.sharedPreferences.contains("app_gmt")) {
            params.put("gmt", newCardScreen.sharedPreferences.getString("app_gmt", "+00"));
        }

        if (newCardScreen.sharedPreferences.contains("app_fb_token")) {
            params.put("token", newCardScreen.sharedPreferences.getString("app_fb_token", ""));
        }

        // Free-text fields are trimmed, so "  Ann  " is sent as "Ann".
        params.put("name", newCardScreen.nameEdit.getText().toString().trim());
        params.put("interests", newCardScreen.interestsEdit.getText().toString().trim());
        // Id and label pairs: countryId is a static on new_card, so the id comes from shared state
        // while country_disp comes from this screen's own view.
        params.put("country", String.valueOf(new_card.countryId));
        params.put("country_disp", newCardScreen.countryText.getText().toString().trim());
        params.put("city", String.valueOf(new_card.cityId));
        params.put("city_disp", newCardScreen.cityText.getText().toString().trim());
        params.put("age", newCardScreen.ageEdit.getText().toString().trim());
        params.put("gender", String.valueOf(new_card.genderId));
        params.put("gender_disp", newCardScreen.genderText.getText().toString().trim());
        params.put("orientation", String.valueOf(new_card.orientationId));
        params.put("orientation_disp", newCardScreen.orientationText.getText().toString().trim());
        params.put("need", String.valueOf(new_card.needId));
        params.put("need_disp", newCardScreen.needText.getText().toString().trim());
        params.put("goal", String.valueOf(new_card.goalId));
        params.put("goal_disp", newCardScreen.goalText.getText().toString().trim());
        params.put("contact_main", newCardScreen.contactMainEdit.getText().toString().trim());
        params.put("contact_extra", newCardScreen.contactExtraEdit.getText().toString().trim());
        params.put("photo", photoUrl);
        // Locale in Locale.toString form, for example "en_US".
        params.put("locale", newCardScreen.getResources().getConfiguration().locale.toString());
        // Whole seconds since the epoch: 1234567 ms becomes "1234".
        params.put("unix_time", String.valueOf((System.currentTimeMillis() / 1000)));
        // These four values come from string resources and stay the same for a given resource set.
        params.put("lang", newCardScreen.getString(R.string.app_lang));
        params.put("store", newCardScreen.getString(R.string.var_app_store));
        params.put("version", newCardScreen.getString(R.string.var_app_version));
        params.put("mod", newCardScreen.getString(R.string.var_app_mod));

        return params;
    }
}
