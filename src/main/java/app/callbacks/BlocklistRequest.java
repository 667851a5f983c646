/*
 * Builds the form parameters for a get_blocklist request sent as a Volley StringRequest to the
 * given url. Volley calls getParams when it writes the body, so every value comes from the
 * blocklist activity's preferences and string resources as they stand at send time. The
 * UiCallbackRouter receives the response string and the CardLoadHandler receives any error.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.blocklist;
import androidx.fragment.app.RequestHelpers;
import b4.RequestStamp;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class BlocklistRequest extends StringRequest
{
    public final blocklist activity;

    public BlocklistRequest(final blocklist activity, final String url, final UiCallbackRouter uiCallbackRouter, final CardLoadHandler cardLoadHandler) {
        // Method code 1 is Volley's POST, which is the method for which getParams is encoded into
        // the body.
        super(1, url, uiCallbackRouter, cardLoadHandler);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> getParams() {
        final HashMap<String, String> params = RequestHelpers.paramsOf("action", "get_blocklist");
        // With no stored set, the empty HashSet default is used. Ids are joined in the set's
        // iteration order, so stored ids 7 and 12 may go out as 7,12 or 12,7.
        final Set stringSet = this.activity.preferences.getStringSet("block_ids", (Set)new HashSet());
        final StringBuilder sb = new StringBuilder();
        final Iterator<Object> iterator = stringSet.iterator();
        // comma-separated list of blocked ids
        if (iterator.hasNext()) {
            sb.append((CharSequence)iterator.next());
            while (iterator.hasNext()) {
                sb.append((CharSequence)",");
                sb.append((CharSequence)iterator.next());
            }
        }
        params.put("block_ids", sb.toString());
        // Each identity and device field is added only when its key exists, so a missing
        // preference drops the parameter instead of sending an empty one.
        if (this.activity.preferences.contains("user_email")) {
            params.put("email", this.activity.preferences.getString("user_email", ""));
        }
        if (this.activity.preferences.contains("app_userid")) {
            params.put("userid", this.activity.preferences.getString("app_userid", ""));
        }
        if (this.activity.preferences.contains("app_userhash")) {
            params.put("userhash", this.activity.preferences.getString("app_userhash", ""));
        }
        if (this.activity.preferences.contains("app_os_model")) {
            params.put("osmodel", this.activity.preferences.getString("app_os_model", ""));
        }
        if (this.activity.preferences.contains("app_phone_model")) {
            params.put("phonemodel", this.activity.preferences.getString("app_phone_model", ""));
        }
        if (this.activity.preferences.contains("app_gmt")) {
            params.put("gmt", this.activity.preferences.getString("app_gmt", "+00"));
        }
        // The locale and unix_time keys are handed to RequestStamp.putLocaleAndTime along with the
        // configuration locale and this map; the remaining four values are fixed string resources.
        RequestStamp.putLocaleAndTime(this.activity.getResources().getConfiguration().locale, params, "locale", 1000L, "unix_time");
        params.put("lang", this.activity.getString(R.string.app_lang));
        params.put("store", this.activity.getString(R.string.var_app_store));
        params.put("version", this.activity.getString(R.string.var_app_version));
        params.put("mod", this.activity.getString(R.string.var_app_mod));
        return params;
    }
}
