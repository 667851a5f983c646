/*
 * Fetches online users for the stored country, city and gender filters, but only when both
 * user_add_card and user_have_card exist in prefs; otherwise run does nothing.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.online;

// request online users from server

public final class OnlineFetchTask implements Runnable
{
	public final online activity;
	public final int countryId;
	public final int cityId;
	public final int genderId;

	public OnlineFetchTask(final online activity, final int countryId, final int cityId, final int genderId)
	{
		this.activity = activity;
		this.countryId = countryId;
		this.cityId = cityId;
		this.genderId = genderId;
	}

	@Override
	public final void run()
	{
		final int countryId = this.countryId;
		final int cityId = this.cityId;
		final int genderId = this.genderId;
		online activity = this.activity;
		if(activity.prefs.contains("user_add_card") && activity.prefs.contains("user_have_card"))
		{
			// A new Volley queue is created on each run and shared with both handlers, which
			// receive the OnlineUsersRequest result or error.
			com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(activity);
			queue.add(new OnlineUsersRequest(activity, activity.getString(R.string.var_app_site) + activity.getString(R.string.app_php_users),
					new CardLoadHandler(5, activity, queue),
					new ResultHandler(8, activity, queue),
					countryId, cityId, genderId));
		}
	}
}
