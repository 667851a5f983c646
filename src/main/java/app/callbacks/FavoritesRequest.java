/*
 * Volley POST request that asks the server for the user's favorites. getParams builds the form
 * body from the favorites activity's SharedPreferences: a comma-joined list of saved favorite ids,
 * then whichever account and device keys are stored, then locale and time through RequestStamp,
 * then fixed app identity strings. Responses and errors go to the listeners passed in.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.favorites;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import androidx.fragment.app.RequestHelpers;
import b4.RequestStamp;
import com.android.volley.toolbox.StringRequest;

public final class FavoritesRequest extends StringRequest {
    public final favorites favoritesActivity;

    public FavoritesRequest(favorites favoritesActivity, String url, DispatchCallback listener, UiCallbackRouter errorListener) {
        // Method 1 is Volley's POST, so the map returned by getParams is sent as the form body.
        super(1, url, listener, errorListener);
        this.favoritesActivity = favoritesActivity;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = RequestHelpers.paramsOf("action", "get_favorites");

        // When the key is absent the fresh empty set is used, which leaves the joined id string
        // empty.
        Set<String> favoriteIds = favoritesActivity.prefs.getStringSet("favorites_ids", new HashSet<>());
        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = favoriteIds.iterator();
        // Joins the ids with commas and no trailing separator. For example, ids a, b and c give
        // "a,b,c", and one id x gives "x". The order is the set's iteration order, which a HashSet
        // does not fix.
        if (iterator.hasNext()) {
            builder.append(iterator.next());
            while (iterator.hasNext()) {
                builder.append(",").append(iterator.next());
            }
        }

        params.put("favorites_ids", builder.toString());

        // Each account or device field is sent only when its key is stored, so the server may get
        // none of them. Because contains is checked first, the default values only apply if a
        // stored value is null.
        if (favoritesActivity.prefs.contains("user_email")) {
            params.put("email", favoritesActivity.prefs.getString("user_email", ""));
        }
        if (favoritesActivity.prefs.contains("app_userid")) {
            params.put("userid", favoritesActivity.prefs.getString("app_userid", ""));
        }
        if (favoritesActivity.prefs.contains("app_userhash")) {
            params.put("userhash", favoritesActivity.prefs.getString("app_userhash", ""));
        }
        if (favoritesActivity.prefs.contains("app_os_model")) {
            params.put("osmodel", favoritesActivity.prefs.getString("app_os_model", ""));
        }
        if (favoritesActivity.prefs.contains("app_phone_model")) {
            params.put("phonemodel", favoritesActivity.prefs.getString("app_phone_model", ""));
        }
        if (favoritesActivity.prefs.contains("app_gmt")) {
            params.put("gmt", favoritesActivity.prefs.getString("app_gmt", "+00"));
        }

        // Hands the configuration locale, the params map, the key names "locale" and "unix_time"
        // and the value 1000L to RequestStamp, which fills in those entries.
        RequestStamp.putLocaleAndTime(favoritesActivity.getResources().getConfiguration().locale, params, "locale", 1000L,"unix_time");

        // These four values come from string resources and are always sent, whatever is in
        // preferences.
        params.put("lang", favoritesActivity.getString(R.string.app_lang));
        params.put("store", favoritesActivity.getString(R.string.var_app_store));
        params.put("version", favoritesActivity.getString(R.string.var_app_version));
        params.put("mod", favoritesActivity.getString(R.string.var_app_mod));

        return params;
    }
}
