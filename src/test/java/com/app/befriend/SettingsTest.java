/*
 * Covers the settings screen. The push checkbox must persist across new instances, and both
 * log-out and account deletion go through a confirming AlertDialog and land on welcome. After
 * deletion the old credentials must fail at login with the login_err message.
 */
package com.app.befriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingsTest extends JobTest {

    /**
     * Clicks the item, presses the positive button of the latest AlertDialog and returns the next
     * activity the screen started. The click must open a dialog, or the cast value is null and
     * getButton throws.
     */
    static Intent confirm(settings_act screen, int item) {
        screen.findViewById(item).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return nextStarted(screen);
    }

    @Test
    public void thePushSettingIsKept() {
        signIn("olga.settings@mail.ru", "secret7");
        settings_act screen = Robolectric.buildActivity(settings_act.class).setup().get();
        CheckBox push = screen.findViewById(R.id.checkbox_sett_push);
        // Push is expected to start checked for a newly signed-in account.
        assertTrue(push.isChecked());
        push.performClick();
        // A freshly built settings_act reads the stored value, so this checks what was saved and
        // not the clicked widget's own state.
        assertFalse(((CheckBox) Robolectric.buildActivity(settings_act.class).setup().get().findViewById(R.id.checkbox_sett_push)).isChecked());
        push.performClick();
        assertTrue(((CheckBox) Robolectric.buildActivity(settings_act.class).setup().get().findViewById(R.id.checkbox_sett_push)).isChecked());
    }

    @Test
    public void logOutReturnsToWelcomeAndItsLogin() {
        signIn("pavel.settings@mail.ru", "secret7");
        Intent welcome = confirm(Robolectric.buildActivity(settings_act.class).setup().get(), R.id.text_sett_exit);
        assertEquals(welcome.class.getName(), welcome.getComponent().getClassName());
        assertEquals(login.class.getName(), nextStarted(Robolectric.buildActivity(welcome.class, welcome).setup().get()).getComponent().getClassName());
    }

    @Test
    public void aDeletedAccountNoLongerLogsIn() {
        signIn("rita.settings@mail.ru", "secret7");
        Intent welcome = confirm(Robolectric.buildActivity(settings_act.class).setup().get(), R.id.text_sett_deleteacc);
        assertEquals(welcome.class.getName(), welcome.getComponent().getClassName());
        // Welcome's own start is taken and dropped here; the login screen below is built directly.
        nextStarted(Robolectric.buildActivity(welcome.class, welcome).setup().get());
        login in = Robolectric.buildActivity(login.class).setup().get();
        in.emailEdit.setText("rita.settings@mail.ru");
        in.passwordEdit.setText("secret7");
        in.doneButton.performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
            && in.getString(R.string.login_err).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }
}
