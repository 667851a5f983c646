package app.callbacks;

/**
 * The result is the same for every caseId: success and error both call requestHandle.stop(), and the
 * payload is never read.
 */
public final class CardRequestCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

    public final int caseId;
    public final com.android.volley.RequestQueue requestHandle;

    public CardRequestCallback(com.android.volley.RequestQueue requestHandle, int caseId) {
        this.caseId = caseId;
        this.requestHandle = requestHandle;
    }

    @Override
    public void onResponse(Object payload) {
        switch (caseId) {

            case 0: {
                requestHandle.stop();
                break;
            }
            default: {
                requestHandle.stop();
                break;
            }

        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        requestHandle.stop();
    }
}
