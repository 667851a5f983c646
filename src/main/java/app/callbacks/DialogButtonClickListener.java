/*
 * Handles positive buttons of alert dialogs on three activities, chosen by kind. Kind 0 leaves the
 * contact screen for shp, kind 1 sends the login screen to an app store page picked by the
 * var_app_store resource, and any other kind clears the login start time and restarts at welcome.
 * Each branch cancels the dialog first and sets a flag on the activity so a second tap does not
 * start another screen.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.app.befriend.R;
import com.app.befriend.contact;
import com.app.befriend.login;
import com.app.befriend.settings_act;
import com.app.befriend.shp;
import com.app.befriend.welcome;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final androidx.appcompat.app.AppCompatActivity activity;

    public DialogButtonClickListener(androidx.appcompat.app.AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intent intent;
        int kind = this.kind;
        androidx.appcompat.app.AppCompatActivity activity = this.activity;
        switch (kind) {
            case 0: {
                contact contact = (contact) activity;
                dialogInterface.cancel();
                // navigating guards against starting shp twice from repeated taps.
                if (!contact.isFinishing() && !contact.navigating) {
                    contact.navigating = true;
                    contact.startActivity(new Intent(contact, shp.class));
                }
                return;
            }
            case 1: {
                login login = (login) activity;
                dialogInterface.cancel();
                // The store string picks which market URL and which package key are used; a value
                // matching none of the four checked names does nothing.
                String string = login.getString(R.string.var_app_store);
                if (androidx.activity.TextHelpers.trimmedEquals(string, "google") || androidx.activity.TextHelpers.trimmedEquals(string, "site")) {
                    // Without the stored package key there is no page to open, so the tap only
                    // closes the dialog.
                    if (login.prefs.contains("app_package")) {
                        try {
                            // autoFillSuppressed acts as a one-shot guard here: it is set before
                            // the launch, so later taps return without opening the store again.
                            if (!login.isFinishing() && !login.autoFillSuppressed) {
                                login.autoFillSuppressed = true;
                                // The market prefix and the package name are both trimmed before
                                // joining, so stray spaces in either do not break the URL.
                                login.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(login.getString(R.string.var_app_market).trim() + login.prefs.getString("app_package", login.getPackageName()).trim())));
                            }
                            // This return ends the branch whether the store opened or the guard
                            // blocked it; only an exception reaches the fallback.
                            return;
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            // the store link could not be opened, so the guard is released for the web fallback
                            login.autoFillSuppressed = false;
                            // With the guard just released, this check fails only when the
                            // activity is finishing.
                            if (!login.isFinishing() && !login.autoFillSuppressed) {
                                login.autoFillSuppressed = true;
                                // The web URL is built here but launched by the shared
                                // startActivity below, which has its own catch.
                                intent = new Intent("android.intent.action.VIEW", Uri.parse(login.getString(R.string.var_app_gp_market_url).trim() + login.prefs.getString("app_package", login.getPackageName()).trim()));
                            } else {
                                return;
                            }
                        }
                    } else {
                        return;
                    }
                } else if (androidx.activity.TextHelpers.trimmedEquals(string, "rus")) {
                    if (login.prefs.contains("app_package_rus")) {
                        if (!login.isFinishing() && !login.autoFillSuppressed) {
                            login.autoFillSuppressed = true;
                            intent = new Intent("android.intent.action.VIEW", Uri.parse(login.getString(R.string.var_app_rus_market_url).trim() + login.prefs.getString("app_package_rus", login.getPackageName()).trim()));
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else if (androidx.activity.TextHelpers.trimmedEquals(string, "nash")) {
                    if (login.prefs.contains("app_package_nash")) {
                        if (!login.isFinishing() && !login.autoFillSuppressed) {
                            login.autoFillSuppressed = true;
                            intent = new Intent("android.intent.action.VIEW", Uri.parse(login.getString(R.string.var_app_nash_market_url).trim() + login.prefs.getString("app_package_nash", login.getPackageName()).trim()));
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
                // Every path that builds an intent ends here; if no app can open it the error is
                // printed and nothing else happens.
                try {
                    login.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                settings_act settings_act = (settings_act) activity;
                boolean settingsChanged = settings_act.settingsChanged;
                dialogInterface.cancel();
                // The saved login start time is removed before the restart, and only when it
                // exists.
                if (settings_act.prefs.contains("time_login_start")) {
                    settings_act.prefsEditor.remove("time_login_start");
                    settings_act.prefsEditor.apply();
                }
                if (!settings_act.isFinishing() && !settings_act.settingsChanged) {
                    settings_act.settingsChanged = true;
                    // 67108864 is FLAG_ACTIVITY_CLEAR_TOP and 268435456 is FLAG_ACTIVITY_NEW_TASK,
                    // so welcome starts with the activities above it cleared.
                    settings_act.startActivity(new Intent(settings_act, welcome.class).addFlags(67108864).addFlags(268435456));
                    return;
                }
                return;
            }
        }
    }
}
