/*
 * Base class for Robolectric tests that drive the app's real activities against a local
 * BackendServer. The server is started once per process, on the port taken from var_app_site,
 * before the first test. The helpers do what a person would do: sign up and log in through the
 * screens, save cards, buy access, and open contacts. waitUntil lets the main looper run between
 * checks so that posted and delayed work can finish. post reads the stored credentials, so it only
 * acts as an account after a sign-in has saved them.
 */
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
    /**
     * Static, so every test in the process shares one server; nothing shown here stops or resets
     * it.
     */
    static BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Only the first test starts the server; later tests reuse it.
        if (server == null) {
            String site = RuntimeEnvironment.getApplication().getString(R.string.var_app_site);
            // java.net.URI gives -1 when the site string has no explicit port.
            server = BackendServer.start(java.net.URI.create(site).getPort());
        }
    }

    /** The screen that the given one started last, once it has started one. */
    static Intent nextStarted(Activity screen) {
        // A one-element array lets the lambda hand the intent back, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off Robolectric's queue as it reads it, so each
        // call returns a different screen.
        waitUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Starts the app (welcome makes the device id), registers the account in login_reg and logs in
     * through login, as a person would; returns the screen that login opened.
     */
    static Intent signIn(String email, String pass) {
        // Waiting for welcome to start its next screen makes sure its startup work has run before
        // registration begins.
        nextStarted(Robolectric.buildActivity(welcome.class).setup().get());
        login_reg reg = Robolectric.buildActivity(login_reg.class).setup().get();
        reg.emailEdit.setText(email);
        reg.passEdit.setText(pass);
        reg.agreeCheckBox.setChecked(true);
        reg.doneButton.performClick();
        // Registration completes asynchronously; it counts as done once the app settings (mode 0,
        // private) hold this e-mail under user_email.
        waitUntil(() -> email.equals(reg.getSharedPreferences(reg.getString(R.string.app_settings), 0).getString("user_email", "")));
        return logIn(email, pass);
    }

    /**
     * Logs in to an account registered earlier, through the login screen, entering the e-mail code
     * where login asks for it; returns the screen it opened.
     */
    static Intent logIn(String email, String pass) {
        login.forceUpdate = false; // a fresh process: login sends the e-mail code once a process
        login in = Robolectric.buildActivity(login.class).setup().get();
        in.emailEdit.setText(email);
        in.passwordEdit.setText(pass);
        // Clears intents queued by earlier steps, so the wait below only sees what this login
        // click starts.
        forgetStarted(in);
        in.doneButton.performClick();
        Intent[] next = new Intent[1];
        // Login ends in one of two ways: it opens a screen directly, or it shows the confirm
        // button. In the second case the code must also be recorded on the server before it is
        // read.
        waitUntil(() -> (next[0] = shadowOf(in).getNextStartedActivity()) != null
                || in.confirmButton.getVisibility() == android.view.View.VISIBLE && server.lastCode(email) != null);
        if (next[0] != null) return next[0];
        // The code is taken from the server's record instead of a mailbox and typed in as the user
        // would.
        in.verifyEdit.setText(server.lastCode(email));
        in.confirmButton.performClick();
        return nextStarted(in);
    }

    /** Drops the screens started so far (Robolectric keeps one list for the whole app). */
    static void forgetStarted(Activity screen) {
        // Each call pops one queued intent, so the empty body keeps looping until the queue is
        // empty.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // started before what the test does next
        }
    }

    /** Lets the main looper and its clock run, as on the device, until the condition holds (20 s at most). */
    static void waitUntil(BooleanSupplier condition) {
        // The deadline is 20 s of real time. Each round also advances the looper's clock by 50 ms,
        // so delayed app work keeps moving; a condition that never holds fails after about 20 s.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                // The 10 ms sleep gives the server's and the app's background threads real time to
                // respond.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Posts one action to the server as this device's signed-in account (its e-mail, device id and hash), as the app's requests do; returns the reply. */
    static String post(String action, String... fields) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        android.content.SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.app_settings), 0);
        // Only the values are URL-encoded; the action and the keys are appended exactly as given.
        StringBuilder body = new StringBuilder("action=" + action);
        // The stored e-mail, device id and hash always come first, then the caller's pairs. A
        // missing preference is sent as an empty value.
        String[] own = {"email", prefs.getString("user_email", ""), "userid", prefs.getString("app_userid", ""),
            "userhash", prefs.getString("app_userhash", "")};
        // Pairs are read two at a time and a trailing odd element is skipped. For example,
        // ("photo_num", "2", "photo", p) appends &photo_num=2&photo= followed by the encoded p.
        for (String[] kv : new String[][]{own, fields})
            for (int i = 0; i + 1 < kv.length; i += 2)
                body.append('&').append(kv[i]).append('=').append(java.net.URLEncoder.encode(kv[i + 1], java.nio.charset.StandardCharsets.UTF_8));
        try {
            // The request goes to the site root with a trailing slash; setDoOutput makes
            // HttpURLConnection send it as a POST.
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(app.getString(R.string.var_app_site) + "/").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            // An HTTP error status makes getInputStream throw IOException, which is turned into a
            // test failure below.
            return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Saves a card with a second photo for the signed-in account, as new_card and my_card do; main's status poll then tells the app. */
    static void addCard(String name) {
        // The same base64 string serves as both the card photo and the second photo.
        String photo = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
        // A reply counts as accepted when it contains "success" anywhere in its text.
        org.junit.Assert.assertTrue(post("add_my_card", "name", name, "age", "27", "country", "1", "country_disp", "Россия", "city", "1",
            "city_disp", "Москва", "gender", "2", "gender_disp", "Женщина", "orientation", "1", "orientation_disp", "Гетеро",
            "need", "1", "need_disp", "Мужчину", "goal", "1", "goal_disp", "Дружба", "interests", "кино", "contact_main", "@" + name,
            "contact_extra", "", "photo", photo).contains("success"));
        org.junit.Assert.assertTrue(post("add_opt_photo", "photo_num", "2", "photo", photo).contains("success"));
        // main is started only so its status poll records the card in the settings. Both keys must
        // be present before the controller is taken through pause, stop and destroy.
        org.robolectric.android.controller.ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
        waitUntil(() -> c.get().prefs.contains("user_add_card") && c.get().prefs.contains("user_have_card"));
        c.pause().stop().destroy();
    }

    /** Opens the app again after a sign-in: welcome fetches the server's config (acc_launch) and goes on. */
    static Intent reopen() {
        return nextStarted(Robolectric.buildActivity(welcome.class).setup().get());
    }

    /** The contact screen of this account, opened from its get_user_info reply by the app's own openContact. */
    static Intent contactOf(String email) throws org.json.JSONException {
        // blocklist is only a host activity for openContact, which takes the raw get_user_info
        // reply. That is why this method declares JSONException.
        blocklist from = Robolectric.buildActivity(blocklist.class).setup().get();
        from.openContact(post("get_user_info", "touserid", email));
        return nextStarted(from);
    }

    /**
     * Fills new_card step by step as its owner would (gender: the row of its gender list) and saves
     * it; the photo is stored as new_card_photo stores an uploaded one.
     */
    static void saveCard(String name, int gender) {
        // Each nextButton click moves new_card to its next step. The list picks take row 0 for
        // city and orientation, row 1 for need and goal, and the given row for gender.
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
        // A blank 60×80 bitmap is JPEG-encoded at quality 95 and stored in base64 through
        // new_card's own editor. The uploaded flag is set with it, so the photo step treats the
        // photo as already present.
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(60, 80, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 95, jpeg);
        card.editor.putString("user_photo_string", android.util.Base64.encodeToString(jpeg.toByteArray(), android.util.Base64.DEFAULT))
                .putBoolean("user_photo_uploaded", true).apply();
        card.nextButton.performClick();
        card.contactMainEdit.setText("@" + name);
        card.agreeCheck.setChecked(true);
        // The dialog showing before the save is remembered, so the wait below responds only to a
        // newer dialog.
        android.app.AlertDialog before = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        card.nextButton.performClick();
        waitUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != before);
        // The new dialog must carry the saved message; any other alert fails the save.
        org.junit.Assert.assertEquals(card.getString(R.string.newcard_saved_desc),
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Waits for the alert with this message and taps its OK. */
    static void confirm(int message) {
        // String.valueOf turns a missing message into "null", which never equals a real resource
        // text, so the wait keeps going.
        String text = RuntimeEnvironment.getApplication().getString(message);
        waitUntil(() -> {
            android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && text.equals(String.valueOf(shadowOf(d).getMessage()));
        });
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work that the OK click posted before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Enters a promo code that the server was given on the badges screen, then buys a month of access with the badges. */
    static void buyAccess(String code) {
        // Registers the code on the server with the value 1000 before the badges screen sees it.
        server.addPromoCode(code, 1000);
        badges wallet = Robolectric.buildActivity(badges.class).setup().get();
        // The promo entry is not tapped until badges.savedBadges holds six characters.
        waitUntil(() -> badges.savedBadges.length() == 6);
        wallet.findViewById(R.id.txt_badges_enterpromocode).performClick();
        android.app.AlertDialog promo = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) promo.findViewById(R.id.edit_promocode_enter)).setText(code);
        promo.findViewById(R.id.button_promocode_enter).performClick();
        confirm(R.string.badges_promocode_success);
        access shop = Robolectric.buildActivity(access.class).setup().get();
        // The purchase button is not pressed until access.funcIndex reaches at least 1000.
        waitUntil(() -> access.funcIndex >= 1000);
        shop.findViewById(R.id.button_get_access_1).performClick();
        confirm(R.string.access_get_ok_1);
        // The purchase counts as complete once the access screen is finishing.
        waitUntil(shop::isFinishing);
    }
}
