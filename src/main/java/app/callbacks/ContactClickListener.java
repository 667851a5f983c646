/*
 * Routes taps in the contact activity by kind: 0 opens the full-screen photo, 1 resets a counter
 * and shows an updater, and any other kind starts picking a photo once storage read permission is
 * granted.
 */
package app.callbacks;

import android.view.View;

import com.app.befriend.contact;

public final class ContactClickListener implements View.OnClickListener {
    public final int kind;
    public final contact contact;

    public ContactClickListener(contact contact, int kind) {
        this.kind = kind;
        this.contact = contact;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        contact contact = this.contact;
        // Starts at 0 so that only a granted check turns it on.
        int granted = 0;
        switch (kind) {
            case 0: {
                contact.openFullScreenPhoto();
                return;
            }
            case 1: {
                contact.counterIndex = 0;
                contact.updaterOne.show();
                return;
            }
            default: {
                // The pending photo is cleared before the picker or the permission prompt, so an
                // older choice is not reused.
                contact.pendingPhoto = "";
                if (!contact.isFinishing()) {
                    // A result of 0 is PackageManager.PERMISSION_GRANTED.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(contact, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                        granted = 1;
                    }
                    if (granted != 0) {
                        contact.openPhotoPicker();
                        return;
                    }
                    // If permission is missing it is requested with code 99, and the picker is not
                    // opened on this tap.
                    androidx.core.app.ActivityCompat.requestPermissions(contact, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 99);
                    return;
                }
                return;
            }
        }
    }
}
