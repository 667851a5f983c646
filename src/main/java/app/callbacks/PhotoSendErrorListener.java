/*
 * Handles Volley errors on the dialog details screen. Kind 0 shows a short toast about the failed
 * photo send, any other kind re-enables the inputs, and both stop the queue held by the listener.
 */
package app.callbacks;

import android.widget.Toast;

import com.app.befriend.R;
import com.app.befriend.dialog_details;

public final class PhotoSendErrorListener implements com.android.volley.Response.ErrorListener {
    public final int kind;
    public final dialog_details details;
    public final com.android.volley.RequestQueue requestQueue;

    public PhotoSendErrorListener(dialog_details details, com.android.volley.RequestQueue requestQueue, int kind) {
        this.kind = kind;
        this.details = details;
        this.requestQueue = requestQueue;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        int kind = this.kind;
        com.android.volley.RequestQueue requestQueue = this.requestQueue;
        dialog_details dialog_details = this.details;
        switch (kind) {
            case 0: {
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(dialog_details.getApplicationContext(), dialog_details.getString(R.string.dialog_err_send_photo), 0).show();
                requestQueue.stop();
                return;
            }
            default: {
                requestQueue.stop();
                // Inputs are enabled again after the error, following the stop() call on the queue.
                dialog_details.setInputsEnabled(true);
                return;
            }
        }
    }
}
