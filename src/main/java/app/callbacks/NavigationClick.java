/*
 * Click handler on the login screen with two modes. Mode 0 checks the network first: offline, it
 * shows the no-internet dialog; online, it opens the privacy screen. Any other mode opens
 * login_res without a network check. Both launches are skipped when the activity is finishing or
 * the static autoFillSuppressed flag is set. Each launch sets that flag first, so a second tap
 * starts no second screen.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.app.befriend.R;
import com.app.befriend.login;
import com.app.befriend.login_res;
import com.app.befriend.privacy;

public final class NavigationClick implements View.OnClickListener {
    public final int mode;
    public final login loginScreen;

    public NavigationClick(login screen, int mode) {
        this.mode = mode;
        this.loginScreen = screen;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        login screen = this.loginScreen;
        switch (i) {
            case 0:
                // The network check and the intent both use the application context rather than
                // the activity.
                if (!login.isNetworkUnavailable(screen.getApplicationContext())) {
                    if (!screen.isFinishing() && !login.autoFillSuppressed) {
                        login.autoFillSuppressed = true;
                        Intent intent = new Intent(screen.getApplicationContext(), privacy.class);
                        screen.startActivity(intent);
                    }
                } else if (!screen.isFinishing()) {
                    // The offline dialog is skipped while the activity is finishing, and the flag
                    // is left unchanged.
                    screen.showDialog(screen.getString(R.string.notification), screen.getString(R.string.error_no_internet), false);
                }
                return;
            default:
                if (!screen.isFinishing() && !login.autoFillSuppressed) {
                    login.autoFillSuppressed = true;
                    screen.startActivity(new Intent(screen.getApplicationContext(), login_res.class));
                    return;
                }
                return;
        }
    }
}
