/*
 * Handles the popup menu for one chat row on the main screen. position picks that row's entries in
 * main's static chatIds, chatUserIds and chatMessages lists. Blocking adds the user id to the
 * block_ids set and reloads the chats with the stored filters. Reporting opens the report screen
 * unless that user was already reported. Returning true marks the item as handled, and other ids
 * return false.
 */
package app.callbacks;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.app.befriend.R;
import com.app.befriend.main;
import com.app.befriend.report;

public final class MenuItemHandler implements PopupMenu.OnMenuItemClickListener {
    public final main.ChatAdapter holder;
    /**
     * Index into main's static chat lists. If those lists have changed since the menu opened, the
     * lookups can hit another row or throw IndexOutOfBoundsException.
     */
    public final int position;

    public MenuItemHandler(main.ChatAdapter menuHolder, int i) {
        this.holder = menuHolder;
        this.position = i;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        main.ChatAdapter menuHolder = this.holder;
        main mainVar = menuHolder.activity;
        switch (menuItem.getItemId()) {
            case R.id.action_chat_blockuser:
                // A user already in block_ids is skipped, so tapping block twice does not reload
                // the list a second time.
                if (!mainVar.setContainsEntry((String) main.chatUserIds.get(this.position), "block_ids")) {
                    mainVar.addToStringSet((String) main.chatUserIds.get(this.position), "block_ids");
                    // The adapter is cleared before requestChats runs, so the old rows are no
                    // longer shown.
                    mainVar.chatList.setAdapter(null);
                    // Each filter falls back to 0, or to an empty string for the text filters,
                    // when it is not stored.
                    mainVar.requestChats(mainVar.prefs.getInt("filter_country", 0), mainVar.prefs.getInt("filter_city", 0), mainVar.prefs.getInt("filter_age", 0), mainVar.prefs.getInt("filter_gender", 0), mainVar.prefs.getInt("filter_orientation", 0), mainVar.prefs.getInt("filter_goal", 0), mainVar.prefs.getString("filter_interests", ""), mainVar.prefs.getString("filter_name", ""));
                }
                return true;
            case R.id.action_chat_report: {
                String reportId = (String) main.chatIds.get(this.position);
                String reportUserId = (String) main.chatUserIds.get(this.position);
                // The report text is the chat message with a Chat: prefix, so hello becomes Chat:
                // hello.
                String reportMess = "Chat: " + ((String) main.chatMessages.get(this.position));
                // The already-reported check uses the user id, not the chat id. A match shows a
                // toast and opens nothing.
                if (mainVar.setContainsEntry(reportUserId, "report_ids")) {
                    Toast.makeText(mainVar.getApplicationContext(), mainVar.getString(R.string.already_send_report), 0).show();
                    return true;
                }
                if (!mainVar.isFinishing()) {
                    Intent intent = new Intent(mainVar, report.class);
                    intent.putExtra("report_id", reportId);
                    intent.putExtra("report_userid", reportUserId);
                    intent.putExtra("report_mess", reportMess);
                    // While actionInProgress is true, further report taps build the intent but
                    // start nothing.
                    if (!main.actionInProgress) {
                        main.actionInProgress = true;
                        mainVar.startActivity(intent);
                    }
                }
                return true;
            }
            default:
                return false;
        }
    }
}
