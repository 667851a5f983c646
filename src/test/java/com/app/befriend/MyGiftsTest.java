/*
 * Checks the received-gifts screen my_gifts. Two accounts with cards are set up, and the account
 * signed in last sends two gifts to the first through the chat. The first account then logs back
 * in, sees both gifts, and deletes one through its row's popup menu. The remaining row's photo
 * opens the sender's contact screen. The screen loads its list asynchronously, so openGifts waits
 * until the progress view is hidden.
 */
package com.app.befriend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;

public class MyGiftsTest extends PeopleTest {

    static my_gifts openGifts() {
        my_gifts shelf = Robolectric.buildActivity(my_gifts.class).setup().get();
        waitUntil(() -> shelf.mygiftsProgress.getVisibility() != View.VISIBLE);
        return shelf;
    }

    @Test
    public void theGiftsIReceivedShowDeleteAndOpenTheSender() {
        personWithCard("olga.shelf@mail.ru", "Olga");
        personWithCard("ivan.shelf@mail.ru", "Ivan");
        // The second account is still signed in here, so it is the sender of both gifts.
        dialog_details chat = chatWith("olga.shelf@mail.ru", "Olga");
        sendGift(chat);
        sendGift(chat);
        logIn("olga.shelf@mail.ru");
        my_gifts shelf = openGifts();
        assertEquals(2, shelf.mygiftsListview.getAdapter().getCount());
        View first = row(shelf.mygiftsListview, 0);
        assertEquals("Ivan, 27", ((TextView) first.findViewById(R.id.text_mygifts_name_age)).getText().toString());
        first.findViewById(R.id.cimage_mygifts_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the menu item, as a tap on that item would
        // do.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_mygifts_menu));
        answerAlert(DialogInterface.BUTTON_POSITIVE);
        // my_gifts.ids is static and shrinks once the server confirms the delete. A fresh screen
        // is then opened to check the reloaded list.
        waitUntil(() -> my_gifts.ids.size() == 1);
        my_gifts again = openGifts();
        assertEquals(1, again.mygiftsListview.getAdapter().getCount());
        row(again.mygiftsListview, 0).findViewById(R.id.cimage_mygifts_photo).performClick();
        Intent sender = nextStarted(again);
        assertEquals(contact.class.getName(), sender.getComponent().getClassName());
        assertEquals("ivan.shelf@mail.ru", sender.getStringExtra("contact_userid"));
    }
}
