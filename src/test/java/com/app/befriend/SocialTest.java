/*
 * Checks the social screen reached from settings. Each icon starts an ACTION_VIEW intent with its
 * group address, and the close button finishes the screen.
 */
package com.app.befriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SocialTest extends JobTest {

    @Test
    public void theGroupLinksThatTheStartLoadsOpenAndCloseLeaves() {
        signIn("gleb.social@mail.ru", "secret7");
        // Welcome is run first and its next intent dropped, because the links checked below are
        // expected to be the ones the start has loaded.
        nextStarted(Robolectric.buildActivity(welcome.class).setup().get());
        settings_act settings = Robolectric.buildActivity(settings_act.class).setup().get();
        settings.findViewById(R.id.text_sett_social).performClick();
        social screen = Robolectric.buildActivity(social.class, nextStarted(settings)).setup().get();
        screen.findViewById(R.id.social_tel_img).performClick();
        Intent tel = nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, tel.getAction());
        assertEquals("https://t.me/befriend_app", tel.getDataString());
        screen.findViewById(R.id.social_vk_img).performClick();
        assertEquals("https://vk.com/befriend_app", nextStarted(screen).getDataString());
        screen.findViewById(R.id.button_social_close).performClick();
        assertTrue(screen.isFinishing());
    }
}
