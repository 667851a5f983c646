/*
 * Volley error listener that stops the request queue it was given, whatever its index value, so
 * that queue is shut down once its request fails. The error object itself is never read.
 */
package app.callbacks;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorHandler implements Response.ErrorListener {
    /**
     * Chosen by the caller; values other than 0, 1 and 2 reach the default branch with the same
     * result.
     */
    public final int index;
    public final RequestQueue callback;

    public ErrorHandler(RequestQueue queue, int index) {
        this.index = index;
        this.callback = queue;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        RequestQueue callback = this.callback;
        // every variant only stops the request queue
        switch (this.index) {
            case 0:
                callback.stop();
                break;
            case 1:
                callback.stop();
                break;
            case 2:
                callback.stop();
                break;
            default:
                callback.stop();
                break;
        }
    }
}
