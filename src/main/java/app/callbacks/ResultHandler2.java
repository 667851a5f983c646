/*
 * Acts as one shared Volley success listener, Volley error listener and Play Services Task
 * continuation, with kind choosing which screen's reply it handles. The context is cast to the
 * screen class that matches the kind. For every Volley kind, the payload is that request's
 * RequestQueue, and it is stopped once the reply is handled. Success replies are judged by a
 * case-insensitive search for marker words in the body. Error replies re-enable the controls the
 * screen had disabled. As a continuation, the payload is an Intent instead.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.befriend.R;
import com.app.befriend.access;
import com.app.befriend.badges;
import com.app.befriend.blocklist;
import com.app.befriend.contact;
import com.app.befriend.login;
import com.app.befriend.login_res;
import com.app.befriend.main;
import com.app.befriend.my_gifts;
import com.app.befriend.online;
import com.app.befriend.photo_full_screen;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultHandler2 implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener,
      com.google.android.gms.tasks.Continuation {
	public final Context context;
	public final Object payload;
	/**
	 * Selects the branch. Success kinds are 0, 1, 2, 6, 8 and the default; error kinds are 3, 4, 5
	 * and the default. Each value must therefore be registered for the callback its branch
	 * expects.
	 */
	public final int kind;

	@Override
	public final void onResponse(Object response) {
		int msgRes;
		int kind = this.kind;
		// Shared failure text, used by kind 6 and by the default success branch.
		int failRes = R.string.adm_fail;
		Object holder = payload;
		Context ctx = context;
		switch (kind) {
			case 0: {
				access act = (access) ctx;
				com.android.volley.RequestQueue queue = (com.android.volley.RequestQueue) holder;
				String resp = (String) response;
				// Lowercasing before contains means SUCCESS or Success also match. Any body
				// without the word leaves the activity open.
				if (resp.toLowerCase().trim().contains("success")) {
					act.prefsEditor = act.prefs.edit();
					// The bonus dialog flag is stored only when the reply also names get_access.
					// The two access flags are written on every success.
					if (androidx.fragment.app.RequestHelpers.replyContains(resp, "get_access")) {
						act.prefsEditor.putBoolean("bonus_getaccess_dialog", true);
					}
					act.prefsEditor.putBoolean("action_finish", true);
					act.prefsEditor.putBoolean("user_full_access", true);
					act.prefsEditor.apply();
					// The activity finishes only on success. queue.stop() below runs either way.
					act.finish();
				}
				queue.stop();
				break;
			}
			case 1: {
				badges act = (badges) ctx;
				com.android.volley.RequestQueue queue = (com.android.volley.RequestQueue) holder;
				String resp = (String) response;
				if (resp.toLowerCase().trim().contains("success")) {
					try {
						JSONObject jo = new JSONObject(resp);
						// A reply such as {"count":"3",...} yields 3, which is shown in place of
						// the spinner. A count of 0 leaves the progress bar and the label as they
						// were.
						int count = Integer.parseInt(jo.get("count").toString().trim());
						badges.savedBadges = jo.get("promocode").toString().trim();
						badges.access_date = jo.get("access").toString().trim();
						if (count > 0) {
							act.CountText.setText(String.valueOf(count));
							act.ProgressBarBadges.setVisibility(View.INVISIBLE);
							act.CountText.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						act.ProgressBarBadges.setVisibility(View.VISIBLE);
						act.CountText.setVisibility(View.INVISIBLE);
					}
				}
				queue.stop();
				break;
			}
			case 2: {
				blocklist act = (blocklist) ctx;
				com.android.volley.RequestQueue queue = (com.android.volley.RequestQueue) holder;
				String resp = (String) response;
				// Here queue.stop() runs before the body is examined, unlike the branches that check
				// for "success".
				queue.stop();
				// A body containing userid is treated as a contact card and opened. Otherwise the
				// reason words choose a toast, checked in this order: inactive, blocked, hidden.
				if (!resp.toLowerCase().trim().contains("userid")) {
					if (androidx.fragment.app.RequestHelpers.replyContains(resp, "card_inactive")) {
						msgRes = R.string.card_inactive;
					} else if (androidx.fragment.app.RequestHelpers.replyContains(resp, "card_blocked")) {
						msgRes = R.string.card_blocked;
					} else if (androidx.fragment.app.RequestHelpers.replyContains(resp, "card_hidden")) {
						msgRes = R.string.card_hidden;
					} else {
						android.widget.Toast.makeText(act.getApplicationContext(), act.getString(R.string.card_unavaliable), 0).show();
						// This break leaves the whole switch and skips the shared toast below, so
						// exactly one toast is shown.
						break;
					}
					// Duration 0 is Toast.LENGTH_SHORT. On this path msgRes has been set by one of
					// the three matches above.
					android.widget.Toast.makeText(act.getApplicationContext(), act.getString(msgRes), 0).show();
				} else {
					try {
						// If the card JSON cannot be parsed, the user sees the unavailable message
						// instead.
						act.openContact(resp);
					} catch (JSONException e2) {
						e2.printStackTrace();
						android.widget.Toast.makeText(act.getApplicationContext(), act.getString(R.string.card_unavaliable), 0).show();
					}
				}
				break;
			}
			case 6: {
				main act = (main) ctx;
				com.android.volley.RequestQueue queue = (com.android.volley.RequestQueue) holder;
				String resp = (String) response;
				if (resp.toLowerCase().trim().contains("success")) {
					android.widget.Toast.makeText(act, act.getString(R.string.adm_del_success), 0).show();
					// On success, any stored last_chat_id is removed through the activity's
					// existing editor.
					if (act.prefs.contains("last_chat_id")) {
						act.prefsEditor.remove("last_chat_id");
						act.prefsEditor.apply();
					}
				} else {
					android.widget.Toast.makeText(act, act.getString(failRes), 0).show();
				}
				queue.stop();
				break;
			}
			case 8: {
				online act = (online) ctx;
				com.android.volley.RequestQueue queue = (com.android.volley.RequestQueue) holder;
				String resp = (String) response;
				queue.stop();
				// Same card-lookup handling as kind 2, here for the online screen.
				if (!resp.toLowerCase().trim().contains("userid")) {
					if (androidx.fragment.app.RequestHelpers.replyContains(resp, "card_inactive")) {
						msgRes = R.string.card_inactive;
					} else if (androidx.fragment.app.RequestHelpers.replyContains(resp, "card_blocked")) {
						msgRes = R.string.card_blocked;
					} else if (androidx.fragment.app.RequestHelpers.replyContains(resp, "card_hidden")) {
						msgRes = R.string.card_hidden;
					} else {
						android.widget.Toast.makeText(act.getApplicationContext(), act.getString(R.string.card_unavaliable), 0).show();
						break;
					}
					android.widget.Toast.makeText(act.getApplicationContext(), act.getString(msgRes), 0).show();
				} else {
					try {
						act.openContact(resp);
					} catch (JSONException e3) {
						e3.printStackTrace();
						android.widget.Toast.makeText(act.getApplicationContext(), act.getString(R.string.card_unavaliable), 0).show();
					}
				}
				break;
			}
			default:
			{
				photo_full_screen act = (photo_full_screen) ctx;
				com.android.volley.RequestQueue queue = (com.android.volley.RequestQueue) holder;
				String resp = (String) response;
				// Any reply without success shows the shared failure text.
				android.widget.Toast.makeText(act, act.getString(resp.toLowerCase().trim().contains("success") ? R.string.adm_success : failRes),
						0).show();
				queue.stop();
				break;
			}
	
	}}

	@Override
	public final void onErrorResponse(com.android.volley.VolleyError error) {
		int kind = this.kind;
		Object holder = payload;
		Context ctx = context;
		switch (kind) {
			case 3: {
				contact act = (contact) ctx;
				com.android.volley.RequestQueue queue = (com.android.volley.RequestQueue) holder;
				// Re-enables the like button so the user can try again after the failed request.
				act.likeButton.setEnabled(true);
				queue.stop();
				break;
			}
			case 4: {
				login act = (login) ctx;
				com.android.volley.RequestQueue queue = (com.android.volley.RequestQueue) holder;
				// The dialog is skipped while the activity is finishing, but the queue is still
				// stopped and the inputs re-enabled.
				if (!act.isFinishing()) {
					act.showDialog(act.getString(R.string.notification), act.getString(R.string.error_get_data), false);
				}
				queue.stop();
				act.enableInputs();
				break;
			}
			case 5: {
				login_res act = (login_res) ctx;
				com.android.volley.RequestQueue queue = (com.android.volley.RequestQueue) holder;
				if (!act.isFinishing()) {
					act.showDialog(act.getString(R.string.notification), act.getString(R.string.error_get_data), false);
				}
				queue.stop();
				act.backButton.setEnabled(true);
				act.emailEdit.setEnabled(true);
				// Restores the idle form: the continue button is visible again and the progress
				// indicator is hidden.
				act.continueButton.setVisibility(View.VISIBLE);
				act.progressBar.setVisibility(View.INVISIBLE);
				break;
			}
			default: {
				my_gifts act = (my_gifts) ctx;
				com.android.volley.RequestQueue queue = (com.android.volley.RequestQueue) holder;
				// Any other error kind shows the gifts screen's empty state with an empty message.
				act.showEmptyState("", true);
				queue.stop();
				break;
			}
	}}

	@Override
	public final Object then(com.google.android.gms.tasks.Task result) {
		// For this callback the payload must be an Intent and result.getResult() an Integer, or the casts
		// throw.
		Intent intent = (Intent) payload;
		// On result code 402 (and from Android O on) the intent is handed over again through FcmBroadcastProcessor
		return com.google.android.gms.common.util.PlatformVersion.isAtLeastO() && ((Integer) result.getResult()).intValue() == 402
				? new com.google.firebase.messaging.FcmBroadcastProcessor(context).process(intent) : result;
	}

	public ResultHandler2(Context context, Object payload, int kind) {
		this.kind = kind;
		this.context = context;
		this.payload = payload;
	}
}
