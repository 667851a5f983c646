package com.app.befriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class CheckTest extends JobTest {

    /** Waits for the alert with this message and taps its OK. */
    static void confirm(int message) {
        String text = RuntimeEnvironment.getApplication().getString(message);
        waitUntil(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && text.equals(String.valueOf(shadowOf(d).getMessage()));
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The wish typed and looked for; the access screen it opens without full access, or null. */
    static Intent find(check screen, String wish) {
        screen.findEdit.setText(wish);
        screen.findButton.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    static ActivityController<check> openCheck() {
        return Robolectric.buildActivity(check.class).setup();
    }

    @Test
    public void aWishIsLookedForUntilCancelledOnceFullAccessIsBought() {
        signIn("ivan.check@mail.ru", "secret7");
        saveCard("Иван", 0);
        ActivityController<check> c = openCheck();
        check screen = c.get();
        screen.startButton.performClick();
        ActivityController<access> a = Robolectric.buildActivity(access.class, find(screen, "Ищу попутчика в горы")).setup();
        assertEquals(6, a.get().getIntent().getIntExtra("blink_func", 0));

        server.addPromoCode("IVAN77", 300);
        badges b = Robolectric.buildActivity(badges.class).setup().get();
        waitUntil(() -> badges.savedBadges.length() == 6);
        b.findViewById(R.id.txt_badges_enterpromocode).performClick();
        AlertDialog promo = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) promo.findViewById(R.id.edit_promocode_enter)).setText("IVAN77");
        promo.findViewById(R.id.button_promocode_enter).performClick();
        confirm(R.string.badges_promocode_success);
        a.pause().resume();
        waitUntil(() -> access.funcIndex >= 300);
        a.get().findViewById(R.id.button_get_access_1).performClick();
        confirm(R.string.access_get_ok_1);
        waitUntil(a.get()::isFinishing);

        c.pause().resume();
        assertEquals(null, find(screen, "Ищу попутчика в горы"));
        assertEquals(View.VISIBLE, screen.findProgress.getVisibility());
        assertEquals("Ищу попутчика в горы", screen.goalText.getText().toString());
        check again = openCheck().get();
        assertEquals(View.VISIBLE, again.cancelImage.getVisibility());
        assertEquals("Ищу попутчика в горы", again.goalText.getText().toString());
        again.cancelImage.performClick();
        assertEquals(View.VISIBLE, again.findEdit.getVisibility());
        assertFalse(again.preferences.contains("check_goal"));
        find(again, "Ищу компанию на концерт");
        assertEquals(View.VISIBLE, again.findProgress.getVisibility());
        assertEquals("Ищу компанию на концерт", again.preferences.getString("check_goal", ""));
    }

    @Test
    public void theIntroLeadsToTheInputAndAWishUnderTenLettersIsNotLookedFor() {
        signIn("lev.check@mail.ru", "secret7");
        check screen = openCheck().get();
        assertEquals(View.VISIBLE, screen.startButton.getVisibility());
        assertEquals(View.INVISIBLE, screen.findEdit.getVisibility());
        screen.startButton.performClick();
        assertEquals(View.VISIBLE, screen.findEdit.getVisibility());
        assertEquals(View.INVISIBLE, screen.startButton.getVisibility());
        assertEquals(null, find(screen, "  в горы  "));
        assertEquals(View.VISIBLE, screen.findEdit.getVisibility());
        assertFalse(screen.preferences.contains("check_goal"));
    }
}
