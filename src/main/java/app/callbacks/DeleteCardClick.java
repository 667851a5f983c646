/*
 * Click handler for a delete-card confirmation on the contact screen. It dismisses the dialog,
 * then sends an adm_delete_card admin action with the card id, the card's user id and its hash as
 * the first three strings. Every other argument is an empty string or zero.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.app.befriend.contact;

public final class DeleteCardClick implements View.OnClickListener {
    public final contact contactScreen;
    public final AlertDialog dialog;
    public final String cardId;
    public final String cardUserId;
    public final String cardHash;

    public DeleteCardClick(contact contactScreen, AlertDialog dialog, String cardId, String cardUserId, String cardHash) {
        this.contactScreen = contactScreen;
        this.dialog = dialog;
        this.cardId = cardId;
        this.cardUserId = cardUserId;
        this.cardHash = cardHash;
    }

    @Override
    public final void onClick(View view) {
        String cardId = this.cardId;
        String cardUserId = this.cardUserId;
        String cardHash = this.cardHash;
        contact screen = this.contactScreen;
        // Dismissing first closes the confirmation before sendAdminAction runs.
        this.dialog.dismiss();
        screen.sendAdminAction("adm_delete_card", cardId, cardUserId, cardHash, "", 0, 0, "", 0, "", 0, "", 0, "", 0, "", "");
    }
}
