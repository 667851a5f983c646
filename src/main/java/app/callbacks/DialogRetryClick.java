/*
 * Retry handler for an alert on the dialogs screen. It dismisses the alert and calls
 * requestDialogs again with the stored text, false and the stored position.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.app.befriend.dialogs;

public final class DialogRetryClick implements DialogInterface.OnClickListener {
    public final dialogs dialogsScreen;
    public final String text;
    public final int position;

    public DialogRetryClick(dialogs dialogsScreen, String text, int position) {
        this.dialogsScreen = dialogsScreen;
        this.text = text;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialogs screen = this.dialogsScreen;
        dialog.dismiss();
        // The text and position captured at construction are reused unchanged for the new request.
        screen.requestDialogs(text, false, position);
    }
}
