/*
 * Handles taps on the access screen. Mode 0 goes back, and any other mode compares
 * access.funcIndex with access.accessCost3, then shows either an info dialog naming the required
 * badge count or a "year" confirmation dialog.
 */
package app.callbacks;

import android.view.View;

import com.app.befriend.R;
import com.app.befriend.access;

public final class AccessClickListener implements View.OnClickListener {
    public final access activity;
    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                access act = activity;
                act.onBackPressed();
                break;
            }

            default: {
                access act = activity;
                // A value equal to accessCost3 counts as enough, so funcIndex 3 with cost 3 goes
                // to the confirmation dialog. Both dialogs are skipped while the activity is
                // finishing.
                if (access.funcIndex < access.accessCost3) {
                    if (!act.isFinishing()) {
                        act.showInfoDialog(act.getString(R.string.access_get_3), act.getString(R.string.access_need_badges) + " " + access.accessCost3 + " " + act.getString(R.string.badges_caption_) + ".");
                    }
                } else {
                    if (!act.isFinishing()) {
                        act.showConfirmDialog("year", act.getString(R.string.access_get_3), act.getString(R.string.access_get_ok_3));
                    }
                }
                break;
            }
        }
    }
    public final int mode;

    public AccessClickListener(access activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
