/*
 * Tests the block list screen. Users blocked from their contact cards appear by name and age, and
 * the row menu's action unblocks one; both the shown list and a newly built screen reflect the
 * change. The second test checks that unblocking one user leaves blocked another user whose
 * address ends with the same text. block and rows are helpers shared by both tests.
 */
package com.app.befriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPopupMenu;

public class BlocklistTest extends JobTest {

    /**
     * Blocks through the contact card's options menu, after which the card finishes itself.
     */
    static void block(String email) throws Exception {
        contact card = Robolectric.buildActivity(contact.class, contactOf(email)).setup().get();
        card.onOptionsItemSelected(new RoboMenuItem(R.id.action_contact_blockuser));
        assertTrue(card.isFinishing());
    }

    static List<String> rows(blocklist screen) {
        ListView list = screen.findViewById(R.id.listview_blocklist);
        // Loading counts as done when an adapter is set or the empty message shows. With no
        // adapter the loop adds nothing, so an empty list is returned.
        waitUntil(() -> list.getAdapter() != null || screen.findViewById(R.id.text_blocklist_nothing).getVisibility() == View.VISIBLE);
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text_blocklist_name_age)).getText().toString());
        return names;
    }

    @Test
    public void theBlockedUsersShowAndOneIsUnblocked() throws Exception {
        signIn("kira.block@mail.ru", "secret7");
        addCard("Кира");
        signIn("mark.block@mail.ru", "secret7");
        addCard("Марк");
        signIn("lev.block@mail.ru", "secret7");
        block("kira.block@mail.ru");
        block("mark.block@mail.ru");

        blocklist screen = Robolectric.buildActivity(blocklist.class).setup().get();
        List<String> names = rows(screen);
        assertEquals(2, names.size());
        // Each row reads name, comma, age, and the cards made by addCard show age 27 here.
        assertTrue(names.containsAll(List.of("Кира, 27", "Марк, 27")));
        ListView list = screen.findViewById(R.id.listview_blocklist);
        list.getAdapter().getView(names.indexOf("Кира, 27"), null, list).findViewById(R.id.cimage_blocklist_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with its unblock item instead of tapping the shown
        // menu.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_blocklist_menu));
        assertEquals(List.of("Марк, 27"), rows(screen));
        // A newly built screen loads the list again, which proves the unblock reached the server
        // and not just the shown rows.
        assertEquals(List.of("Марк, 27"), rows(Robolectric.buildActivity(blocklist.class).setup().get()));
    }

    @Test
    public void unblockingOneLeavesABlockedUserWhoseAddressEndsAlike() throws Exception {
        signIn("ann.alike@mail.ru", "secret7");
        addCard("Анна");
        signIn("joann.alike@mail.ru", "secret7");
        addCard("Жанна");
        signIn("lev.alike@mail.ru", "secret7");
        block("joann.alike@mail.ru");
        Robolectric.buildActivity(contact.class, contactOf("ann.alike@mail.ru")).setup();
        // Opening the card first shows that this user isn't marked blocked, even though a blocked
        // address ends with the same text.
        assertFalse(contact.blocked);
        block("ann.alike@mail.ru");

        blocklist screen = Robolectric.buildActivity(blocklist.class).setup().get();
        ListView list = screen.findViewById(R.id.listview_blocklist);
        int ann = rows(screen).indexOf("Анна, 27");
        list.getAdapter().getView(ann, null, list).findViewById(R.id.cimage_blocklist_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_blocklist_menu));
        // After reloading, only the user whose address ends alike is still blocked.
        assertEquals(List.of("Жанна, 27"), rows(Robolectric.buildActivity(blocklist.class).setup().get()));
    }
}
