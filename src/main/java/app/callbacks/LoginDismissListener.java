/*
 * Dialog button handler that cancels the dialog and, when built with finishOnCancel true, also
 * finishes the login_reg activity.
 */
package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;

import com.app.befriend.login_reg;

public final class LoginDismissListener
    implements DialogInterface.OnClickListener {

    public final login_reg activity;
    public final boolean finishOnCancel;

    public LoginDismissListener(login_reg a, boolean f) {
        this.activity = a;
        this.finishOnCancel = f;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        Activity act = this.activity;
        // The dialog is cancelled before the activity finishes, so it is closed on every click,
        // with or without finishing.
        di.cancel();
        if (finishOnCancel) {
            act.finish();
        }
    }
}
