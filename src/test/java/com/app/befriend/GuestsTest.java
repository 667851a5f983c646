/*
 * Checks the guests screen for an account whose card two others have opened. Three accounts save
 * cards, and the second and third each open the first account's card from the online list. The
 * first account then logs in and opens the guests screen, which should list two visitors. After
 * the menu action the list shrinks to the one visitor saved with gender row 1, and tapping that
 * row must start the contact screen for that visitor's account.
 */
package com.app.befriend;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

public class GuestsTest extends JobTest {

    /**
     * Returns the guests screen once its progress bar is no longer visible, so the list has
     * finished its first load.
     */
    static my_guests openGuests() {
        my_guests screen = Robolectric.buildActivity(my_guests.class).setup().get();
        waitUntil(() -> screen.progressBar.getVisibility() != android.view.View.VISIBLE);
        return screen;
    }

    @Test
    public void whoViewedMyCardIsListedFilteredByGenderAndOpens() {
        signIn("olimpiada.guests@mail.ru", "secret7");
        saveCard("Олимпиада", 1);
        signIn("prokhor.guests@mail.ru", "secret7");
        saveCard("Прохор", 0);
        ContactTest.openFromOnline("Олимпиада");
        signIn("akulina.guests@mail.ru", "secret7");
        saveCard("Акулина", 1);
        ContactTest.openFromOnline("Олимпиада");
        ContactTest.logIn("olimpiada.guests@mail.ru");
        my_guests screen = openGuests();
        // Two rows, because only the second and third accounts opened the first account's card.
        assertEquals(2, screen.listView.getAdapter().getCount());
        assertEquals(screen.getString(R.string.myguests_who), screen.toolbar.getSubtitle().toString());
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_myguests_menu));
        // The menu action reloads the list asynchronously and the adapter may not be set yet, so
        // the wait checks for null before counting.
        waitUntil(() -> screen.listView.getAdapter() != null && screen.listView.getAdapter().getCount() == 1);
        ContactTest.tapRow(screen.listView, R.id.text_myguests_name_age, "Акулина");
        Intent card = nextStarted(screen);
        assertEquals("akulina.guests@mail.ru", card.getStringExtra("contact_userid"));
    }
}
