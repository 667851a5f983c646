/*
 * Acts as both the success and the error listener for a dialogs-screen request. A response string
 * is passed to populateDialogs. An error shows the delete-failed alert unless the activity is
 * finishing. In both cases the queue is stopped afterwards.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.dialogs;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;

public final class DialogLoadListener implements Response.Listener, Response.ErrorListener {
    public final dialogs dialogsScreen;
    public final RequestQueue callback;

    public DialogLoadListener(dialogs screen, RequestQueue queue) {
        this.dialogsScreen = screen;
        this.callback = queue;
    }

    @Override
    public final void onResponse(Object responseObj) {
        String response = (String) responseObj;
        dialogs screen = this.dialogsScreen;
        try {
            // A JSONException from the parse is only printed, so the queue is still stopped below.
            screen.populateDialogs(response);
        } catch (JSONException jsonError) {
            jsonError.printStackTrace();
        }
        // The queue is stopped after parsing, so the response is fully handled before it shuts
        // down.
        this.callback.stop();
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        dialogs screen = this.dialogsScreen;
        if (!screen.isFinishing()) {
            screen.showAlert(screen.getString(R.string.notification), screen.getString(R.string.error_dialog_delete));
        }
        this.callback.stop();
    }
}
