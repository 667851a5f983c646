/*
 * Builds the POST form for the events check call, action "check_events". It carries no filters,
 * only the user fields stored in the events activity's preferences plus locale, time and build
 * values. Volley calls getParams when it writes the body.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.events;

import java.util.HashMap;
import java.util.Map;

/**
 * Its replies go to a CountResponseCallback and its errors to an ErrorHandler.
 */
public final class EventsRequest extends com.android.volley.toolbox.StringRequest {

    public final events eventsActivity;

    /**
     * @param eventsActivity reference to parent activity
     */
    public EventsRequest(events eventsActivity, String url,
                         CountResponseCallback responseListener,
                         ErrorHandler errorListener) {
        // Volley method code 1 is POST.
        super(1, url, responseListener, errorListener);
        this.eventsActivity = eventsActivity;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        params.put("action", "check_events");
        // Each user field is sent only if its preference key exists, so a new user's request may
        // have none of them.
        if (eventsActivity.sp.contains("user_email"))
            params.put("email", eventsActivity.sp.getString("user_email", ""));
        if (eventsActivity.sp.contains("app_userid"))
            params.put("userid", eventsActivity.sp.getString("app_userid", ""));
        if (eventsActivity.sp.contains("app_userhash"))
            params.put("userhash", eventsActivity.sp.getString("app_userhash", ""));
        if (eventsActivity.sp.contains("app_os_model"))
            params.put("osmodel", eventsActivity.sp.getString("app_os_model", ""));
        if (eventsActivity.sp.contains("app_phone_model"))
            params.put("phonemodel", eventsActivity.sp.getString("app_phone_model", ""));
        if (eventsActivity.sp.contains("app_gmt"))
            params.put("gmt", eventsActivity.sp.getString("app_gmt", "+00"));
        params.put("locale", String.valueOf(eventsActivity.getResources()
                .getConfiguration().locale));
        // Whole seconds, with the milliseconds dropped by integer division.
        params.put("unix_time", String.valueOf(System.currentTimeMillis() / 1000));
        // These values come from string resources and follow the build and language.
        params.put("lang", eventsActivity.getString(R.string.app_lang));
        params.put("store", eventsActivity.getString(R.string.var_app_store));
        params.put("version", eventsActivity.getString(R.string.var_app_version));
        params.put("mod", eventsActivity.getString(R.string.var_app_mod));
        return params;
    }

}
