/*
 * Turns a tap on one cell of a picker dialog into a chat action on dialog_details, then dismisses
 * that picker. The index given at construction selects a fixed token. Indices 0 to 20 go through
 * sendMessageIfAllowed. Indices 21 to 28, and every other value, go through sendGift. So one
 * listener class serves both the emoticon cells and the gift cells.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.app.befriend.dialog_details;

public final class EmoticonClickListener implements View.OnClickListener {
	public final dialog_details dialogDetails;
	public final AlertDialog dialog;
	/**
	 * Fixed at construction. The switch maps each number to exactly one token, so reordering the
	 * cases changes what a cell sends.
	 */
	public final int index;

	@Override
	public final void onClick(View view) {
		int index = this.index;
		Dialog dialog = this.dialog;
		dialog_details dialogDetails = this.dialogDetails;
		// Each case sends before it dismisses, so the picker stays on screen until the send call
		// returns.
		switch (index) {
			case 0: {
				// Plain emoticon tokens are wrapped in asterisks and passed as message text.
				// Whether they are actually sent is decided inside sendMessageIfAllowed.
				dialogDetails.sendMessageIfAllowed("*blaze*");
				dialog.dismiss();
				return;
			}
			case 1: {
				dialogDetails.sendMessageIfAllowed("*sage*");
				dialog.dismiss();
				return;
			}
			case 2: {
				dialogDetails.sendMessageIfAllowed("*wht*");
				dialog.dismiss();
				return;
			}
			case 3: {
				dialogDetails.sendMessageIfAllowed("*tong*");
				dialog.dismiss();
				return;
			}
			case 4: {
				dialogDetails.sendMessageIfAllowed("*godd*");
				dialog.dismiss();
				return;
			}
			case 5: {
				dialogDetails.sendMessageIfAllowed("*drink*");
				dialog.dismiss();
				return;
			}
			case 6: {
				dialogDetails.sendMessageIfAllowed("*omn*");
				dialog.dismiss();
				return;
			}
			case 7: {
				dialogDetails.sendMessageIfAllowed("*krinzh*");
				dialog.dismiss();
				return;
			}
			case 8: {
				dialogDetails.sendMessageIfAllowed("*cute*");
				dialog.dismiss();
				return;
			}
			case 9: {
				dialogDetails.sendMessageIfAllowed("*fogot*");
				dialog.dismiss();
				return;
			}
			case 10: {
				dialogDetails.sendMessageIfAllowed("*noway*");
				dialog.dismiss();
				return;
			}
			case 11: {
				dialogDetails.sendMessageIfAllowed("*hot*");
				dialog.dismiss();
				return;
			}
			case 12: {
				dialogDetails.sendMessageIfAllowed("*hm*");
				dialog.dismiss();
				return;
			}
			case 13: {
				dialogDetails.sendMessageIfAllowed("*andso*");
				dialog.dismiss();
				return;
			}
			case 14: {
				dialogDetails.sendMessageIfAllowed("*bother*");
				dialog.dismiss();
				return;
			}
			case 15: {
				dialogDetails.sendMessageIfAllowed("*angry*");
				dialog.dismiss();
				return;
			}
			case 16: {
				dialogDetails.sendMessageIfAllowed("*maybe*");
				dialog.dismiss();
				return;
			}
			case 17: {
				dialogDetails.sendMessageIfAllowed("*beg*");
				dialog.dismiss();
				return;
			}
			case 18: {
				dialogDetails.sendMessageIfAllowed("*rose*");
				dialog.dismiss();
				return;
			}
			case 19: {
				dialogDetails.sendMessageIfAllowed("*fat*");
				dialog.dismiss();
				return;
			}
			case 20: {
				dialogDetails.sendMessageIfAllowed("*aaaa*");
				dialog.dismiss();
				return;
			}
			case 21: {
				// From index 21 on, the token carries a gift_ prefix and goes through sendGift
				// instead of the message path.
				dialogDetails.sendGift("*gift_boxg*");
				dialog.dismiss();
				return;
			}
			case 22: {
				dialogDetails.sendGift("*gift_car*");
				dialog.dismiss();
				return;
			}
			case 23: {
				dialogDetails.sendGift("*gift_hearts*");
				dialog.dismiss();
				return;
			}
			case 24: {
				dialogDetails.sendGift("*gift_bear*");
				dialog.dismiss();
				return;
			}
			case 25: {
				dialogDetails.sendGift("*gift_shales*");
				dialog.dismiss();
				return;
			}
			case 26: {
				dialogDetails.sendGift("*gift_pumkin*");
				dialog.dismiss();
				return;
			}
			case 27: {
				dialogDetails.sendGift("*gift_apricot*");
				dialog.dismiss();
				return;
			}
			case 28: {
				dialogDetails.sendGift("*gift_cognac*");
				dialog.dismiss();
				return;
			}
			// Catches index 29 and also any out-of-range value, such as -1 or 40, so an unexpected
			// index still sends the gift_bike token.
			default: {
				dialogDetails.sendGift("*gift_bike*");
				dialog.dismiss();
				return;
			}
	}}

	public EmoticonClickListener(dialog_details dialogDetails, AlertDialog alertDialog, int i) {
		this.index = i;
		this.dialogDetails = dialogDetails;
		dialog = alertDialog;
	}
}
