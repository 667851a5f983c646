/*
 * Applies an option picked in the my_card options dialog, which is always dismissed first. Actions
 * 0 and 1 call updateCardPhoto with 'activate' or 'disable'. Actions 3 and 4 switch invisibility
 * on or off only when the 'user_full_access' preference exists. Without it, they open the access
 * screen with blink_func 5, at most once while my_card.editOpened stays set.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.app.befriend.access;
import com.app.befriend.my_card;

public final class MyCardOptionClickListener implements View.OnClickListener {
    public final int action;
    public final String userId;
    public final my_card card;
    public final AlertDialog dialog;

    public MyCardOptionClickListener(my_card card, AlertDialog dialog, int action, String userId) {
        this.card = card;
        this.dialog = dialog;
        this.action = action;
        this.userId = userId;
    }

    @Override
    public final void onClick(View v) {
        my_card activity = card;
        dialog.dismiss();
        int action = this.action;
        String userId = this.userId;
        // The checks are separate ifs, but each action value matches at most one of them; action 2
        // and any unknown value only dismiss the dialog.
        if (action == 0) {
            activity.updateCardPhoto("activate", userId);
        }
        if (action == 1) {
            activity.updateCardPhoto("disable", userId);
        }
        // Invisibility options need full access; otherwise the access screen is opened once
        if (action == 3) {
            if (!activity.prefs.contains("user_full_access")) {
                if (!activity.isFinishing()) {
                    Intent intent = new Intent(activity.getApplicationContext(), access.class);
                    intent.putExtra("blink_func", 5);
                    // The static editOpened flag blocks a second launch from repeated taps.
                    // Nothing in this class resets it.
                    if (!my_card.editOpened) {
                        my_card.editOpened = true;
                        activity.startActivity(intent);
                        return;
                    }
                    return;
                }
                return;
            }
            activity.updateCardPhoto("invis_on", userId);
        }
        // Every action other than 4 returns here, including 3 after 'invis_on', so the
        // invisibility-off branch below runs only for 4.
        if (action != 4) {
            return;
        }
        if (activity.prefs.contains("user_full_access")) {
            activity.updateCardPhoto("invis_off", userId);
        } else if (!activity.isFinishing()) {
            Intent intent2 = new Intent(activity.getApplicationContext(), access.class);
            intent2.putExtra("blink_func", 5);
            if (!my_card.editOpened) {
                my_card.editOpened = true;
                activity.startActivity(intent2);
            }
        }
    }
}
