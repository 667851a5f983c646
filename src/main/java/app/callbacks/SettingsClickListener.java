/*
 * Handles two taps on the settings screen by kind. Kind 0 acts as back. Any other kind checks the
 * network first and, when connected, asks for confirmation before the account is deleted; the yes
 * button hands control to PositiveDialogClickListener kind 2, which sends the deletion request.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.app.befriend.R;
import com.app.befriend.settings_act;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final settings_act activity;

    public SettingsClickListener(settings_act activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        settings_act activity = this.activity;
        switch (kind) {
            case 0: {
                activity.onBackPressed();
                return;
            }
            default: {
                // "connectivity" is Context.CONNECTIVITY_SERVICE; the active network info is null
                // when no network is active.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService("connectivity")).getActiveNetworkInfo();
                // No network or one not yet connecting means the request would fail, so an error
                // dialog is shown instead.
                if ((activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) ? true : false) {
                    if (!activity.isFinishing()) {
                        activity.showDialog(activity.getString(R.string.notification), activity.getString(R.string.error_no_internet));
                        return;
                    }
                    return;
                } else if (!activity.isFinishing()) {
                    String string = activity.getString(R.string.notification);
                    String string2 = activity.getString(R.string.settings_delete_all);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogThemeWhite);
                    builder.setTitle(string);
                    builder.setMessage(string2);
                    // Not cancelable, so the user has to pick yes or no.
                    builder.setCancelable(false);
                    builder.setIcon(R.drawable.app_icon_small_dlg);
                    builder.setPositiveButton(activity.getString(R.string.yes), new PositiveDialogClickListener(activity, 2));
                    // Kind 7 falls to the default branch of DialogDismissListener, which cancels
                    // the dialog.
                    builder.setNegativeButton(activity.getString(R.string.no), new DialogDismissListener(7));
                    builder.show();
                    return;
                } else {
                    return;
                }
            }
        }
    }
}
