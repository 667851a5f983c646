/*
 * Click handler on the login screen. Mode 0 opens the privacy screen when online, guarded by the
 * static autoFillSuppressed flag. Any other mode is the login submit. It checks the network,
 * validates the trimmed email and password, disables the form and swaps the done button for a
 * progress view. It then posts a DeferredTask with the credentials to run two seconds later on the
 * main thread.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.app.befriend.R;
import com.app.befriend.login;
import com.app.befriend.privacy;

public final class SubmitClickListener implements View.OnClickListener {
    public final int mode;
    public final login loginScreen;

    public SubmitClickListener(login screen, int mode) {
        this.mode = mode;
        this.loginScreen = screen;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        login screen = this.loginScreen;
        switch (i) {
            case 0:
                if (!login.isNetworkUnavailable(screen.getApplicationContext())) {
                    if (!screen.isFinishing() && !login.autoFillSuppressed) {
                        login.autoFillSuppressed = true;
                        Intent intent = new Intent(screen.getApplicationContext(), privacy.class);
                        screen.startActivity(intent);
                    }
                } else if (!screen.isFinishing()) {
                    screen.showDialog(screen.getString(R.string.notification), screen.getString(R.string.error_no_internet), false);
                }
                return;
            default:
                // The submit path checks the network with the activity itself rather than the
                // application context.
                if (login.isNetworkUnavailable(screen)) {
                    if (!screen.isFinishing()) {
                        screen.showDialog(screen.getString(R.string.notification), screen.getString(R.string.error_no_internet), false);
                        return;
                    }
                    return;
                }
                String email = screen.emailEdit.getText().toString().trim();
                String password = screen.passwordEdit.getText().toString().trim();
                // An email passes only if it is at least ten characters long and contains both a
                // dot and an @; a nine-character address with both is rejected and the field
                // shakes.
                if (email.equals("") || !email.contains(".") || !email.contains("@") || email.length() < 10) {
                    screen.emailEdit.startAnimation(screen.shakeAnimation);
                    return;
                }
                // The password needs at least five characters after trimming; the email check runs
                // first, so at most one field shakes per tap.
                if (password.length() < 5) {
                    screen.passwordEdit.startAnimation(screen.shakeAnimation);
                    return;
                }
                // The inputs and links are disabled so the form cannot change or navigate while
                // the deferred login is pending.
                screen.emailEdit.setEnabled(false);
                screen.passwordEdit.setEnabled(false);
                screen.forgotPasswordText.setEnabled(false);
                screen.registerText.setEnabled(false);
                screen.showPassIcon.setEnabled(false);
                screen.hidePassIcon.setEnabled(false);
                screen.termsText.setEnabled(false);
                screen.privacyText.setEnabled(false);
                // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the progress view takes the done
                // button's place.
                screen.doneButton.setVisibility(4);
                screen.loginProgress.setVisibility(0);
                // DeferredTask variant 0 receives the trimmed email and password and runs after
                // 2000 ms.
                new Handler(Looper.getMainLooper()).postDelayed(new DeferredTask(screen, email, password, 0), 2000L);
                return;
        }
    }
}
