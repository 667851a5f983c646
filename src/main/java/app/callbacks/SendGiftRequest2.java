/*
 * Builds the POST form for sending a gift from the contact screen: action=send_gift with the
 * recipient id and the gift value. Identity and device fields follow, read from the screen's
 * preferences only for keys that exist. Then come the Unix time in seconds, the locale and four
 * resource strings. Volley calls getParams when it encodes the body.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.contact;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class SendGiftRequest2 extends StringRequest {
    public final contact contactScreen;
    public final String toUserId;
    public final String gift;

    public SendGiftRequest2(contact contactScreen, String url, ServerResponseRouter listener, ResultHandler errorListener, String toUserId, String gift) {
        // Method 1 is POST; ServerResponseRouter receives the reply and ResultHandler receives the
        // error.
        super(1, url, listener, errorListener);
        this.contactScreen = contactScreen;
        this.toUserId = toUserId;
        this.gift = gift;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = androidx.fragment.app.RequestHelpers.paramsOf("action", "send_gift");
        params.put("touserid", this.toUserId);
        params.put("gift", this.gift);

        contact screen = this.contactScreen;
        // Each preference is copied only when its key exists, so absent values are left out of the
        // body rather than sent empty.
        if (screen.prefs.contains("user_email")) {
            params.put("email", screen.prefs.getString("user_email", ""));
        }
        if (screen.prefs.contains("app_userid")) {
            params.put("userid", screen.prefs.getString("app_userid", ""));
        }
        if (screen.prefs.contains("app_userhash")) {
            params.put("userhash", screen.prefs.getString("app_userhash", ""));
        }
        if (screen.prefs.contains("app_os_model")) {
            params.put("osmodel", screen.prefs.getString("app_os_model", ""));
        }
        if (screen.prefs.contains("app_phone_model")) {
            params.put("phonemodel", screen.prefs.getString("app_phone_model", ""));
        }
        if (screen.prefs.contains("app_gmt")) {
            // Here the stored GMT offset is sent under the key gmt_from, whereas AddLikeRequest
            // and ChatSendRequest send it under gmt.
            params.put("gmt_from", screen.prefs.getString("app_gmt", "+00"));
        }

        // Milliseconds divided by 1000 give whole seconds; for example, 1234567 ms becomes 1234.
        params.put("unix_time", String.valueOf(System.currentTimeMillis() / 1000L));

        params.put("locale", screen.getResources().getConfiguration().locale.toString());
        params.put("lang", screen.getString(R.string.app_lang));
        params.put("store", screen.getString(R.string.var_app_store));
        params.put("version", screen.getString(R.string.var_app_version));
        params.put("mod", screen.getString(R.string.var_app_mod));

        return params;
    }
}
