/*
 * Handles a tap on a contact card's add control. It animates the icon, calls the contact
 * activity's openAccess, and then, only when two preference keys are both present, copies the
 * stored user id to the clipboard.
 */
package app.callbacks;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.app.befriend.contact;

public final class CardAddClickListener implements View.OnClickListener {
    public final View icon;
    public final String userId;
    public final contact contact;

    public CardAddClickListener(contact contact, View icon, String userId) {
        this.contact = contact;
        this.icon = icon;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        String id = userId;
        contact activity = this.contact;
        Animation anim = activity.clickAnimation;
        icon.startAnimation(anim);
        // openAccess runs on every tap, before and regardless of the preference check below.
        activity.openAccess();
        // Both keys must exist. With either one missing, nothing is copied. A failure while
        // copying is printed and swallowed, so the click never throws from here.
        if (activity.prefs.contains("user_add_card") && activity.prefs.contains("user_full_access")) {
            try {
                activity.copyToClipboard(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
