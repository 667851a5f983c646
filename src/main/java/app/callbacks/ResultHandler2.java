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

/**
 * One class serves several callback roles. kind picks the branch and the types that context and
 * payload are cast to, so kind must match what the caller passed.
 */
public final class ResultHandler2 implements k1.p_2.b_2, k1.p_2.a_2,
      m4.a_2 {
	public final Context context;
	public final Object payload;
	public final int kind;

	@Override
	public final void b(Object response) {
		int msgRes;
		int kind = this.kind;
		int failRes = R.string.adm_fail;
		Object holder = payload;
		Context ctx = context;
		switch (kind) {
			case 0: {
				access act = (access) ctx;
				k1.o_2 queue = (k1.o_2) holder;
				String resp = (String) response;
				int callType = access.funcIndex;
				act.getClass();
				// Success is a case-insensitive substring test on the trimmed body, not a parsed
				// status field.
				if (resp.toLowerCase().trim().contains("success")) {
					act.prefsEditor = act.prefs.edit();
					if (androidx.fragment.app.s0_2.k(resp, "get_access")) {
						act.prefsEditor.putBoolean("bonus_getaccess_dialog", true);
					}
					act.prefsEditor.putBoolean("action_finish", true);
					act.prefsEditor.putBoolean("user_full_access", true);
					act.prefsEditor.apply();
					// The activity finishes only on success. queue.c() below runs either way.
					act.finish();
				}
				queue.c();
				break;
			}
			case 1: {
				badges act = (badges) ctx;
				k1.o_2 queue = (k1.o_2) holder;
				String resp = (String) response;
				boolean called = badges.accessLaunched;
				act.getClass();
				if (resp.toLowerCase().trim().contains("success")) {
					try {
						JSONObject jo = new JSONObject(resp);
						// A missing key throws JSONException and shows the progress bar again. A
						// count of 0 or less leaves both views as they were.
						int count = Integer.parseInt(jo.get("count").toString().trim());
						badges.savedText = jo.get("promocode").toString().trim();
						badges.accessDate = jo.get("access").toString().trim();
						if (count > 0) {
							act.countText.setText(String.valueOf(count));
							act.progressBar.setVisibility(View.INVISIBLE);
							act.countText.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						act.progressBar.setVisibility(View.VISIBLE);
						act.countText.setVisibility(View.INVISIBLE);
					}
				}
				queue.c();
				break;
			}
			case 2: {
				blocklist act = (blocklist) ctx;
				k1.o_2 queue = (k1.o_2) holder;
				String resp = (String) response;
				java.util.ArrayList ids = blocklist.ids;
				act.getClass();
				// Here queue.c() runs before the body is examined, unlike the branches that check
				// for "success".
				queue.c();
				// A body without "userid" is an error. The checks run in order and the first match
				// picks the message. Anything else shows card_unavaliable and leaves through the
				// inner break.
				if (!resp.toLowerCase().trim().contains("userid")) {
					if (androidx.fragment.app.s0_2.k(resp, "card_inactive")) {
						msgRes = R.string.card_inactive;
					} else if (androidx.fragment.app.s0_2.k(resp, "card_blocked")) {
						msgRes = R.string.card_blocked;
					} else if (androidx.fragment.app.s0_2.k(resp, "card_hidden")) {
						msgRes = R.string.card_hidden;
					} else {
						android.widget.Toast.makeText(act.getApplicationContext(), act.getString(R.string.card_unavaliable), 0).show();
						break;
					}
					android.widget.Toast.makeText(act.getApplicationContext(), act.getString(msgRes), 0).show();
				} else {
					try {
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
				k1.o_2 queue = (k1.o_2) holder;
				String resp = (String) response;
				int method = main.viewedCardCount;
				act.getClass();
				if (resp.toLowerCase().trim().contains("success")) {
					android.widget.Toast.makeText(act, act.getString(R.string.adm_del_success), 0).show();
					if (act.prefs.contains("last_chat_id")) {
						act.prefsEditor.remove("last_chat_id");
						act.prefsEditor.apply();
					}
				} else {
					android.widget.Toast.makeText(act, act.getString(failRes), 0).show();
				}
				queue.c();
				break;
			}
			case 8: {
				online act = (online) ctx;
				k1.o_2 queue = (k1.o_2) holder;
				String resp = (String) response;
				java.util.ArrayList ids = online.ids;
				act.getClass();
				queue.c();
				// Same handling as the blocklist branch, for the online screen.
				if (!resp.toLowerCase().trim().contains("userid")) {
					if (androidx.fragment.app.s0_2.k(resp, "card_inactive")) {
						msgRes = R.string.card_inactive;
					} else if (androidx.fragment.app.s0_2.k(resp, "card_blocked")) {
						msgRes = R.string.card_blocked;
					} else if (androidx.fragment.app.s0_2.k(resp, "card_hidden")) {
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
				// Every kind not listed above lands here and is cast to photo_full_screen.
				photo_full_screen act = (photo_full_screen) ctx;
				k1.o_2 queue = (k1.o_2) holder;
				String resp = (String) response;
				int method = photo_full_screen.photoIndex;
				act.getClass();
				android.widget.Toast.makeText(act, act.getString(resp.toLowerCase().trim().contains("success") ? R.string.adm_success : failRes),
						0).show();
				queue.c();
				break;
			}
	
	}}

	@Override
	public final void d(k1.t_2 error) {
		int kind = this.kind;
		Object holder = payload;
		Context ctx = context;
		switch (kind) {
			case 3: {
				contact act = (contact) ctx;
				k1.o_2 queue = (k1.o_2) holder;
				// Re-enabling the button lets the user retry after a failed request.
				act.likeButton.setEnabled(true);
				queue.c();
				break;
			}
			case 4: {
				login act = (login) ctx;
				k1.o_2 queue = (k1.o_2) holder;
				boolean autoFill = login.autoFillSuppressed;
				// The dialog is skipped while the activity is finishing, because its window can no
				// longer show one.
				if (!act.isFinishing()) {
					act.showDialog(act.getString(R.string.notification), act.getString(R.string.error_get_data), false);
				}
				queue.c();
				// The inputs are re-enabled after the queue call so the form can be submitted
				// again.
				act.enableInputs();
				break;
			}
			case 5: {
				login_res act = (login_res) ctx;
				k1.o_2 queue = (k1.o_2) holder;
				int state = login_res.state;
				if (!act.isFinishing()) {
					act.showDialog(act.getString(R.string.notification), act.getString(R.string.error_get_data), false);
				}
				queue.c();
				act.backButton.setEnabled(true);
				act.emailEdit.setEnabled(true);
				act.continueButton.setVisibility(View.VISIBLE);
				act.progressBar.setVisibility(View.INVISIBLE);
				break;
			}
			// Any error kind other than 3, 4 or 5 is treated as the my_gifts screen.
			default: {
				my_gifts act = (my_gifts) ctx;
				k1.o_2 queue = (k1.o_2) holder;
				java.util.ArrayList ids = my_gifts.ids;
				act.showEmptyState("", true);
				queue.c();
				break;
			}
	}}

	@Override
	public final Object h(m4.i_2 result) {
		// For this callback the payload must be an Intent and result.j() an Integer, or the casts
		// throw.
		Intent intent = (Intent) payload;
		Object lock = t6.k_2.c;
		// On result code 402 (and when o3.d.a() holds) the intent is handed over again through t6.k_2
		return o3.d.a() && ((Integer) result.j()).intValue() == 402
				? t6.k_2.a(context, intent).g(new t6.h_2(), new d6.l_2(2)) : result;
	}

	public ResultHandler2(Context context, Object payload, int kind) {
		this.kind = kind;
		this.context = context;
		this.payload = payload;
	}
}
