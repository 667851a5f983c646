/*
 * Tests the events feed, which lists what other accounts did to the signed-in user and sends each
 * row to the matching screen. The first test makes a gift, a message, a visit and a like, then
 * expects three rows in the reverse of that order; the message adds no row of its own. Each row's
 * name opens the screen for its kind of event, and its photo opens the sender's card. The second
 * test checks that events already shown once are drawn in grey the next time the feed opens.
 */
package com.app.befriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class EventsTest extends PeopleTest {

    static String eventLabel(events screen, int position) {
        // Reads the event kind shown in the row at this position.
        return ((TextView) row(screen.listview, position).findViewById(R.id.text_events_event)).getText().toString();
    }

    static String opens(events screen, int position) {
        // Taps the name in the row and returns the class of the screen that this started.
        row(screen.listview, position).findViewById(R.id.text_events_name_age).performClick();
        return nextStarted(screen).getComponent().getClassName();
    }

    @Test
    public void aVisitALikeAndAGiftShowAndOpenTheirScreens() {
        personWithCard("olga.evt@mail.ru", "Olga");
        personWithCard("ivan.evt@mail.ru", "Ivan");
        sendGift(chatWith("olga.evt@mail.ru", "Olga"));
        write("olga.evt@mail.ru", "Olga", "Привет");
        visitAndLikeFirstConversation();
        logIn("olga.evt@mail.ru");
        events screen = openEvents();
        assertEquals(3, screen.listview.getAdapter().getCount());
        assertEquals(screen.getString(R.string.event_like), eventLabel(screen, 0));
        assertEquals(screen.getString(R.string.event_guest), eventLabel(screen, 1));
        assertEquals(screen.getString(R.string.event_gift), eventLabel(screen, 2));
        assertEquals(dialogs.class.getName(), opens(screen, 0));
        assertEquals(my_guests.class.getName(), opens(screen, 1));
        assertEquals(my_gifts.class.getName(), opens(screen, 2));
        row(screen.listview, 0).findViewById(R.id.cimage_events_photo).performClick();
        Intent sender = nextStarted(screen);
        assertEquals(contact.class.getName(), sender.getComponent().getClassName());
        assertEquals("ivan.evt@mail.ru", sender.getStringExtra("contact_userid"));
    }

    static events openEvents() {
        events screen = Robolectric.buildActivity(events.class).setup().get();
        // The list becomes visible only after the events have loaded.
        waitUntil(() -> screen.listview.getVisibility() == View.VISIBLE);
        return screen;
    }

    static int labelColour(events screen) {
        return ((TextView) row(screen.listview, 0).findViewById(R.id.text_events_event)).getCurrentTextColor();
    }

    @Test
    public void eventsLeftOnceAreShownSeen() {
        personWithCard("olga.seen@mail.ru", "Olga");
        personWithCard("ivan.seen@mail.ru", "Ivan");
        sendGift(chatWith("olga.seen@mail.ru", "Olga"));
        logIn("olga.seen@mail.ru");
        ActivityController<events> first = Robolectric.buildActivity(events.class).setup();
        waitUntil(() -> first.get().listview.getVisibility() == View.VISIBLE);
        // A newly shown event is drawn in a colour other than the resource grey. Pausing and
        // stopping the first screen is what makes the feed from a fresh screen show it in grey.
        int grey = first.get().getResources().getColor(R.color.color_greydeep);
        assertNotEquals(grey, labelColour(first.get()));
        first.pause().stop();
        assertEquals(grey, labelColour(openEvents()));
    }
}
