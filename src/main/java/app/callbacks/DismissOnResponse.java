package app.callbacks;

/**
 * Serves as both the error and the success listener. Every path, for every mode, ends by calling
 * stop() on the held queue.
 */
public final class DismissOnResponse implements
        com.android.volley.Response.ErrorListener,
        com.android.volley.Response.Listener {

    public final int mode;
    public final com.android.volley.RequestQueue progress;

    public DismissOnResponse(com.android.volley.RequestQueue p, int mode) {
        this.mode = mode;
        this.progress = p;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        // Modes 0, 2 and any other value all end the same way.
        switch (this.mode) {
            case 0: {
                this.progress.stop();   break;
            }
            default: {
                this.progress.stop();   break;
            }
            case 2: {
                this.progress.stop();   break;
            }
        }   return;
    }

    @Override
    public final void onResponse(Object response) {
        progress.stop();
    }
}
