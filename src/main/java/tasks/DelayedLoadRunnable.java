/*
 * Starts loading the block list for the blocklist screen. It makes a Volley queue bound to the
 * screen and adds a BlocklistRequest to the site address joined with the users script path. The
 * success router (kind 1) and the error handler (kind 0) each get the host and that same queue.
 */
package tasks;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.app.befriend.R;
import com.app.befriend.blocklist;

import app.callbacks.BlocklistRequest;
import app.callbacks.CardLoadHandler;
import app.callbacks.UiCallbackRouter;

/**
 * R8-merged Runnable of the app. Kind 1 loads the block list.
 */
public final class DelayedLoadRunnable implements Runnable {
    public final int kind;
    public final blocklist host;

    public DelayedLoadRunnable(int kind, blocklist host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void run() {
        // Each run creates a new queue, which is only passed to the listeners and never kept here.
        RequestQueue queue = Volley.newRequestQueue(host);
        queue.add(new BlocklistRequest(host, host.getString(R.string.var_app_site) + host.getString(R.string.app_php_users),
                new UiCallbackRouter(1, host, queue), new CardLoadHandler(0, host, queue)));
    }
}
