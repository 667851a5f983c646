/*
 * Handles the unblock item in a blocklist row's popup menu. It removes the row's user id from the
 * "block_ids" string set in preferences and lowers the static resultCount. If rows remain and the
 * static lists match the list view, the row is dropped from every parallel list and a new
 * BlockedAdapter is installed. Otherwise the whole "block_ids" key is cleared and the empty status
 * is shown.
 */
package app.callbacks;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.app.befriend.R;
import com.app.befriend.blocklist;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class BlocklistMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final blocklist.BlockedAdapter holder;
    public final int position;

    public BlocklistMenuItemListener(blocklist.BlockedAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        blocklist.BlockedAdapter owner = holder;
        boolean handled = false;
        final int pos = position;
        if (item.getItemId() == R.id.action_blocklist_menu) {
            String itemIdentifier = (String) blocklist.userIds.get(pos);
            // Android forbids changing the set returned by getStringSet, so a copy is edited and
            // then stored.
            Set<String> blockedUserIds = new HashSet<>(owner.outer.preferences.getStringSet("block_ids", new HashSet<>()));
            for (Iterator<String> iteratorBuffer = blockedUserIds.iterator(); iteratorBuffer.hasNext();) {
                String contactItem = iteratorBuffer.next();
                // Ids are compared after trimming, and every match is removed, including
                // duplicates.
                if (contactItem.trim().equals(itemIdentifier)) iteratorBuffer.remove();
            }
            owner.outer.editor.putStringSet("block_ids", blockedUserIds);
            owner.outer.editor.apply();
            // The decrement happens before the check, so unblocking the last entry (1 to 0) always
            // takes the else branch.
            blocklist.resultCount--;
            // Removal runs only when pos is inside both the ids list and the adapter, and the two
            // sizes agree; otherwise the parallel lists are left untouched.
            if (blocklist.resultCount > 0 && owner.outer.listView.getAdapter().getCount() > 0 && blocklist.ids.size() > pos && owner.outer.listView.getAdapter().getCount() > pos
                    && blocklist.ids.size() == owner.outer.listView.getAdapter().getCount()) {
                // Drop the row from every parallel list and rebuild the adapter
                blocklist.ids.remove(pos);
                blocklist.userIds.remove(pos);
                blocklist.names.remove(pos);
                blocklist.ages.remove(pos);
                blocklist.goals.remove(pos);
                blocklist.countries.remove(pos);
                blocklist.cities.remove(pos);
                blocklist.photos.remove(pos);
                blocklist.genders.remove(pos);
                blocklist.onlineFlags.remove(pos);
                blocklist.accessLevels.remove(pos);
                // Clearing the adapter first and setting a new one forces the list to rebuild from
                // the shortened lists.
                owner.outer.listView.setAdapter(null);
                final blocklist.BlockedAdapter adapter = owner.outer.new BlockedAdapter();
                owner.outer.listView.setAdapter(adapter);
            } else {
                // This branch removes the whole "block_ids" key, so any ids still stored are
                // dropped along with this one.
                if (owner.outer.preferences.contains("block_ids")) {
                    owner.outer.editor.remove("block_ids");
                    owner.outer.editor.apply();
                }
                owner.outer.showStatus("", true);
            }
            handled = true;
        }
        // Only the unblock item counts as handled; other items return false for the menu to
        // process.
        return handled;
    }
}
