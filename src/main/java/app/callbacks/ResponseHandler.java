package app.callbacks;

/**
 * Acts as both the response listener and the error listener for one queue. Kind only picks a
 * branch, and every branch ends with the same stop() call on that queue.
 */
public final class ResponseHandler implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    public final int kind;
    public final com.android.volley.RequestQueue requestQueue;

    public ResponseHandler(com.android.volley.RequestQueue requestQueue, int kind) {
        this.kind = kind;
        this.requestQueue = requestQueue;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        int kind = this.kind;
        com.android.volley.RequestQueue requestQueue = this.requestQueue;
        // Kind 2 and any unknown kind share the default branch.
        switch (kind) {
            case 1: {
                requestQueue.stop();
                return;
            }
            case 2:
            default: {
                requestQueue.stop();
                return;
            }
            case 3: {
                requestQueue.stop();
                return;
            }
        }
    }

    @Override
    public final void onResponse(Object response) {
        int kind = this.kind;
        com.android.volley.RequestQueue requestQueue = this.requestQueue;
        // Kind 0 and every other value end the same way here.
        switch (kind) {
            case 0: {
                requestQueue.stop();
                return;
            }
            default: {
                requestQueue.stop();
                return;
            }
        }
    }
}
