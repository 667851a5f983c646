/*
 * Positive-button handler for the photo confirm dialog. It cancels the dialog and then, unless the
 * photo screen is finishing, posts a BlockPhotoRequest carrying the photo url and index to the
 * admn endpoint. The success handler (code 9) and the error handler (code 10) are bound to the
 * same screen and queue.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.app.befriend.R;
import com.app.befriend.photo_full_screen;

public final class PhotoDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final String url;
    public final int index;
    public final photo_full_screen photoScreen;

    public PhotoDeleteConfirmListener(photo_full_screen photoScreen, String url, int index) {
        this.photoScreen = photoScreen;
        this.url = url;
        this.index = index;
    }

    // confirm button click
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String url = this.url;
        int index = this.index;

        // cancel the dialog
        photo_full_screen photoScreen = this.photoScreen;
        // The dialog is cancelled before the finishing check, so it closes even when no request is
        // sent.
        dialog.cancel();

        // skip if activity is finishing
        if (photoScreen.isFinishing()) return;
        // send the request to the admin endpoint
        com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(photoScreen);
        String endpoint = photoScreen.getString(R.string.var_app_site)
                        + photoScreen.getString(R.string.app_php_admn);
        queue.add(
                new BlockPhotoRequest(photoScreen, endpoint, new ResultHandler2(photoScreen, queue, 9),
                        new DispatchCallback(10, photoScreen, queue),
                        url,
                        index));
    }
}
