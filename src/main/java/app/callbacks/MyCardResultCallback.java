package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.my_card;
import k1.o_2;
import k1.p_2;
import k1.t_2;

public final class MyCardResultCallback implements p_2.a_2 {
    public final int mode;
    public final my_card card;
    public final o_2 callback;

    public MyCardResultCallback(my_card card, o_2 callback, int mode) {
        this.mode = mode;
        this.card = card;
        this.callback = callback;
    }

    @Override
    public final void d(t_2 error) {
        o_2 queue;
        my_card activity;
        switch (mode) {
            case 0: {
                queue = callback;
                activity = card;
                boolean navigating = my_card.navigating;
                activity.showEmptyState();
                break;
            }
            default: {
                queue = callback;
                activity = card;
                boolean navigating = my_card.navigating;
                if (!activity.isFinishing()) {
                    activity.showMessage(activity.getString(R.string.notification), activity.getString(R.string.error_get_data), 0);
                }
                break;
            }
        }
        queue.c();
    }
}
