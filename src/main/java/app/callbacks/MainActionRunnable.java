/*
 * Runs one of two actions posted for the main activity. Kind 0 opens the events screen only after
 * two preference checks pass, showing a message dialog for the first check that fails. Any other
 * kind shows a rate dialog whose two buttons get their own listeners.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.app.befriend.R;
import com.app.befriend.events;
import com.app.befriend.main;

import app.listeners.MultiActionListener;

public final class MainActionRunnable implements Runnable {
    public final int kind;
    public final main activity;

    public MainActionRunnable(main activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        main activity = this.activity;
        switch (kind) {
            case 0:
                // The checks run in order: no user_add_card gives the guests alert, then no
                // user_have_card gives the no-card alert, and only when both keys exist does
                // events open.
                if (!activity.prefs.contains("user_add_card")) {
                    if (!activity.isFinishing()) {
                        activity.showMessageDialog(activity.getString(R.string.item_myguests), activity.getString(R.string.alert_events), 1);
                        return;
                    }
                    return;
                } else if (!activity.prefs.contains("user_have_card")) {
                    if (!activity.isFinishing()) {
                        activity.showMessageDialog(activity.getString(R.string.notification), activity.getString(R.string.alert_no_have_card), 2);
                        return;
                    }
                    return;
                } else if (!activity.isFinishing() && !main.actionInProgress) {
                    main.actionInProgress = true;
                    activity.startActivity(new Intent(activity.getApplicationContext(), events.class));
                    return;
                } else {
                    return;
                }
            default:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogThemeBlack);
                View view = LayoutInflater.from(activity).inflate(R.layout._dialog_rate, null);
                Button okButton = (Button) view.findViewById(R.id.button_rate_ok);
                Button cancelButton = (Button) view.findViewById(R.id.button_rate_cancel);
                builder.setView(view);
                // Not cancelable, so the back key and outside taps do not close it; only its
                // buttons do.
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
                // Listeners are attached after show(); the buttons come from the view inflated
                // earlier.
                cancelButton.setOnClickListener(new DismissDialogClickListener(dialog, 1));
                okButton.setOnClickListener(new MultiActionListener(6, activity, dialog));
                return;
        }
    }
}
