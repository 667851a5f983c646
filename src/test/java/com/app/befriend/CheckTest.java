/*
 * Drives the check screen under Robolectric. A signed-in user with a saved card passes the intro
 * and types a wish, which find submits; the test then reads either the access screen it started or
 * the searching state the screen shows. The first test follows one wish through a purchase of
 * access, a pause and resume, and a second screen instance that restores it from preferences, then
 * cancels it and starts another. The second test covers the switch from intro to input and a wish
 * too short to be searched.
 */
package com.app.befriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CheckTest extends JobTest {

    /** The wish typed and looked for; the access screen it opens without full access, or null. */
    static Intent find(check screen, String wish) {
        screen.findEdit.setText(wish);
        screen.findButton.performClick();
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so a
        // later call sees only activities started after this search.
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and stored state
     * are ready when this returns.
     */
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
        // Before access is bought, the search starts the access screen; only its blink_func extra
        // is checked.
        assertEquals(6, find(screen, "Ищу попутчика в горы").getIntExtra("blink_func", 0));
        buyAccess("IVAN77");

        // After the purchase and a pause/resume cycle, the same wish must start nothing and show
        // the progress bar and the goal instead.
        c.pause().resume();
        assertEquals(null, find(screen, "Ищу попутчика в горы"));
        assertEquals(View.VISIBLE, screen.findProgress.getVisibility());
        assertEquals("Ищу попутчика в горы", screen.goalText.getText().toString());
        // A second instance must restore the goal under check_goal and offer the cancel image.
        check again = openCheck().get();
        assertEquals(View.VISIBLE, again.cancelImage.getVisibility());
        assertEquals("Ищу попутчика в горы", again.goalText.getText().toString());
        again.cancelImage.performClick();
        assertEquals(View.VISIBLE, again.findEdit.getVisibility());
        // Cancelling brings the input back and removes check_goal; the next search stores the new
        // wish under that key.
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
        // The padded wish is ten characters with its spaces but six without them; the test expects
        // it to be refused, the input to stay shown and nothing to be stored.
        assertEquals(null, find(screen, "  в горы  "));
        assertEquals(View.VISIBLE, screen.findEdit.getVisibility());
        assertFalse(screen.preferences.contains("check_goal"));
    }
}
