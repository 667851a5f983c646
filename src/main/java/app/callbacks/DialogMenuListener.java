/*
 * Handles the dialog details popup menu, with three actions on the user in
 * dialog_details.dialogUserId: opening the report screen, opening the gifts dialog, and blocking.
 * Report and block first check the screen's stored id lists through hasMatchingEntry, so each user
 * is reported or blocked only once. Blocking writes the id into the block_ids preference set and
 * closes the screen.
 */
package app.callbacks;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.app.befriend.R;
import com.app.befriend.dialog_details;
import com.app.befriend.report;

import java.util.HashSet;
import java.util.Set;

/**
 * Listener for the dialog details popup menu.
 */
public final class DialogMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final dialog_details dialog;
    public final String reportId;

    public DialogMenuListener(dialog_details dialog, String reportId) {
        this.dialog = dialog;
        this.reportId = reportId;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        dialog_details scr = this.dialog;
        boolean offline = false;

        // Returning true marks the item as handled; an unknown id returns false, meaning not
        // handled.
        switch (item.getItemId()) {
            case R.id.action_dialogs_det_report:
                String userId = dialog_details.dialogUserId;
                if (!scr.hasMatchingEntry(userId, "report_ids")) {
                    if (!scr.isFinishing()) {
                        Intent report_int = new Intent(scr, report.class);
                        report_int.putExtra("report_id", this.reportId);
                        report_int.putExtra("report_userid", userId);
                        report_int.putExtra("report_mess", "");
                        // The static launchingAccess flag is set before startActivity, so a second
                        // tap while it is still set opens no second report screen.
                        if (!dialog_details.launchingAccess) {
                            dialog_details.launchingAccess = true;
                            scr.startActivity(report_int); // Open report activity
                        }
                    }
                } else {
                    Toast.makeText(scr.getApplicationContext(),
                            scr.getString(R.string.already_send_report),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_dialogs_det_gift:
                // offline is reused as a general blocking flag: both no connection and a missing
                // user_add_card set it, and either one keeps the gifts dialog from opening.
                if (dialog_details.isOffline(scr)) {
                    if (!scr.isFinishing()) {
                        scr.showAlert(scr.getString(R.string.notification),
                                scr.getString(R.string.error_no_internet),
                                0);
                    }
                    offline = true; // Gone offline
                }
                if (!scr.prefs.contains("user_add_card")) {
                    if (!scr.isFinishing()) {
                        scr.showAlert(scr.getString(R.string.notification),
                                scr.getString(R.string.alert_gift),
                                0);
                    }
                    offline = true;
                }
                // A missing user_have_card shows its own alert whatever the earlier checks found,
                // so up to three alerts can appear in a row; the dialog opens only when all three
                // checks pass.
                if (!scr.prefs.contains("user_have_card")) {
                    if (!scr.isFinishing()) {
                        scr.showAlert(scr.getString(R.string.notification),
                                scr.getString(R.string.alert_no_have_card),
                                0);
                    }
                } else {
                    if (!offline) {
                        if (!scr.isFinishing()) {
                            scr.showGiftsDialog();
                        }
                    }
                }
                break;
            case R.id.action_dialogs_det_blockuser:
                String userId1 = dialog_details.dialogUserId;
                if (!scr.hasMatchingEntry(userId1, "block_ids")) {
                    // A new set is built instead of adding to the returned one, because a set from
                    // getStringSet must not be modified; the new id plus all stored ids is written
                    // back.
                    Set<String> blockList = scr.prefs.getStringSet("block_ids", new HashSet<>());
                    Set<String> newBlocks = new HashSet<>();
                    newBlocks.add(userId1);
                    newBlocks.addAll(blockList);
                    scr.prefsEditor.putStringSet("block_ids", newBlocks);
                    scr.prefsEditor.apply();
                    // reload_cards waits in the editor and is committed by the apply on the next
                    // line, together with action_finish, before the screen finishes.
                    scr.prefsEditor.putBoolean("reload_cards", true);
                    scr.prefsEditor.putBoolean("action_finish", true).apply();
                    scr.finish();
                }
                break;
            default:
                return false;
        }
        return true;
    }
}
