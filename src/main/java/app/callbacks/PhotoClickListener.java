/*
 * Click handler on the dialog details screen. Mode 0 acts as back. Any other mode runs a chain of
 * checks before a photo can be picked: network, the user_add_card and user_have_card preferences,
 * the static canSendMessages flag, full access, showAvatars and the storage permission. The first
 * failing check decides the outcome, usually an alert through showAlert with index 0, 1 or 2, or a
 * launch of the access screen. Every alert and launch is skipped while the activity is finishing.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.app.befriend.R;
import com.app.befriend.access;
import com.app.befriend.dialog_details;

public final class PhotoClickListener implements View.OnClickListener {
    /**
     * 0 means back; every other value means the photo action.
     */
    public final int mode;
    public final dialog_details dialogDetails;

    public PhotoClickListener(dialog_details dialogDetails, int mode) {
        this.mode = mode;
        this.dialogDetails = dialogDetails;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        dialog_details dialogDetails = this.dialogDetails;
        int alertIndex;
        String title;
        String msg;
        switch (i) {
            case 0:
                dialogDetails.onBackPressed();
                return;
            default:
                // Set before any check, so it is true even when the click ends in an alert.
                dialogDetails.firstTextChange = true;
                // Offline goes straight to the no-internet alert with index 0 at the end of the
                // method.
                if (!dialog_details.isOffline(dialogDetails)) {
                    // Without user_add_card, the alert_photo alert with index 1 is shown; without
                    // user_have_card, the alert_no_have_card alert with index 2.
                    if (dialogDetails.prefs.contains("user_add_card")) {
                        if (dialogDetails.prefs.contains("user_have_card")) {
                            // When canSendMessages is false, the click ends with no alert, launch
                            // or picker.
                            if (dialog_details.canSendMessages) {
                                if (dialogDetails.prefs.contains("user_full_access")) {
                                    // With showAvatars set, the dialog_notime_foto notice with
                                    // index 0 is shown instead of a picker.
                                    if (dialog_details.showAvatars) {
                                        if (!dialogDetails.isFinishing()) {
                                            title = dialogDetails.getString(R.string.notification);
                                            msg = dialogDetails.getString(R.string.dialog_notime_foto);
                                            alertIndex = 0;
                                            dialogDetails.showAlert(title, msg, alertIndex);
                                            return;
                                        }
                                        return;
                                    }
                                    // The storage permission is checked only once
                                    // storagePermissionAsked is true; before that, the
                                    // remove-photo tip is shown with index 1.
                                    if (dialog_details.storagePermissionAsked) {
                                        if (!dialogDetails.isFinishing()) {
                                            // A result of 0 is PERMISSION_GRANTED; any other value
                                            // requests the permission with request code 2, and
                                            // this click does not open the picker.
                                            if (androidx.core.content.ContextCompat.checkSelfPermission(dialogDetails, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                                                ActivityCompat.requestPermissions(dialogDetails, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 2);
                                                return;
                                            }
                                            dialogDetails.pickPhoto();
                                            return;
                                        }
                                        return;
                                    }
                                    if (!dialogDetails.isFinishing()) {
                                        title = dialogDetails.getString(R.string.dialog_tip_remove_photo_cap);
                                        msg = dialogDetails.getString(R.string.dialog_tip_remove_photo);
                                        alertIndex = 1;
                                        dialogDetails.showAlert(title, msg, alertIndex);
                                        return;
                                    }
                                    return;
                                }
                                if (!dialogDetails.isFinishing()) {
                                    // A user without user_full_access is sent to the access screen
                                    // with blink_func set to 3.
                                    Intent intent = new Intent(dialogDetails, access.class);
                                    intent.putExtra("blink_func", 3);
                                    // The static launchingAccess flag is set before startActivity,
                                    // so repeated taps start no second access screen until other
                                    // code resets it.
                                    if (!dialog_details.launchingAccess) {
                                        dialog_details.launchingAccess = true;
                                        dialogDetails.startActivity(intent);
                                    }
                                }
                                return;
                            } else {
                                return;
                            }
                        } else if (!dialogDetails.isFinishing()) {
                            title = dialogDetails.getString(R.string.notification);
                            msg = dialogDetails.getString(R.string.alert_no_have_card);
                            alertIndex = 2;
                            dialogDetails.showAlert(title, msg, alertIndex);
                            return;
                        } else {
                            return;
                        }
                    } else if (!dialogDetails.isFinishing()) {
                        title = dialogDetails.getString(R.string.notification);
                        msg = dialogDetails.getString(R.string.alert_photo);
                        alertIndex = 1;
                        dialogDetails.showAlert(title, msg, alertIndex);
                        return;
                    } else {
                        return;
                    }
                }
                if (!dialogDetails.isFinishing()) {
                    title = dialogDetails.getString(R.string.notification);
                    msg = dialogDetails.getString(R.string.error_no_internet);
                    alertIndex = 0;
                    dialogDetails.showAlert(title, msg, alertIndex);
                    return;
                }
                return;
        }
    }
}
