package app.callbacks;

import android.content.Context;
import android.widget.Toast;

import com.app.befriend.R;
import com.app.befriend.main;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;

/**
 * Both outcomes end by calling stop on progressHandler, so the two paths must stay in step.
 */
public final class MainResponseListener implements Response.Listener, Response.ErrorListener
{
    public final RequestQueue progressHandler;
    public final main mainActivity;

    public MainResponseListener(final main mainActivity, final RequestQueue progressHandler) {
        this.mainActivity = mainActivity;
        this.progressHandler = progressHandler;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        final Context mainActivity = this.mainActivity;
        this.progressHandler.stop();
        Toast.makeText(mainActivity.getApplicationContext(), mainActivity.getString(R.string.card_unavaliable), 0).show();
    }

    @Override
    public final void onResponse(final Object o) {
        // A response that is not a String throws here, before stop is reached.
        final String data = (String)o;
        final main mainActivity = this.mainActivity;
        try {
            mainActivity.applyFriendsFeed(data);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            mainActivity.feedList.setVisibility(4);
        }
        this.progressHandler.stop();
    }
}
