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

    /**
     * signIn for one more person on this device: the login waits until the registration has stored
     * this e-mail, not an e-mail that an earlier person left.
     */
    static Intent signInAs(String email) {
        nextStarted(Robolectric.buildActivity(welcome.class).setup().get());
        login_reg reg = Robolectric.buildActivity(login_reg.class).setup().get();
        reg.emailEdit.setText(email);
        reg.passEdit.setText("secret7");
        reg.agreeCheckBox.setChecked(true);
        reg.doneButton.performClick();
        waitUntil(() -> email.equals(reg.getSharedPreferences(reg.getString(R.string.app_settings), 0).getString("user_email", "")));
        while (shadowOf(reg).getNextStartedActivity() != null) {
            // screens started before the login are not the answer
        }
        login in = Robolectric.buildActivity(login.class).setup().get();
        in.emailEdit.setText(email);
        in.passwordEdit.setText("secret7");
        in.doneButton.performClick();
        return nextStarted(in);
    }

    /**
     * Fills new_card step by step as its owner would (gender: the row of its gender list) and saves
     * it; the photo is stored as new_card_photo stores an uploaded one.
     */
    static void saveCard(String name, int gender) {
        new_card card = Robolectric.buildActivity(new_card.class).setup().get();
        card.nameEdit.setText(name);
        card.ageEdit.setText("27");
        card.nextButton.performClick();
        card.cityText.performClick();
        card.onItemPicked(card.cityDialog.getSearchListItems().get(0));
        card.nextButton.performClick();
        card.genderText.performClick();
        card.onItemPicked(card.genderDialog.getSearchListItems().get(gender));
        card.orientationText.performClick();
        card.onItemPicked(card.orientationDialog.getSearchListItems().get(0));
        card.nextButton.performClick();
        card.needText.performClick();
        card.onItemPicked(card.needDialog.getSearchListItems().get(1));
        card.goalText.performClick();
        card.onItemPicked(card.goalDialog.getSearchListItems().get(1));
        card.nextButton.performClick();
        card.interestsEdit.setText("кино, походы, книги");
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(60, 80, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 95, jpeg);
        card.editor.putString("user_photo_string", android.util.Base64.encodeToString(jpeg.toByteArray(), android.util.Base64.DEFAULT))
                .putBoolean("user_photo_uploaded", true).apply();
        card.nextButton.performClick();
        card.contactMainEdit.setText("@" + name);
        card.agreeCheck.setChecked(true);
        android.app.AlertDialog before = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        card.nextButton.performClick();
        waitUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != before);
        org.junit.Assert.assertEquals(card.getString(R.string.newcard_saved_desc),
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
