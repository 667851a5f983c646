/*
 * Checks the list of users online now. Three accounts save cards, and the one signed in last opens
 * the list. The list must contain the others but not the viewer. A tapped row must start the
 * contact screen with that user's id and name.
 */
package com.app.befriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OnlineTest extends JobTest {

    @Test
    public void theUsersOnlineNowAreListedAndARowOpensTheirCard() {
        signIn("frol.online@mail.ru", "secret7");
        saveCard("Фрол", 0);
        signIn("glafira.online@mail.ru", "secret7");
        saveCard("Глафира", 1);
        signIn("marfa.online@mail.ru", "secret7");
        saveCard("Марфа", 1);
        online list = Robolectric.buildActivity(online.class).setup().get();
        waitUntil(() -> list.listView.getAdapter() != null);
        assertTrue(ContactTest.rowOf(list.listView, R.id.text_online_name_age, "Фрол") >= 0);
        // The account signed in last is the viewer, and the assertion expects it to be absent from
        // the list.
        assertEquals(-1, ContactTest.rowOf(list.listView, R.id.text_online_name_age, "Марфа"));
        assertEquals(list.getString(R.string.online_who), list.toolbar.getSubtitle().toString());
        ContactTest.tapRow(list.listView, R.id.text_online_name_age, "Глафира");
        Intent card = nextStarted(list);
        assertEquals(contact.class.getName(), card.getComponent().getClassName());
        assertEquals("glafira.online@mail.ru", card.getStringExtra("contact_userid"));
        assertEquals("Глафира", card.getStringExtra("contact_name"));
    }
}
