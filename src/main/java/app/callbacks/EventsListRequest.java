/*
 * Builds the POST form that asks for the events list. The country, city and gender ids given at
 * construction are sent with the user fields stored in the events activity's preferences and the
 * device and build values, and Volley reads the map through getParams when it sends.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.events;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike EventsRequest, this request carries filter ids and uses the action "get_events".
 */
public final class EventsListRequest extends com.android.volley.toolbox.StringRequest {

    public final events eventsActivity;
    /**
     * The three ids are fixed for the life of the request, so a new filter needs a new request.
     */
    public final int countryId;
    public final int cityId;
    public final int genderId;

    /**
     * @param eventsActivity reference to parent activity
     */
    public EventsListRequest(events eventsActivity, String url,
                             EventsResponseListener responseListener,
                             EventsCardCallback errorListener,
                             int countryId, int cityId, int genderId) {
        // Code 1 makes this a POST, so getParams supplies the body.
        super(1, url, responseListener, errorListener);
        this.eventsActivity = eventsActivity;
        this.countryId = countryId;
        this.cityId = cityId;
        this.genderId = genderId;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        params.put("action", "get_events");
        // Each id is sent as decimal text, so 0 becomes "0" and is still sent.
        params.put("country_id", String.valueOf(countryId));
        params.put("city_id", String.valueOf(cityId));
        params.put("gender_id", String.valueOf(genderId));
        // Stored fields are added only when their key exists in sp.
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
        // Seconds since the epoch: 1234567890999 ms becomes "1234567890".
        params.put("unix_time", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("lang", eventsActivity.getString(R.string.app_lang));
        params.put("store", eventsActivity.getString(R.string.var_app_store));
        params.put("version", eventsActivity.getString(R.string.var_app_version));
        params.put("mod", eventsActivity.getString(R.string.var_app_mod));
        return params;
    }

}
