/*
 * Dialog button handler for the new-card-photo screen. It cancels the dialog. When built with
 * reload true, it posts DeferredScreenAction variant 7 to the main thread to run three seconds
 * later.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.app.befriend.new_card_photo;

public final class DialogReloadClick implements DialogInterface.OnClickListener {
    public final new_card_photo activity;
    public final boolean reload;

    public DialogReloadClick(new_card_photo activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new_card_photo activity = this.activity;
        dialog.cancel();
        if (this.reload) {
            // The delay is 3000 ms; with reload false, nothing is scheduled.
            new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.DeferredScreenAction(7, activity), 3000L);
        }
    }
}
