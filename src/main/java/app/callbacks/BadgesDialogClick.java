/*
 * Dialog button handler for the access screen. It cancels the dialog, then sends an AccessRequest
 * carrying the stored token to the badges URL on a new Volley queue. ResultHandler2 variant 0
 * receives the response and CountResponseCallback variant 1 receives errors.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.app.befriend.R;
import com.app.befriend.access;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class BadgesDialogClick implements DialogInterface.OnClickListener {
    public final access accessScreen;
    public final String token;

    public BadgesDialogClick(access accessScreen, String token) {
        this.accessScreen = accessScreen;
        this.token = token;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String token = this.token;
        access screen = this.accessScreen;
        dialog.cancel();
        RequestQueue queue = Volley.newRequestQueue(screen);
        // The same queue is handed to both callbacks, and the screen is passed to the request and
        // the response handler.
        queue.add(new AccessRequest(screen, screen.getString(R.string.var_app_site) + screen.getString(R.string.app_php_badges), new ResultHandler2(screen, queue, 0), new CountResponseCallback(queue, 1), token));
    }
}
