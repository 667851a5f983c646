/*
 * Exercises the start and account flows. These cover welcome's first-run device id and routing,
 * the config stored after a login, the offline retry, login, registration with e-mail
 * verification, the three-step password restore, the terms and privacy screens, the tutorial's
 * card stack and the crash screen. Tests use JobTest's server and sign-in helpers and check
 * results through dialogs, started intents and the app's SharedPreferences. Statics in login_res
 * and login are reset before each test.
 */
package com.app.befriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.security.Permission;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class StartTest extends JobTest {

    @Before
    public void freshProcess() {
        // Static fields outlive a single test in the same JVM, so each test starts with state 0
        // and forceUpdate false, as a fresh process would have them.
        login_res.state = 0;
        login.forceUpdate = false;
    }

    @Test
    public void firstStartMakesTheDeviceIdAndGoesToLogin() {
        ActivityController<welcome> c = Robolectric.buildActivity(welcome.class).setup();
        welcome w = c.get();
        SharedPreferences prefs = w.getSharedPreferences(w.getString(R.string.app_settings), 0);
        String id = prefs.getString("app_userid", "");
        // The id must be 20 characters, and app_userhash is each 10-character half reversed and
        // lowercased: an id ABCDEFGHIJ0123456789 gives jihgfedcba9876543210.
        assertEquals(20, id.length());
        assertEquals(new StringBuilder(id.substring(0, 10)).reverse().toString().toLowerCase()
                + new StringBuilder(id.substring(10)).reverse().toString().toLowerCase(), prefs.getString("app_userhash", ""));
        // With no one signed in, the first start goes to login.
        assertEquals(login.class.getName(), nextStarted(w).getComponent().getClassName());
    }

    @Test
    public void aStartWithin12HoursOfALoginStoresTheConfigAndOpensItsScreen() {
        signIn("lena.launch@mail.ru", "secret9");
        welcome w = Robolectric.buildActivity(welcome.class).setup().get();
        assertEquals(main.class.getName(), nextStarted(w).getComponent().getClassName());
        SharedPreferences prefs = prefs();
        // The defaults passed to the getters differ from the expected values, so a key that was
        // never stored fails the assertion.
        assertEquals(5, prefs.getInt("like_cost", 0));
        assertEquals(0.85f, prefs.getFloat("adult_ratio", 0), 0.001);
        assertFalse(prefs.getBoolean("need_update", true));
        // The stored payment link must end with the device's own app_userid.
        assertTrue(prefs.getString("pay_link_0", "").endsWith("&u=" + prefs.getString("app_userid", "-")));

        // An activity extra, as a push might carry, routes the start to dialogs instead of main.
        Intent fromPush = new Intent(RuntimeEnvironment.getApplication(), welcome.class).putExtra("activity", "dialogs");
        welcome d = Robolectric.buildActivity(welcome.class, fromPush).setup().get();
        assertEquals(dialogs.class.getName(), nextStarted(d).getComponent().getClassName());
    }

    @Test
    public void offlineStartShowsTheErrorAndItsRetryGoesOn() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        welcome w = Robolectric.buildActivity(welcome.class).setup().get();
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(w.getString(R.string.error_no_internet), shadowOf(error).getMessage().toString());
        // The network is restored before the retry click, so the retry finds a connection and
        // moves on to login.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(login.class.getName(), nextStarted(w).getComponent().getClassName());
    }

    @Test
    public void aNewAccountLogsInAndOpensTheTutorial() {
        // signIn returns the intent its login started; a new account is sent to tutorial.
        assertEquals(tutorial.class.getName(), signIn("anna.start@mail.ru", "secret7").getComponent().getClassName());
    }

    @Test
    public void loginRefusesAWrongPasswordAndTooShortInput() {
        signIn("oleg.wrong@mail.ru", "secret5");
        login in = Robolectric.buildActivity(login.class).setup().get();
        // The login screen is expected to prefill the last signed-in e-mail.
        assertEquals("oleg.wrong@mail.ru", in.emailEdit.getText().toString());
        in.passwordEdit.setText("secret6");
        in.doneButton.performClick();
        // The done button becoming VISIBLE again marks the end of the request, and only then is
        // the error dialog read.
        waitUntil(() -> in.doneButton.getVisibility() == View.VISIBLE);
        assertEquals(in.getString(R.string.login_err), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(in).getNextStartedActivity());

        // These too-short inputs are checked without a wait. The field shakes at once, no request
        // is made and the done button stays visible.
        in.emailEdit.setText("o@mail.ru");
        in.doneButton.performClick();
        assertSame(in.shakeAnimation, in.emailEdit.getAnimation());
        in.emailEdit.setText("oleg.wrong@mail.ru");
        in.passwordEdit.setText("sec5");
        in.doneButton.performClick();
        assertSame(in.shakeAnimation, in.passwordEdit.getAnimation());
        assertEquals(View.VISIBLE, in.doneButton.getVisibility());
    }

    @Test
    public void anUnverifiedAccountLogsInWithTheEmailedCode() {
        String email = "vera.code@mail.ru";
        signIn("ivan.first@mail.ru", "secret4");
        reopen(); // the server's config, stored at this launch, asks for e-mail verification
        register(email, "secret4");
        // The e-mail field is not set here; it is expected to hold the address just registered.
        login in = Robolectric.buildActivity(login.class).setup().get();
        in.passwordEdit.setText("secret4");
        in.doneButton.performClick();
        waitUntil(() -> in.confirmButton.getVisibility() == View.VISIBLE);
        assertEquals(in.getString(R.string.login_verify), in.captionText.getText().toString());
        waitUntil(() -> server.lastCode(email) != null);
        String code = server.lastCode(email);

        // Adds one modulo 10000 and keeps four digits, so the wrong code never equals the right
        // one: 0420 becomes 0421 and 9999 becomes 0000.
        in.verifyEdit.setText(String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        in.confirmButton.performClick();
        waitUntil(() -> in.confirmButton.getVisibility() == View.VISIBLE);
        // A wrong code brings the confirm button back with its progress hidden and starts nothing.
        assertEquals(View.INVISIBLE, in.confirmProgress.getVisibility());
        assertNull(shadowOf(in).getNextStartedActivity());
        in.verifyEdit.setText(code);
        in.confirmButton.performClick();
        assertEquals(tutorial.class.getName(), nextStarted(in).getComponent().getClassName());
    }

    @Test
    public void registrationRefusesATakenEmailAndAWeakPassword() {
        login_reg first = register("rita.taken@mail.ru", "secret3");
        assertEquals(first.getString(R.string.reg_success), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The first registration's dialog must be confirmed and its screen finished before the
        // same address is tried again.
        waitUntil(first::isFinishing);

        login_reg again = register("rita.taken@mail.ru", "other33");
        assertEquals(again.getString(R.string.reg_exist), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        login_reg weak = register("rita.weak@mail.ru", "secret");
        assertEquals(weak.getString(R.string.reg_err_pass), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The weak-password refusal must also hide the progress bar again.
        assertEquals(View.INVISIBLE, weak.progressBar.getVisibility());
    }

    @Test
    public void termsOpenFromRegistrationAndShowTheAgreement() {
        login_reg reg = Robolectric.buildActivity(login_reg.class).setup().get();
        reg.findViewById(R.id.text_login_reg_terms).performClick();
        Intent next = nextStarted(reg);
        assertEquals(terms.class.getName(), next.getComponent().getClassName());
        terms t = Robolectric.buildActivity(terms.class, next).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text as a case-insensitive substring, so exactly one view
        // may contain the agreement title.
        t.getWindow().getDecorView().findViewsWithText(shown, "Пользовательское соглашение", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    @Test
    public void thePasswordIsRestoredInThreeStepsAndTheNewOneLogsIn() {
        String email = "ivan.restore@mail.ru";
        signIn(email, "secret2");
        login_res res = Robolectric.buildActivity(login_res.class).setup().get();
        assertEquals(email, res.emailEdit.getText().toString());
        // Restore uses emailEdit for all three steps: first the address, then the mailed code,
        // then the new password. Each step ends when continueButton is visible again.
        res.continueButton.performClick();
        waitUntil(() -> res.continueButton.getVisibility() == View.VISIBLE);
        assertEquals(res.getString(R.string.res_success), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        res.emailEdit.setText(server.lastCode(email));
        res.continueButton.performClick();
        waitUntil(() -> res.continueButton.getVisibility() == View.VISIBLE);
        // After a right code the button reads res_done, the label of the final step.
        assertEquals(res.getString(R.string.res_done), res.continueButton.getText().toString());

        res.emailEdit.setText("newpass2");
        res.continueButton.performClick();
        waitUntil(() -> res.continueButton.getVisibility() == View.VISIBLE);
        assertEquals(res.getString(R.string.res_pass_changed), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(res::isFinishing);

        // The new password must log in, reaching tutorial as on a first login.
        login in = Robolectric.buildActivity(login.class).setup().get();
        in.passwordEdit.setText("newpass2");
        in.doneButton.performClick();
        assertEquals(tutorial.class.getName(), nextStarted(in).getComponent().getClassName());
    }

    @Test
    public void restoreRefusesAnUnknownEmailAndAWrongCode() {
        signIn("pavel.code@mail.ru", "secret1");
        login_res res = Robolectric.buildActivity(login_res.class).setup().get();
        res.emailEdit.setText("nobody.here@mail.ru");
        res.continueButton.performClick();
        waitUntil(() -> res.continueButton.getVisibility() == View.VISIBLE);
        assertEquals(res.getString(R.string.res_none), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        res.emailEdit.setText("pavel.code@mail.ru");
        res.continueButton.performClick();
        // The static state turns 1 once the code has been sent. A wrong code below must leave it
        // at 1 so that the code can be entered again.
        waitUntil(() -> login_res.state == 1);
        String code = server.lastCode("pavel.code@mail.ru");
        res.emailEdit.setText(String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        res.continueButton.performClick();
        waitUntil(() -> res.continueButton.getVisibility() == View.VISIBLE);
        assertEquals(res.getString(R.string.res_code_err), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(1, login_res.state);
    }

    @Test
    public void thePrivacyTextOpensFromLoginAndShowsTheServersLines() {
        login in = Robolectric.buildActivity(login.class).setup().get();
        in.privacyText.performClick();
        Intent next = nextStarted(in);
        assertEquals(privacy.class.getName(), next.getComponent().getClassName());
        privacy p = Robolectric.buildActivity(privacy.class, next).setup().get();
        ProgressBar progress = p.findViewById(R.id.progress_privacy);
        // The progress bar turning INVISIBLE marks the policy text as loaded.
        waitUntil(() -> progress.getVisibility() == View.INVISIBLE);
        String text = ((TextView) p.findViewById(R.id.privacy_text)).getText().toString();
        assertTrue(text, text.startsWith("Privacy policy\nThe app keeps your e-mail address"));
        // Six lines and no '<' mean the server's lines are shown one per line, with no markup left
        // in the text.
        assertEquals(6, text.split("\n").length);
        assertFalse(text, text.contains("<"));
    }

    @Test
    public void theTutorialSwipesThroughItsCardsAndEndsInMainOnce() {
        Intent first = signIn("tanya.tutor@mail.ru", "secret0");
        tutorial t = Robolectric.buildActivity(tutorial.class, first).setup().get();
        ImageView[] dots = {t.dotFirst, t.dotSecond, t.dotThird};
        // Each of three swipes moves the top card. shown is card % 3, so the index goes 1, 2 and
        // then wraps to 0, and the dot at that index must be dot_white.
        for (int card = 1; card <= 3; card++) {
            swipe(t.cardStack.t.getTopCard());
            int shown = card % 3;
            waitUntil(() -> t.cardStack.o == shown);
            assertEquals(R.drawable.dot_white, shadowOf(dots[shown].getDrawable()).getCreatedFromResId());
        }
        t.findViewById(R.id.button_tutorial_start).performClick();
        assertEquals(main.class.getName(), nextStarted(t).getComponent().getClassName());
        // Finishing the tutorial stores tutorial_done as "1", and the login below must then go
        // straight to main.
        assertEquals("1", prefs().getString("tutorial_done", ""));

        login in = Robolectric.buildActivity(login.class).setup().get();
        in.passwordEdit.setText("secret0");
        in.doneButton.performClick();
        assertEquals(main.class.getName(), nextStarted(in).getComponent().getClassName());
    }

    @Test
    public void aCrashOpensTheCrashScreenWhichReportsAndRestarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates no provider of the manifest: this starts the crash handler's, as the platform does.
        ProviderInfo crashHandler = app.getPackageManager().resolveContentProvider(app.getPackageName() + ".customactivityoncrashinitprovider", 0);
        // The default handler is cleared before the provider is set up, so no handler left by an
        // earlier test is in place when the provider installs its own.
        Thread.setDefaultUncaughtExceptionHandler(null);
        Robolectric.setupContentProvider(Class.forName(crashHandler.name).asSubclass(ContentProvider.class));
        login in = Robolectric.buildActivity(login.class).setup().get();
        // The exception is passed to the installed handler on the test thread. The login screen
        // must then finish and the application must start _crush.
        withoutExit(() -> Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("j10 crash on the login screen")));
        assertTrue(in.isFinishing());
        Intent crash = shadowOf(app).getNextStartedActivity();
        assertEquals(_crush.class.getName(), crash.getComponent().getClassName());

        _crush c = Robolectric.buildActivity(_crush.class, crash).setup().get();
        // The crash screen is expected to send the server a report that carries the exception's
        // message.
        waitUntil(() -> server.lastCrashReport() != null && server.lastCrashReport().contains("j10 crash on the login screen"));
        c.findViewById(R.id.image_crush_logo).performClick();
        TextView details = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(details.getText().toString().contains("j10 crash on the login screen"));
        // Restart also ends the process, so it too runs inside withoutExit, and it must start
        // welcome.
        withoutExit(() -> c.findViewById(R.id.button_crush_restart).performClick());
        assertEquals(welcome.class.getName(), nextStarted(c).getComponent().getClassName());
    }

    private static SharedPreferences prefs() {
        // Opens the same preferences file the app reads, named by the app_settings string, in mode
        // 0 (MODE_PRIVATE).
        Application app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getString(R.string.app_settings), 0);
    }

    private static login_reg register(String email, String pass) {
        // Fills in the e-mail and password, ticks the agreement and sends. The wait ends once the
        // done button is visible again, and the activity is returned so callers can read its
        // dialog.
        login_reg reg = Robolectric.buildActivity(login_reg.class).setup().get();
        reg.emailEdit.setText(email);
        reg.passEdit.setText(pass);
        reg.agreeCheckBox.setChecked(true);
        reg.doneButton.performClick();
        waitUntil(() -> reg.doneButton.getVisibility() == View.VISIBLE);
        return reg;
    }

    private static void swipe(View card) {
        // A synthetic right swipe with one shared down time. It goes down at (100,300), moves to
        // (160,310) and then (600,330) 20 ms apart, and lifts at (600,330), covering 500 px across
        // in 60 ms.
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 160, 310, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 600, 330, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 600, 330, 0));
    }

    /** Runs what ends the app's process (CustomActivityOnCrash calls System.exit), keeping the test's JVM. */
    @SuppressWarnings("removal")
    private static void withoutExit(Runnable r) {
        // Every permission is allowed except exit, where checkExit throws, so System.exit unwinds
        // out of r as a SecurityException.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            r.run();
        } catch (SecurityException exited) {
            // Only a SecurityException from the exit check, whose message starts with exit,
            // passes; any other one fails the test.
            assertTrue(exited.getMessage().startsWith("exit"));
        } finally {
            // The manager is removed even when r throws something else, so later tests run without
            // it.
            System.setSecurityManager(null);
        }
    }
}
