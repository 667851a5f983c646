package app.callbacks;

import com.app.befriend._crush;
import com.app.befriend.contact;
import com.app.befriend.dialog_details;
import com.app.befriend.dialog_details.DetailsConstants;
import com.app.befriend.dialogs;
import com.app.befriend.dialogs.DialogsAdapter;
import com.app.befriend.login;

/**
 * Acts as both the response listener and the error listener for one queue. Kind only picks a
 * branch, and every branch ends with the same c() call on that queue.
 */
public final class ResponseHandler implements k1.p_2.b_2, k1.p_2.a_2 {
    public final int kind;
    public final k1.o_2 requestQueue;

    public ResponseHandler(k1.o_2 requestQueue, int kind) {
        this.kind = kind;
        this.requestQueue = requestQueue;
    }

    @Override
    public final void d(k1.t_2 error) {
        int kind = this.kind;
        k1.o_2 requestQueue = this.requestQueue;
        // Kind 2 and any unknown kind share the default branch.
        switch (kind) {
            case 1: {
                boolean messagesAllowed = contact.messagesAllowed;
                requestQueue.c();
                return;
            }
            case 2:
            default: {
                boolean autoFillSuppressed = login.autoFillSuppressed;
                requestQueue.c();
                return;
            }
            case 3: {
                DialogsAdapter adapter = dialogs.adapter;
                requestQueue.c();
                return;
            }
        }
    }

    @Override
    public final void b(Object response) {
        int kind = this.kind;
        k1.o_2 requestQueue = this.requestQueue;
        // Kind 0 and every other value end the same way here.
        switch (kind) {
            case 0: {
                int defaultFlag = _crush.defaultFlag;
                requestQueue.c();
                return;
            }
            default: {
                DetailsConstants adapter = dialog_details.adapter;
                requestQueue.c();
                return;
            }
        }
    }
}
