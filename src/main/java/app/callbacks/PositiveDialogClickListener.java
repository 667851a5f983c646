/*
 * Runs the confirm button of alert dialogs on three activities, chosen by kind. Kind 0 clears the
 * stored block list, kind 1 opens shp from dialog details, and any other kind sends the account
 * deletion request from settings.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.app.befriend.R;
import com.app.befriend.blocklist;
import com.app.befriend.dialog_details;
import com.app.befriend.settings_act;
import com.app.befriend.shp;

public final class PositiveDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final androidx.appcompat.app.AppCompatActivity activity;

    public PositiveDialogClickListener(androidx.appcompat.app.AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        androidx.appcompat.app.AppCompatActivity activity = this.activity;
        switch (kind) {
            case 0: {
                blocklist blocklist = (blocklist) activity;
                dialogInterface.dismiss();
                // The stored ids are removed only when present, and the status is refreshed either
                // way.
                if (blocklist.preferences.contains("block_ids")) {
                    blocklist.editor.remove("block_ids");
                    blocklist.editor.apply();
                }
                blocklist.showStatus("", true);
                return;
            }
            case 1: {
                dialog_details dialog_details = (dialog_details) activity;
                dialogInterface.cancel();
                // launchingAccess is set before the start, so repeated taps open shp once.
                if (!dialog_details.isFinishing() && !dialog_details.launchingAccess) {
                    dialog_details.launchingAccess = true;
                    dialog_details.startActivity(new Intent(dialog_details, shp.class));
                    return;
                }
                return;
            }
            default: {
                settings_act settings_act = (settings_act) activity;
                dialogInterface.cancel();
                // Each confirmation makes a new queue, and both callbacks get that same queue.
                com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(settings_act);
                // The URL is the site resource followed by the script path resource.
                requestQueue.add(new AccountDeleteRequest(settings_act, settings_act.getString(R.string.var_app_site) + settings_act.getString(R.string.app_php_my_card), new DispatchCallback(12, settings_act, requestQueue), new UiCallbackRouter(11, settings_act, requestQueue)));
                return;
            }
        }
    }
}
