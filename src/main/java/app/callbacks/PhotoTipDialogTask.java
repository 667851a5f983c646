/*
 * Shows a one-time, non-cancelable swipe tip on the full-screen photo view. The tip appears only
 * while the launch count is within the newcomer limit and only if the static photoReady flag is
 * still unset.
 */
package app.callbacks;

import android.app.AlertDialog;

import com.app.befriend.R;
import com.app.befriend.photo_full_screen;

public final class PhotoTipDialogTask implements Runnable {
    public final int launchCount;
    public final photo_full_screen photoScreen;

    public PhotoTipDialogTask(photo_full_screen photoScreen, int launchCount) {
        this.photoScreen = photoScreen;
        this.launchCount = launchCount;
    }

    @Override
    public final void run() {
        photo_full_screen photoScreen = this.photoScreen;
        int threshold = photoScreen.getResources().getInteger(R.integer.newby_launches);
        int launchCount = this.launchCount;
        // The bound is inclusive. With newby_launches at 3, launch 3 shows the tip and launch 4
        // skips it.
        if (launchCount > threshold || photo_full_screen.photoReady) return;
        // The flag is set before the finishing check, so a screen that is finishing still uses up
        // the one-time tip without showing it.
        photo_full_screen.photoReady = true;
        if (photoScreen.isFinishing()) return;
        String title = photoScreen.getString(R.string.tip);
        String message = photoScreen.getString(R.string.tip_how_swipe_ph);
        AlertDialog.Builder builder =
                new AlertDialog.Builder(photoScreen, R.style.DialogThemeWhite);
        builder.setTitle(title);
        builder.setMessage(message);
        // With cancelable off, only the OK button, handled by DialogDismissListener2 with code 2,
        // can close the tip.
        builder.setCancelable(false);
        builder.setIcon(R.drawable.app_icon_small_dlg);
        builder.setPositiveButton(photoScreen.getString(R.string.ok), new DialogDismissListener2(2));
        builder.show();
    }
}
