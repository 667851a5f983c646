/*
 * Handles popup-menu choices for one row of the dialogs screen, reaching the activity through
 * owner.outer and the static lists dialogs.userIds and dialogs.dialogIds at the stored position.
 * Block adds the user id to the "block_ids" preference set and raises "reload_cards". Delete asks
 * for confirmation, but only after bounds and consistency checks. Report opens the report activity
 * unless this user was already reported. The method returns true for these three ids and false for
 * any other.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.app.befriend.R;
import com.app.befriend.dialogs;
import com.app.befriend.report;

import java.util.HashSet;
import java.util.Set;

public final class DialogMenuItemListener
    implements PopupMenu.OnMenuItemClickListener {

    public final dialogs.DialogAdapter owner;
    /**
     * Index into both static lists, captured when the listener is created.
     */
    public final int position;

    public DialogMenuItemListener(dialogs.DialogAdapter o, int p) {
        this.owner = o; this.position = p;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        dialogs.DialogAdapter owner = this.owner;
        int id = item.getItemId();
        boolean consumed = false;
        int position = this.position;
        dialogs c = owner.outer;
        if (id == R.id.action_dialogs_blockuser) {
            consumed = true;
            if (!c.hasMatchingEntry((String) dialogs.userIds.get(position), "block_ids")) {
                String uid = (String) dialogs.userIds.get(position);
                // getStringSet's returned set must not be modified, so a fresh set is built.
                // Adding an id that is already present changes nothing.
                Set<String> blockIds = c.prefs.getStringSet("block_ids", new HashSet<String>());
                HashSet<String> newBlocks = new HashSet<>();
                newBlocks.add(uid);
                newBlocks.addAll(blockIds);
                c.prefsEditor.putStringSet("block_ids", newBlocks);
                c.prefsEditor.apply();
                // The second apply also persists "reload_cards"; the first has already written the
                // new block set.
                c.prefsEditor.putBoolean("reload_cards", true);
                c.prefsEditor.apply();
            }
        } else if (id == R.id.action_dialogs_delete) {
            consumed = true;
            if (position < 0) {
                // no-op
            } else {
                boolean hasItems = c.listView.getAdapter().getCount() > 0;
                // The dialog is shown only when the adapter has rows, position is below both
                // dialogIds.size() and the adapter count, the two counts are equal and the
                // activity is not finishing. For example, with 5 rows and position 5, nothing
                // happens.
                if (!hasItems || dialogs.dialogIds.size() <= position
                        || (c.listView.getAdapter().getCount() <= position
                            || dialogs.dialogIds.size() != c.listView.getAdapter().getCount())
                        || c.isFinishing()) {
                    // skip
                } else {
                    final String title = c.getString(R.string.dialogs_delete_cap);
                    final String msg = c.getString(R.string.dialog_delete);
                    String uidToDelete = (String) dialogs.userIds.get(position);
                    AlertDialog.Builder builder = new AlertDialog.Builder(c, R.style.DialogThemeWhite);
                    builder.setTitle(title).setMessage(msg).setCancelable(false).setIcon(R.drawable.app_icon_small_dlg);
                    builder.setPositiveButton(c.getString(R.string.yes), new DialogRetryClick(c, uidToDelete, position));
                    builder.setNegativeButton(c.getString(R.string.no), new DialogCloseListener(1));
                    builder.show();
                }
            }
        } else if (id == R.id.action_dialogs_report) {
            consumed = true;
            String dialogId = (String) dialogs.dialogIds.get(position);
            String userId = (String) dialogs.userIds.get(position);
            // A user already recorded under "report_ids" gets a toast instead of a new report
            // screen.
            if (!c.hasMatchingEntry(userId, "report_ids")) {
                if (!c.isFinishing()) {
                    Intent reportIntent = new Intent(c, report.class);
                    reportIntent.putExtra("report_id", dialogId);
                    reportIntent.putExtra("report_userid", userId);
                    reportIntent.putExtra("report_mess", "");
                    // The static contactOpening flag is set before startActivity, so repeated taps
                    // while it stays true do not open a second report screen.
                    if (!dialogs.contactOpening) {
                        dialogs.contactOpening = true;
                        c.startActivity(reportIntent);
                    }
                }
            } else {
                Toast.makeText(c.getApplicationContext(), c.getString(R.string.already_send_report), Toast.LENGTH_SHORT).show();
            }
        }
        return consumed;
    }
}
