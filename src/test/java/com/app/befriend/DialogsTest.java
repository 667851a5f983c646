/*
 * Tests the conversation list screen, which openDialogs opens and waits on until its progress bar
 * hides. The name in a row opens the chat and the photo opens the card. Row actions go through a
 * popup menu that rowMenu drives, while toolbar actions are sent straight to
 * onOptionsItemSelected. State is read from static lists on dialogs, such as statuses, dialogIds
 * and userIds, after each refresh.
 */
package com.app.befriend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class DialogsTest extends PeopleTest {

    static dialogs openDialogs() {
        dialogs screen = Robolectric.buildActivity(dialogs.class).setup().get();
        waitUntil(() -> screen.progressBar.getVisibility() != View.VISIBLE);
        return screen;
    }

    static void rowMenu(dialogs screen, int position, int item) {
        // The delete image opens a popup that Robolectric records as the latest. Its listener is
        // called directly with the chosen item, as a real tap would.
        row(screen.listView, position).findViewById(R.id.cimage_dialog_view_delete).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void myConversationsLoadAndARowOpensTheChatOrTheCard() {
        personWithCard("olga.dlg@mail.ru", "Olga");
        personWithCard("ivan.dlg@mail.ru", "Ivan");
        write("olga.dlg@mail.ru", "Olga", "Привет, Ольга");
        logIn("olga.dlg@mail.ru");
        dialogs screen = openDialogs();
        // One written message gives one row, labelled with the writer's name and age, with that
        // message as its text.
        assertEquals(1, screen.listView.getAdapter().getCount());
        View row = row(screen.listView, 0);
        assertEquals("Ivan, 27", ((TextView) row.findViewById(R.id.txt_dialog_view_name)).getText().toString());
        assertEquals("Привет, Ольга", ((TextView) row.findViewById(R.id.txt_dialog_view_text)).getText().toString());
        row.findViewById(R.id.txt_dialog_view_name).performClick();
        Intent chat = nextStarted(screen);
        assertEquals(dialog_details.class.getName(), chat.getComponent().getClassName());
        assertEquals("ivan.dlg@mail.ru", chat.getStringExtra("dialog_userid"));
        Robolectric.buildActivity(dialog_details.class, chat).setup();
        waitUntil(() -> dialog_details.messages.size() == 1);
        assertEquals("Привет, Ольга", dialog_details.messages.get(0));
        // The list is reopened before the photo link is tested.
        screen = openDialogs();
        row(screen.listView, 0).findViewById(R.id.cimage_dialog_view_photo).performClick();
        Intent card = nextStarted(screen);
        assertEquals(contact.class.getName(), card.getComponent().getClassName());
        assertEquals("Ivan", card.getStringExtra("contact_name"));
    }

    @Test
    public void markAllReadShowsTheRowsReadAtTheNextRefresh() {
        personWithCard("olga.read@mail.ru", "Olga");
        personWithCard("ivan.read@mail.ru", "Ivan");
        write("olga.read@mail.ru", "Olga", "Ты здесь?");
        logIn("olga.read@mail.ru");
        dialogs screen = openDialogs();
        // statuses holds "0" for the unread row; after mark-all-read it becomes "1" at the list's
        // next refresh.
        assertEquals("0", dialogs.statuses.get(0));
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_dialogs_main_markallread));
        waitUntil(() -> dialogs.statuses.get(0).equals("1"));
    }

    @Test
    public void deleteOneAndDeleteAllAfterTheirConfirm() {
        personWithCard("olga.del@mail.ru", "Olga");
        personWithCard("ivan.del@mail.ru", "Ivan");
        write("olga.del@mail.ru", "Olga", "Первое");
        personWithCard("petr.del@mail.ru", "Petr");
        buyAccess("petr77");
        write("olga.del@mail.ru", "Olga", "Второе");
        logIn("olga.del@mail.ru");
        dialogs screen = openDialogs();
        // Two writers give two conversations. Deleting row 0 after confirming leaves only the
        // first writer's, whose photo contour is then invisible.
        assertEquals(2, dialogs.dialogIds.size());
        rowMenu(screen, 0, R.id.action_dialogs_delete);
        answerAlert(android.content.DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> dialogs.dialogIds.size() == 1);
        assertEquals("ivan.del@mail.ru", dialogs.userIds.get(0));
        assertEquals(View.INVISIBLE, row(screen.listView, 0).findViewById(R.id.contour_dialog_view_photo).getVisibility());
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_dialogs_main_deleteall));
        answerAlert(android.content.DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> screen.emptyText.getVisibility() == View.VISIBLE);
        // A freshly opened screen is also empty, so delete-all took effect beyond the screen that
        // ran it.
        assertEquals(View.VISIBLE, openDialogs().emptyText.getVisibility());
    }

    @Test
    public void aReportIsSentOnceAndBlockHidesTheRow() {
        personWithCard("olga.blk@mail.ru", "Olga");
        personWithCard("ivan.blk@mail.ru", "Ivan");
        write("olga.blk@mail.ru", "Olga", "Привет");
        logIn("olga.blk@mail.ru");
        dialogs screen = openDialogs();
        rowMenu(screen, 0, R.id.action_dialogs_report);
        Intent toReport = nextStarted(screen);
        assertEquals("ivan.blk@mail.ru", toReport.getStringExtra("report_userid"));
        report form = Robolectric.buildActivity(report.class, toReport).setup().get();
        ((EditText) form.findViewById(R.id.edit_report_text)).setText("Пишет оскорбления в каждом сообщении");
        form.findViewById(R.id.button_report_send).performClick();
        // The report counts as sent once report_ids appears in the form's preferences. A second
        // report on the same row only shows the already-sent toast, and blocking leaves the list
        // empty.
        waitUntil(() -> prefs(form).contains("report_ids"));
        dialogs again = openDialogs();
        rowMenu(again, 0, R.id.action_dialogs_report);
        assertEquals(again.getString(R.string.already_send_report), ShadowToast.getTextOfLatestToast());
        rowMenu(again, 0, R.id.action_dialogs_blockuser);
        waitUntil(() -> again.emptyText.getVisibility() == View.VISIBLE);
    }
}
