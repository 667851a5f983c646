/*
 * Handles taps on three controls of the contact screen, chosen by mode: mode 0 runs the gift flow,
 * mode 1 likes the contact, and any other mode opens updaterFive. The gift flow reads static state
 * on contact and the activity's preferences, and shows an alert for the first condition that
 * blocks sending.
 */
package app.callbacks;

import android.view.View;

import com.app.befriend.R;
import com.app.befriend.contact;

public final class ContactClickListener3 implements View.OnClickListener {

	public final int mode;
	public final contact activity;

	public ContactClickListener3(final contact activity, final int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		switch (mode) {
			case 0: {
				final String alert, title;
				final int type;

				// The checks run in order: offline gives alert type 0, no user_add_card gives type
				// 1, and no user_have_card gives type 2; if messages are not allowed, nothing
				// happens.
				if (contact.isOffline(activity) ) {

					// Every branch returns early when the activity is finishing, so no dialog
					// opens on a closing screen.
					if (activity.isFinishing()) return;

					title = activity.getString(R.string.notification);
					alert = activity.getString(R.string.error_no_internet);
					type = 0;
				} else if (!activity.prefs.contains("user_add_card")) {
					if (activity.isFinishing()) return;

					title = activity.getString(R.string.notification);
					alert = activity.getString(R.string.alert_gift);
					type = 1;
				} else if (!activity.prefs.contains("user_have_card")) {
					if (activity.isFinishing()) return;

					title = activity.getString(R.string.notification);
					alert = activity.getString(R.string.alert_no_have_card);
					type = 2;
				} else if (contact.messagesAllowed) {
					// Past the newcomer launch limit, or once the gift prompt has been seen, the
					// gift dialog opens directly without the cost alert.
					if ((contact.launches > activity.getResources().getInteger(R.integer.newby_launches)) || (contact.giftShown)) {
						if (activity.isFinishing()) return;
						activity.showGiftDialog();
						return;
					}

					if (activity.isFinishing()) return;

					title = activity.getString(R.string.gift);

					// With giftCost 50 the text is gift_start_dialog, then " 50 ", then
					// badges_caption_ and a period.
					alert = activity.getString(R.string.gift_start_dialog) + " " + contact.giftCost + " "
							+ activity.getString(R.string.badges_caption_) + ".";
					type = 4;
				} else return;

				activity.showAlert(title, alert, type);
			}
			break;

			case 1: {
				activity.likeButton.startAnimation(activity.clickAnimation);
				activity.likeContact();
				return;
			}

			default: {
				contact.counterIndex = 4;
				activity.updaterFive.show();
			}
		}
	}
}
