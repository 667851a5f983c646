/*
 * Handles the submit button of two forms, chosen by mode, and sends valid input to the support
 * endpoint through Volley. In mode 0 the host is badges, extra is the current code and view is the
 * open dialog, and a promo code is sent. In any other mode the host is support, extra is the email
 * field and view is the button, and a support message is sent. Invalid input shakes the field at
 * fault instead of sending.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.befriend.R;
import com.app.befriend.badges;
import com.app.befriend.support;

public final class SubmitClickListener2 implements View.OnClickListener {

public final int mode;
public final androidx.appcompat.app.AppCompatActivity host;
public final EditText input;
public final Object extra;
public final KeyEvent.Callback view;

	public SubmitClickListener2(final androidx.appcompat.app.AppCompatActivity host, final EditText input, final Object extra, final KeyEvent.Callback view, final int mode) {
		this.mode = mode;
		this.host = host;
		this.input = input;
		this.extra = extra;
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {

			case 0: {
				// These casts expect a badges host, a String extra and an AlertDialog view; other
				// types throw ClassCastException.
				badges activity = (badges) host;
				String current = (String) extra;
				AlertDialog dialog = (AlertDialog) view;
				// Empty text or text equal to the current one is rejected
				if (input.getText().toString().trim().equals("")
						|| input.getText().toString().toLowerCase().trim().equals(current.toLowerCase().trim())) {
					input.startAnimation(activity.shakeAnimation);
				} else {
					String message = input.getText().toString().trim();
					// Without user_add_card no request is made, but the dialog is still dismissed
					// below.
					if (activity.prefs.contains("user_add_card")) {
						com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(activity);
						queue.add(new PromoCodeRequest(activity,
								activity.getString(R.string.var_app_site)
								+ activity.getString(R.string.app_php_support), new DispatchCallback(0, activity, queue),
								new UiCallbackRouter(0, activity, queue), message));
					}
					dialog.dismiss();
				}
			}
			break;

			default: {
				support activity = (support) host;
				EditText emailInput = (EditText) extra;
				Button button = (Button) view;
				NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService("connectivity"))
						.getActiveNetworkInfo();
				// Connectivity is checked first, so an offline user gets an alert and no
				// validation runs.
				if (!(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting())) {
					if (!activity.isFinishing()) {
						activity.showAlert(activity.getString(R.string.notification),
								activity.getString(R.string.error_no_internet), false);
					}
				} else if (activity.prefs.contains(support.sendType) && activity.prefs.getBoolean(support.sendType, false)) {
					// A stored true under support.sendType means a message was already sent, so a
					// second one is refused with an alert.
					if (!activity.isFinishing()) {
						activity.showAlert(activity.getString(R.string.notification),
								activity.getString(R.string.support_already), true);
					}
				} else {
					String message = input.getText().toString().trim();
					String email = emailInput.getText().toString().trim();
					// The message needs more than 10 characters after trimming: "hello world" (11)
					// passes and "0123456789" (10) is rejected.
					if (message.equals("") || message.length() <= 10) {
						input.startAnimation(activity.animation);
					} else if (email.equals("") || !email.contains(".") || !email.contains("@")) {
						emailInput.startAnimation(activity.animation);
					} else {
						// The button is disabled before sending, so repeated taps do not queue the
						// message again.
						button.setEnabled(false);
						com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(activity);
						queue.add(new SupportRequest(activity,
								activity.getString(R.string.var_app_site)
								+ activity.getString(R.string.app_php_support), new DispatchCallback(13, activity, queue),
								new UiCallbackRouter(13, activity, queue), message, email));
					}
				}
			}

			break;
		}
	}
}
