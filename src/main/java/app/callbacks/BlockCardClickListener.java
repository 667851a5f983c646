/*
 * When the dialog button is clicked, closes the dialog and the contact screen, then sends an
 * adm_block_card admin action for the stored card, owner and hash, with the trimmed textFive text
 * as the last argument.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.app.befriend.contact;

// click listener for block card dialog button

public final class BlockCardClickListener implements View.OnClickListener
{
	public final contact contact;
	public final AlertDialog dialog;
	public final String cardId;
	public final String ownerId;
	public final String cardHash;

	public BlockCardClickListener(final contact contact, final AlertDialog dialog, final String cardId, final String ownerId, final String cardHash)
	{
		this.contact = contact;
		this.dialog = dialog;
		this.cardId = cardId;
		this.ownerId = ownerId;
		this.cardHash = cardHash;
	}

	@Override
	public final void onClick(final View v)
	{
		final String cardId = this.cardId;
		final String ownerId = this.ownerId;
		final String cardHash = this.cardHash;
		final contact contact = this.contact;
		dialog.dismiss();
		contact.finish();
		// finish() only asks the activity to close, so its views, including textFive, can still be
		// read after it.
		contact.sendAdminAction("adm_block_card", cardId, ownerId, cardHash, "", 0, 0, "", 0, "", 0, "", 0, "", 0, "", contact.textFive.getText().toString().trim());
	}
}
