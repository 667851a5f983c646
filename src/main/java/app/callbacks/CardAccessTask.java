/*
 * Runs one server request for either the guests screen or the rating screen, chosen by taskType,
 * but only when the host's preferences hold both the user_add_card and user_have_card keys. Each
 * run builds a fresh RequestQueue and passes it, with the host, to both the success and the error
 * callback, along with the country, city and gender filter ids.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.my_guests;
import com.app.befriend.rating;

public final class CardAccessTask implements Runnable {
	public final androidx.appcompat.app.AppCompatActivity host;
	/**
	 * Filter ids are set only in the constructor and forwarded unchanged into the request.
	 */
	public final int countryId;
	public final int cityId;
	public final int genderId;
	public final int taskType;

	@Override
	public final void run() {
		// taskType 0 expects a my_guests host; any other value casts the host to rating, so a
		// mismatched host throws ClassCastException.
		switch (taskType) {
			case 0: {
				my_guests activity = (my_guests) host;
				if (activity.prefs.contains("user_add_card") && activity.prefs.contains("user_have_card")) {
					com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(activity);
					requestQueue.add(new GuestsRequest(activity, activity.getString(R.string.var_app_site) + activity.getString(R.string.app_php_my_guests),
							new DispatchCallback(6, activity, requestQueue), new UiCallbackRouter(8, activity, requestQueue), countryId, cityId, genderId));
				}
				return;
			}
			default: {
				rating activity = (rating) host;
				if (activity.prefs.contains("user_add_card") && activity.prefs.contains("user_have_card")) {
					com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(activity);
					requestQueue.add(new GetRatingRequest(activity, activity.getString(R.string.var_app_site) + activity.getString(R.string.app_php_badges),
							new DispatchCallback(11, activity, requestQueue), new UiCallbackRouter(10, activity, requestQueue), countryId, cityId, genderId));
				}
				return;
			}
		}
	}

	public CardAccessTask(androidx.appcompat.app.AppCompatActivity activity, int i, int i2, int i3, int i4) {
		this.taskType = i4;
		host = activity;
		countryId = i;
		cityId = i2;
		genderId = i3;
	}
}
