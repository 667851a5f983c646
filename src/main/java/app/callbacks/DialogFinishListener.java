/*
 * Dialog button listener that cancels the dialog and, when finishOnClose was set, finishes the
 * hosting activity. The kind picks which activity type the host is cast to: 0 expects login_res
 * and any other value expects support. A host of another type makes the cast throw
 * ClassCastException.
 */
package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;

import com.app.befriend.login_res;
import com.app.befriend.support;

public final class DialogFinishListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final androidx.appcompat.app.AppCompatActivity activity;
    public final boolean finishOnClose;

    public DialogFinishListener(androidx.appcompat.app.AppCompatActivity activityHost, boolean z, int i) {
        this.kind = i;
        this.activity = activityHost;
        this.finishOnClose = z;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        boolean z = this.finishOnClose;
        int i2 = this.kind;
        androidx.appcompat.app.AppCompatActivity activityHost = this.activity;
        // The button index i is never consulted, so every button of the dialog behaves the same.
        switch (i2) {
            case 0:
                Activity activity = (login_res) activityHost;
                // The dialog is cancelled in both outcomes; finish follows only when finishOnClose
                // is true.
                dialogInterface.cancel();
                if (z) {
                    activity.finish();
                    return;
                }
                return;
            default:
                Activity activity2 = (support) activityHost;
                dialogInterface.cancel();
                if (z) {
                    activity2.finish();
                    return;
                }
                return;
        }
    }
}
