/*
 * Maps a numbered choice from the gift and gesture dialog to a token, sends it through
 * dialog_details, then closes the dialog. Choices 0 to 20 send message tokens through
 * sendMessageIfAllowed, 21 to 28 send gift tokens through sendGift, and every other value,
 * including negatives and anything above 28, falls to the default gift token.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.app.befriend.dialog_details;

// click handler for gifts and gestures

public final class GiftClickListener implements View.OnClickListener
{
	/**
	 * Index of the picked item; its value alone selects the token, so the order of items in the
	 * dialog must match the case numbers.
	 */
	public final int choice;
	public final dialog_details dialogDetails;
	public final AlertDialog dialog;

	public GiftClickListener(final dialog_details dialogDetails, final AlertDialog dialog, final int choice)
	{
		this.choice = choice;
		this.dialogDetails = dialogDetails;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v)
	{
		final dialog_details dialogDetails = this.dialogDetails;
		final Dialog dialog = this.dialog;
		// Every branch sends first and dismisses after, so the dialog closes whatever
		// sendMessageIfAllowed or sendGift decides.
		switch(choice)
		{
			// Gesture cases run from here through 20; each passes a token wrapped in asterisks,
			// e.g. choice 6 sends *heart*.
			case 0:
				dialogDetails.sendMessageIfAllowed("*rich*");
				dialog.dismiss();
				break;
			case 1:
				dialogDetails.sendMessageIfAllowed("*please*");
				dialog.dismiss();
				break;
			case 2:
				dialogDetails.sendMessageIfAllowed("*cry*");
				dialog.dismiss();
				break;
			case 3:
				dialogDetails.sendMessageIfAllowed("*sold*");
				dialog.dismiss();
				break;
			case 4:
				dialogDetails.sendMessageIfAllowed("*pain*");
				dialog.dismiss();
				break;
			case 5:
				dialogDetails.sendMessageIfAllowed("*money*");
				dialog.dismiss();
				break;
			case 6:
				dialogDetails.sendMessageIfAllowed("*heart*");
				dialog.dismiss();
				break;
			case 7:
				dialogDetails.sendMessageIfAllowed("*kuku*");
				dialog.dismiss();
				break;
			case 8:
				dialogDetails.sendMessageIfAllowed("*idea*");
				dialog.dismiss();
				break;
			case 9:
				dialogDetails.sendMessageIfAllowed("*ok*");
				dialog.dismiss();
				break;
			case 10:
				dialogDetails.sendMessageIfAllowed("*think*");
				dialog.dismiss();
				break;
			case 11:
				dialogDetails.sendMessageIfAllowed("*doit*");
				dialog.dismiss();
				break;
			case 12:
				dialogDetails.sendMessageIfAllowed("*lament*");
				dialog.dismiss();
				break;
			case 13:
				dialogDetails.sendMessageIfAllowed("*what*");
				dialog.dismiss();
				break;
			case 14:
				dialogDetails.sendMessageIfAllowed("*devil*");
				dialog.dismiss();
				break;
			case 15:
				dialogDetails.sendMessageIfAllowed("*emb*");
				dialog.dismiss();
				break;
			case 16:
				dialogDetails.sendMessageIfAllowed("*dknow*");
				dialog.dismiss();
				break;
			case 17:
				dialogDetails.sendMessageIfAllowed("*weep*");
				dialog.dismiss();
				break;
			case 18:
				dialogDetails.sendMessageIfAllowed("*donut*");
				dialog.dismiss();
				break;
			case 19:
				dialogDetails.sendMessageIfAllowed("*gift*");
				dialog.dismiss();
				break;
			case 20:
				dialogDetails.sendMessageIfAllowed("*bam*");
				dialog.dismiss();
				break;
			// From 21 on the token goes to sendGift instead, each with a gift_ prefix, e.g. choice
			// 22 sends *gift_rings*.
			case 21:
				dialogDetails.sendGift("*gift_beer*");
				dialog.dismiss();
				break;
			case 22:
				dialogDetails.sendGift("*gift_rings*");
				dialog.dismiss();
				break;
			case 23:
				dialogDetails.sendGift("*gift_boxb*");
				dialog.dismiss();
				break;
			case 24:
				dialogDetails.sendGift("*gift_snowm*");
				dialog.dismiss();
				break;
			case 25:
				dialogDetails.sendGift("*gift_bfish*");
				dialog.dismiss();
				break;
			case 26:
				dialogDetails.sendGift("*gift_map*");
				dialog.dismiss();
				break;
			case 27:
				dialogDetails.sendGift("*gift_donut*");
				dialog.dismiss();
				break;
			case 28:
				dialogDetails.sendGift("*gift_cards*");
				dialog.dismiss();
				break;
			// Covers 29 and any unexpected value such as -1 or 40, so an out-of-range choice still
			// sends *gift_yaht* rather than doing nothing.
			default:
				dialogDetails.sendGift("*gift_yaht*");
				dialog.dismiss();
				break;
		}
	}
}
