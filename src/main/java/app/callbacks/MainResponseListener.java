package app.callbacks;

import android.content.Context;
import android.widget.Toast;

import com.app.befriend.R;
import com.app.befriend.main;

import k1.o_2;
import k1.p_2;
import k1.t_2;

import org.json.JSONException;

/**
 * Both outcomes end by calling c on progressHandler, so the two paths must stay in step.
 */
public final class MainResponseListener implements p_2.b_2, p_2.a_2
{
    public final o_2 progressHandler;
    public final main mainActivity;

    public MainResponseListener(final main mainActivity, final o_2 progressHandler) {
        this.mainActivity = mainActivity;
        this.progressHandler = progressHandler;
    }

    @Override
    public final void d(final t_2 error) {
        final Context mainActivity = this.mainActivity;
        this.progressHandler.c();
        Toast.makeText(mainActivity.getApplicationContext(), mainActivity.getString(R.string.card_unavaliable), 0).show();
    }

    @Override
    public final void b(final Object o) {
        // A response that is not a String throws here, before c is reached.
        final String data = (String)o;
        final main mainActivity = this.mainActivity;
        try {
            mainActivity.applyFriendsFeed(data);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            mainActivity.feedList.setVisibility(4);
        }
        this.progressHandler.c();
    }
}
