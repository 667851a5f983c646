package app.callbacks;

import android.widget.Toast;

import com.app.befriend.R;
import com.app.befriend.dialog_details;
import com.app.befriend.dialog_details.DetailsConstants;

/**
 * Error listener for dialog_details requests. Kind 0 reports a failed photo send with a toast;
 * other kinds stay silent.
 */
public final class PhotoSendErrorListener implements k1.p_2.a_2 {
    public final int kind;
    public final dialog_details details;
    public final k1.o_2 requestQueue;

    public PhotoSendErrorListener(dialog_details details, k1.o_2 requestQueue, int kind) {
        this.kind = kind;
        this.details = details;
        this.requestQueue = requestQueue;
    }

    @Override
    public final void d(k1.t_2 error) {
        int kind = this.kind;
        k1.o_2 requestQueue = this.requestQueue;
        dialog_details dialog_details = this.details;
        switch (kind) {
            case 0: {
                DetailsConstants adapter = dialog_details.adapter;
                Toast.makeText(dialog_details.getApplicationContext(), dialog_details.getString(R.string.dialog_err_send_photo), 0).show();
                requestQueue.c();
                return;
            }
            default: {
                DetailsConstants adapter = dialog_details.adapter;
                dialog_details.getClass();
                requestQueue.c();
                // Inputs are enabled again after the error, following the c() call on the queue.
                dialog_details.setInputsEnabled(true);
                return;
            }
        }
    }
}
