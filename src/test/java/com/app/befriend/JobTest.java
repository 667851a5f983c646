package com.app.befriend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** Runs the app's screens under Robolectric against the replacement server on var_app_site's port. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    static BackendServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            String site = RuntimeEnvironment.getApplication().getString(R.string.var_app_site);
            server = BackendServer.start(java.net.URI.create(site).getPort());
        }
    }

    /** The screen that the given one started last, once it has started one. */
    static Intent nextStarted(Activity screen) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Starts the app (welcome makes the device id), registers the account in login_reg and logs in
     * through login, as a person would; returns the screen that login opened.
     */
    static Intent signIn(String email, String pass) {
        nextStarted(Robolectric.buildActivity(welcome.class).setup().get());
        login_reg reg = Robolectric.buildActivity(login_reg.class).setup().get();
        reg.emailEdit.setText(email);
        reg.passEdit.setText(pass);
        reg.agreeCheckBox.setChecked(true);
        reg.doneButton.performClick();
        waitUntil(() -> reg.getSharedPreferences(reg.getString(R.string.app_settings), 0).contains("user_email"));
        while (shadowOf(reg).getNextStartedActivity() != null) {
            // screens started before the login are not the answer
        }
        login in = Robolectric.buildActivity(login.class).setup().get();
        in.emailEdit.setText(email);
        in.passwordEdit.setText(pass);
        in.doneButton.performClick();
        return nextStarted(in);
    }

    /** Lets the main looper and its clock run, as on the device, until the condition holds (10 s at most). */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
