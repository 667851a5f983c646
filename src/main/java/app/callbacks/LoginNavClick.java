/*
 * Click handler on the login screen. Mode 0 shows the login view. Any other mode opens login_reg,
 * unless the activity is finishing or the static autoFillSuppressed flag is already set.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.app.befriend.login;
import com.app.befriend.login_reg;

public final class LoginNavClick implements View.OnClickListener {
    public final int mode;
    public final login loginScreen;

    public LoginNavClick(login screen, int mode) {
        this.mode = mode;
        this.loginScreen = screen;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        login screen = this.loginScreen;
        switch (i) {
            case 0:
                screen.showLoginView();
                return;
            default:
                if (!screen.isFinishing() && !login.autoFillSuppressed) {
                    // The flag is set before startActivity, so further taps do nothing until other
                    // code clears it.
                    login.autoFillSuppressed = true;
                    screen.startActivity(new Intent(screen.getApplicationContext(), login_reg.class));
                    return;
                }
                return;
        }
    }
}
