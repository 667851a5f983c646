/*
 * caseId 0 checks a verification code and, if it is valid, swaps the confirm button for a progress
 * view and runs DeferredTask2 with the code two seconds later on the main thread. Any other value
 * shows the password field as plain text.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.app.befriend.login;

public final class LoginClickListener implements View.OnClickListener {

    public final int caseId;
    public final login loginNode;

    public LoginClickListener(login node, int caseId) {
        this.caseId = caseId;
        this.loginNode = node;
    }

    @Override
    public void onClick(View v) {
        switch (caseId) {

            case 0: {
                login activity = loginNode;
                final String regCode = activity.verifyEdit.getText().toString().trim();
                // Exactly four digits pass: "0421" passes, "421" fails on length and "12a4" fails
                // the digit check; failures shake the field and nothing is posted.
                if(regCode.length() != 4 || !regCode.matches("\\d+")){
                    activity.verifyEdit.startAnimation(activity.shakeAnimation);
                } else {
                    activity.confirmButton.setVisibility(View.INVISIBLE);
                    activity.confirmProgress.setVisibility(View.VISIBLE);
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new DeferredTask2(0, activity, regCode),
                            2000L);
                }
                break;
            }

            default: {
                login activity = loginNode;
                activity.passwordEdit.setTransformationMethod(null);
                activity.showPassIcon.setVisibility(View.VISIBLE);
                activity.hidePassIcon.setVisibility(View.INVISIBLE);
                // Puts the cursor after the last character of the now visible password.
                activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());

                break;
            }
        }
    }
}
