/*
 * Handles clicks on the badges screen by action code. Code 0 goes back. Any other code opens the
 * shp screen, but not while the activity is finishing or once AccessLaunched is set, so repeated
 * taps start it only once.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.app.befriend.badges;
import com.app.befriend.shp;

public final class BadgesClickListener implements View.OnClickListener {
    public final badges badges;
    public final int action;

    public BadgesClickListener(badges badges, int action) {
        this.action = action;
        this.badges = badges;
    }

    @Override
    public final void onClick(View view) {
        badges badges = this.badges;
        switch (action) {
            case 0:
                badges.onBackPressed();
                break;
            default:
                if (badges.isFinishing() || badges.AccessLaunched) return;
                // The flag is set before startActivity, so a second tap that arrives before the
                // new screen appears returns at the check above.
                badges.AccessLaunched = true;
                Intent intent = new Intent(badges.getApplicationContext(), shp.class);
                badges.startActivity(intent);
                break;
        }
    }
}
