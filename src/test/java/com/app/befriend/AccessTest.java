package com.app.befriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@Config(qualifiers = "ru-rRU")
public class AccessTest extends JobTest {

    @Test
    public void aMonthOfFullAccessIsBoughtWithEnoughBadgesOnly() {
        signIn("vera.access@mail.ru", "secret7");
        reopen();
        ActivityController<access> c = Robolectric.buildActivity(access.class).setup();
        access screen = c.get();
        assertEquals("300", ((android.widget.TextView) screen.findViewById(R.id.text_access_cost_1)).getText().toString());
        waitUntil(() -> access.funcIndex == 10);
        screen.findViewById(R.id.button_get_access_1).performClick();
        AlertDialog refused = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(refused).getMessage().toString().contains(" 300 "));
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(post("get_access", "param", "month").contains("no_badges"));

        server.addPromoCode("dostup", 300);
        assertEquals("success", post("enter_promocode", "promocode", "dostup"));
        c.pause().resume();
        waitUntil(() -> access.funcIndex == 310);
        screen.findViewById(R.id.button_get_access_1).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(screen::isFinishing);
        SharedPreferences prefs = screen.getSharedPreferences(screen.getString(R.string.app_settings), 0);
        assertTrue(prefs.getBoolean("user_full_access", false));
        assertTrue(post("get_badges").contains("\"count\":\"60\""));
        assertFalse(post("get_badges").contains("\"access\":\"\""));
    }
}
