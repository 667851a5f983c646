package com.app.befriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RatingTest extends JobTest {

    static String badgesIn(rating screen, int row) {
        return ((TextView) screen.listView.getAdapter().getView(row, null, screen.listView).findViewById(R.id.text_rating_badges)).getText().toString();
    }

    @Test
    public void usersAreRankedByTheirBadgesAndARowOpensTheCard() {
        contact his = ContactTest.seenBy("rating", "Корней", "Устинья").get();
        ContactTest.tap(his.likeButton);
        waitUntil(() -> his.containsId("he.rating@mail.ru", "liked_ids"));
        rating screen = Robolectric.buildActivity(rating.class).setup().get();
        waitUntil(() -> screen.listView.getAdapter() != null);
        int he = ContactTest.rowOf(screen.listView, R.id.text_rating_name_age, "Корней");
        int she = ContactTest.rowOf(screen.listView, R.id.text_rating_name_age, "Устинья");
        assertTrue(he >= 0 && he < she);
        assertEquals("110", badgesIn(screen, he));
        assertEquals("105", badgesIn(screen, she));
        ContactTest.tapRow(screen.listView, R.id.text_rating_name_age, "Корней");
        assertEquals("he.rating@mail.ru", nextStarted(screen).getStringExtra("contact_userid"));
    }
}
