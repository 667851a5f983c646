package com.app.befriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends JobTest {

    @Test
    public void firstStartMakesTheDeviceIdAndGoesToLogin() {
        ActivityController<welcome> c = Robolectric.buildActivity(welcome.class).setup();
        welcome w = c.get();
        SharedPreferences prefs = w.getSharedPreferences(w.getString(R.string.app_settings), 0);
        String id = prefs.getString("app_userid", "");
        assertEquals(20, id.length());
        assertEquals(new StringBuilder(id.substring(0, 10)).reverse().toString().toLowerCase()
                + new StringBuilder(id.substring(10)).reverse().toString().toLowerCase(), prefs.getString("app_userhash", ""));
        assertEquals(login.class.getName(), nextStarted(w).getComponent().getClassName());
    }

    @Test
    public void aNewAccountLogsInAndOpensTheTutorial() {
        assertEquals(tutorial.class.getName(), signIn("anna.start@mail.ru", "secret7").getComponent().getClassName());
    }
}
