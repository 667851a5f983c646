/*
 * Checks the rating screen: users are ordered by badge count, a row opens that user's contact
 * card, and the viewer's own row opens a card with no like, message, gift, report, block or
 * favorites action. Badge text is read from rows drawn straight from the adapter, so it does not
 * depend on layout. Each test waits for the adapter to be set before reading rows.
 */
package com.app.befriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RatingTest extends JobTest {

    static String badgesIn(rating screen, int row) {
        // Builds the row afresh from the adapter, so any position can be read whether or not it is
        // on screen.
        return ((TextView) screen.listView.getAdapter().getView(row, null, screen.listView).findViewById(R.id.text_rating_badges)).getText().toString();
    }

    @Test
    public void usersAreRankedByTheirBadgesAndARowOpensTheCard() {
        contact his = ContactTest.seenBy("rating", "Корней", "Устинья").get();
        ContactTest.tap(his.likeButton);
        // The like must have reached the account's liked_ids before the rating is loaded, so that
        // it counts toward the order and badges asserted below.
        waitUntil(() -> his.containsId("he.rating@mail.ru", "liked_ids"));
        rating screen = Robolectric.buildActivity(rating.class).setup().get();
        waitUntil(() -> screen.listView.getAdapter() != null);
        int he = ContactTest.rowOf(screen.listView, R.id.text_rating_name_age, "Корней");
        int she = ContactTest.rowOf(screen.listView, R.id.text_rating_name_age, "Устинья");
        // Both users must be listed, with the liked one ranked above the other.
        assertTrue(he >= 0 && he < she);
        assertEquals("110", badgesIn(screen, he));
        assertEquals("105", badgesIn(screen, she));
        ContactTest.tapRow(screen.listView, R.id.text_rating_name_age, "Корней");
        assertEquals("he.rating@mail.ru", nextStarted(screen).getStringExtra("contact_userid"));
    }

    @Test
    public void myOwnRowOpensMyCardWithoutLikeMessageGiftOrReport() {
        signIn("yakov.rating@mail.ru", "secret7");
        saveCard("Яков", 0);
        rating screen = Robolectric.buildActivity(rating.class).setup().get();
        waitUntil(() -> screen.listView.getAdapter() != null);
        ContactTest.tapRow(screen.listView, R.id.text_rating_name_age, "Яков");
        contact mine = Robolectric.buildActivity(contact.class, nextStarted(screen)).setup().get();
        assertEquals(View.GONE, mine.likeButton.getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.button_contact_mess).getVisibility());
        assertEquals(View.GONE, mine.giftButton.getVisibility());
        // Idling the main looper lets the toolbar menu be inflated and prepared before item
        // visibility is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Menu menu = ((androidx.appcompat.widget.Toolbar) mine.findViewById(R.id.toolbar_contact)).getMenu();
        assertFalse(menu.findItem(R.id.action_contact_report).isVisible());
        assertFalse(menu.findItem(R.id.action_contact_blockuser).isVisible());
        assertFalse(menu.findItem(R.id.action_contact_favorites).isVisible());
    }
}
