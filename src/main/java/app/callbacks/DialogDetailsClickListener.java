/*
 * Handles clicks for two buttons on the dialog_details screen, chosen by kind: 0 sends the typed
 * message and any other value opens the gift flow. Both paths run the same gate in order:
 * connectivity, then the user_add_card preference, then the user_have_card preference, then
 * canSendMessages. The first check that fails decides which alert is shown. All state read or
 * changed lives on the dialog_details instance given to the constructor; the listener itself holds
 * only the kind and that reference.
 */
package app.callbacks;

import android.view.View;

import com.app.befriend.R;
import com.app.befriend.dialog_details;

public final class DialogDetailsClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for sending a message, anything else for gifts.
     */
    public final int kind;
    public final dialog_details dialog;

    public DialogDetailsClickListener(dialog_details dialog_details, int i) {
        this.kind = i;
        this.dialog = dialog_details;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        dialog_details dialog_details = this.dialog;
        // Third argument to showAlert. It stays 0 for the offline alert, becomes 1 when no card
        // was added, and becomes 2 when the card is missing or, in the gift path, for the price
        // prompt.
        int i = 0;
        switch (this.kind) {
            case 0:
                dialog_details.sendButton.startAnimation(dialog_details.clickAnimation);
                // Set before any check, so it is true even when the click ends in an alert or does
                // nothing.
                dialog_details.firstTextChange = true;
                // Trimmed so that input made only of spaces counts as empty below.
                String trim = dialog_details.messageInput.getText().toString().trim();
                String string;
                String str;
                if (dialog_details.isOffline(dialog_details)) {
                    // Each alert branch returns early while the activity is finishing, so no alert
                    // is raised on a screen that is closing.
                    if (dialog_details.isFinishing()) {
                        return;
                    }
                    string = dialog_details.getString(R.string.notification);
                    str = dialog_details.getString(R.string.error_no_internet);
                } else if (!dialog_details.prefs.contains("user_add_card")) {
                    if (dialog_details.isFinishing()) {
                        return;
                    }
                    string = dialog_details.getString(R.string.notification);
                    str = dialog_details.getString(R.string.alert_mess);
                    i = 1;
                } else if (!dialog_details.prefs.contains("user_have_card")) {
                    if (dialog_details.isFinishing()) {
                        return;
                    }
                    string = dialog_details.getString(R.string.notification);
                    str = dialog_details.getString(R.string.alert_no_have_card);
                    i = 2;
                } else if (dialog_details.canSendMessages) {
                    // Empty text shakes the input instead of sending anything.
                    if (trim.equals("")) {
                        dialog_details.messageInput.startAnimation(dialog_details.shakeAnimation);
                        return;
                    }
                    dialog_details.sendMessage(dialog_details.dialogUserId, trim, dialog_details.dialogGmt);
                    dialog_details.messageInput.setText("");
                    return;
                } else {
                    return;
                }
                dialog_details.showAlert(string, str, i);
                return;
            default:
                // Unlike the send path, the gift path neither animates the button nor reads the
                // input.
                dialog_details.firstTextChange = true;
                String string2;
                String str2;
                if (dialog_details.isOffline(dialog_details)) {
                    if (dialog_details.isFinishing()) {
                        return;
                    }
                    string2 = dialog_details.getString(R.string.notification);
                    str2 = dialog_details.getString(R.string.error_no_internet);
                } else if (!dialog_details.prefs.contains("user_add_card")) {
                    if (dialog_details.isFinishing()) {
                        return;
                    }
                    string2 = dialog_details.getString(R.string.notification);
                    str2 = dialog_details.getString(R.string.alert_gift);
                    i = 1;
                } else if (!dialog_details.prefs.contains("user_have_card")) {
                    if (dialog_details.isFinishing()) {
                        return;
                    }
                    string2 = dialog_details.getString(R.string.notification);
                    str2 = dialog_details.getString(R.string.alert_no_have_card);
                    i = 2;
                } else if (!dialog_details.canSendMessages) {
                    return;
                } else {
                    // With the gifts dialog enabled the picker opens directly; otherwise an alert
                    // quotes the price.
                    if (dialog_details.giftsDialogEnabled) {
                        if (dialog_details.isFinishing()) {
                            return;
                        }
                        dialog_details.showGiftsDialog();
                        return;
                    } else if (dialog_details.isFinishing()) {
                        return;
                    } else {
                        string2 = dialog_details.getString(R.string.gift);
                        // Example: a giftCost of 10 gives the gift_start_dialog text, a space, 10,
                        // a space, the badges caption and a closing period.
                        str2 = dialog_details.getString(R.string.gift_start_dialog) + " " + dialog_details.giftCost + " " + dialog_details.getString(R.string.badges_caption_) + ".";
                        i = 2;
                    }
                }
                dialog_details.showAlert(string2, str2, i);
                return;
        }
    }
}
