package app.callbacks;

import com.app.befriend._crush;
import com.app.befriend.contact;
import com.app.befriend.dialog_details;
import com.app.befriend.main;

/**
 * Serves as both the error and the success listener. Every path, for every mode, ends by calling
 * c() on the held object.
 */
public final class DismissOnResponse implements
        k1.p_2.a_2,
        k1.p_2.b_2 {

    public final int mode;
    public final k1.o_2 progress;

    public DismissOnResponse(k1.o_2 p, int mode) {
        this.mode = mode;
        this.progress = p;
    }

    @Override
    public final void d(k1.t_2 error) {
        // Modes 0, 2 and any other value all end the same way.
        switch (this.mode) {
            case 0: {
                int defaultFlag = _crush.defaultFlag;
                this.progress.c();   break;
            }
            default: {
                int viewedCardCount = main.viewedCardCount;
                this.progress.c();   break;
            }
            case 2: {
                final dialog_details.DetailsConstants details = dialog_details.W;
                this.progress.c();   break;
            }
        }   return;
    }

    @Override
    public final void b(Object response) {
        boolean messagesAllowed = contact.messagesAllowed;
        progress.c();
    }
}
