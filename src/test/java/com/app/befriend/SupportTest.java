/*
 * Runs the support screen under Robolectric as a signed-in user reaches it from the settings
 * screen: sign in, open support through the settings row, write a letter and press send.
 * supportFromSettings builds the support activity from the intent that the settings screen really
 * started. Both tests use signIn, nextStarted and waitUntil, which JobTest provides. The first
 * test checks that a valid letter goes out. The second checks that too-short letters are held back
 * and that a second letter after a sent one is refused.
 */
package com.app.befriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SupportTest extends JobTest {

    /**
     * Starts a settings activity, taps its support row and returns the intent that tap launched,
     * so each test opens support with exactly what settings sends it.
     */
    static Intent supportFromSettings() {
        settings_act settings = Robolectric.buildActivity(settings_act.class).setup().get();
        settings.findViewById(R.id.text_sett_support).performClick();
        return nextStarted(settings);
    }

    @Test
    public void aLetterIsSentFromTheSettings() {
        signIn("dina.support@mail.ru", "secret7");
        support screen = Robolectric.buildActivity(support.class, supportFromSettings()).setup().get();
        // The e-mail field is expected to hold the address used in signIn above, without the test
        // typing it.
        assertEquals("dina.support@mail.ru", ((EditText) screen.findViewById(R.id.support_email)).getText().toString());
        ((EditText) screen.findViewById(R.id.support_edit)).setText("Не приходят уведомления о сообщениях");
        screen.findViewById(R.id.button_apply_support).performClick();
        // The send is not over when the click returns, so the test polls until the screen
        // finishes; only then are the toast and the prefs flag checked.
        waitUntil(screen::isFinishing);
        assertEquals(screen.getString(R.string.support_success_send), ShadowToast.getTextOfLatestToast());
        // getBoolean defaults to false when the key is absent, so this passes only if the screen
        // wrote true after sending.
        assertTrue(screen.prefs.getBoolean("support_send_base", false));
    }

    @Test
    public void anEmptyOrShortLetterIsNotSentAndASecondLetterWaitsForTheAnswer() {
        signIn("egor.support@mail.ru", "secret7");
        Intent intent = supportFromSettings();
        support screen = Robolectric.buildActivity(support.class, intent).setup().get();
        // Neither the empty text nor the nine-character "Помогите!" may go out: after each click
        // the send button stays enabled and the screen stays open.
        for (String text : new String[]{"", "Помогите!"}) {
            ((EditText) screen.findViewById(R.id.support_edit)).setText(text);
            screen.findViewById(R.id.button_apply_support).performClick();
            assertTrue(screen.findViewById(R.id.button_apply_support).isEnabled());
            assertFalse(screen.isFinishing());
        }
        ((EditText) screen.findViewById(R.id.support_edit)).setText("Не приходят уведомления о сообщениях");
        screen.findViewById(R.id.button_apply_support).performClick();
        waitUntil(screen::isFinishing);
        // A new screen built from the same intent stands for opening support again; its letter
        // must be turned away with the support_already dialog instead of being sent.
        support again = Robolectric.buildActivity(support.class, intent).setup().get();
        ((EditText) again.findViewById(R.id.support_edit)).setText("Уведомления так и не приходят, помогите");
        again.findViewById(R.id.button_apply_support).performClick();
        assertEquals(screen.getString(R.string.support_already), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
