/*
 * Checks the push path: the messaging service turns a RemoteMessage into a posted notification
 * whose tap opens the screen named in the data. Incomplete pushes post nothing, as do pushes from
 * blocked ids or pushes after notifications are switched off in settings. welcome forwards a
 * push's activity to that screen, and a new token is kept in the app settings and sent with the
 * next sign-in. Posted notifications are read back from the shadow NotificationManager.
 */
package com.app.befriend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.callbacks.TaskResultRouter;

public class PushTest extends JobTest {

    /**
     * Builds the message from a Bundle. A null title drops every notification key, and a null
     * userid or activity leaves that data key out, so each test can omit one part.
     */
    static RemoteMessage push(String title, String body, String userid, String activity) {
        Bundle b = new Bundle();
        b.putString("from", "1234567890");
        if (title != null) {
            // These keys make RemoteMessage carry a notification part with this title and body, as
            // a message from the server would.
            b.putString("gcm.n.e", "1");
            b.putString("gcm.n.title", title);
            b.putString("gcm.n.body", body);
        }
        if (userid != null) b.putString("userid", userid);
        if (activity != null) b.putString("activity", activity);
        return new RemoteMessage(b);
    }

    static List<Notification> posted() {
        Context app = RuntimeEnvironment.getApplication();
        // All notifications posted through the shadow manager in this test.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getString(R.string.app_settings), 0);
    }

    @Test
    public void aPushPostsItsTitleAndTextAndItsTapOpensTheScreenItNames() {
        _fb_push_service service = Robolectric.buildService(_fb_push_service.class).create().get();
        service.onMessageReceived(push("Новое сообщение", "Мария: привет!", "4821ABCD", "dialogs"));
        Notification n = posted().get(0);
        assertEquals("Новое сообщение", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Мария: привет!", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved intent inside the content PendingIntent must target the screen named by the
        // activity key.
        assertEquals(dialogs.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pushesLackingTheirPartsFromBlockedUsersOrWithPushesOffPostNothing() {
        _fb_push_service service = Robolectric.buildService(_fb_push_service.class).create().get();
        // Each of the first four pushes lacks one part: no notification, no userid, no activity,
        // or a blank userid. None of them may post.
        service.onMessageReceived(push(null, null, "4821ABCD", "dialogs"));
        service.onMessageReceived(push("Новое сообщение", "Привет", null, "dialogs"));
        service.onMessageReceived(push("Новое сообщение", "Привет", "4821ABCD", null));
        service.onMessageReceived(push("Новое сообщение", "Привет", " ", "dialogs"));
        // A push from an id in block_ids must post nothing either.
        prefs().edit().putStringSet("block_ids", Set.of("4821ABCD")).apply();
        service.onMessageReceived(push("Новое сообщение", "Привет", "4821ABCD", "dialogs"));
        assertEquals(0, posted().size());

        settings_act settings = Robolectric.buildActivity(settings_act.class).setup().get();
        // Clicking the push checkbox switches pushes off, so even a complete push from an
        // unblocked id posts nothing.
        settings.findViewById(R.id.checkbox_sett_push).performClick();
        service.onMessageReceived(push("Новое событие", "Вас добавили в избранное", "7310QWER", "events"));
        assertEquals(0, posted().size());
    }

    @Test
    public void welcomeOpenedFromAPushGoesOnToTheScreenItNames() {
        signIn("olga.push@mail.ru", "secret7");
        // The activity value has a capital and a trailing space, and welcome must still resolve it
        // to the events screen.
        Intent fromPush = new Intent().putExtra("activity", "Events ").putExtra("userid", "4821ABCD");
        welcome w = Robolectric.buildActivity(welcome.class, fromPush).setup().get();
        assertEquals(events.class.getName(), nextStarted(w).getComponent().getClassName());
    }

    @Test
    public void aNewTokenIsStoredAndSentWithTheNextLogin() {
        welcome w = Robolectric.buildActivity(welcome.class).setup().get();
        // The successful task stores its token. The failing task after it must leave the stored
        // token as it was.
        new TaskResultRouter(1, w).onComplete(Tasks.forResult("fcm-token-42"));
        new TaskResultRouter(1, w).onComplete(Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE")));
        assertEquals("fcm-token-42", prefs().getString("app_fb_token", ""));
        signIn("igor.push@mail.ru", "secret7");
        // server is the test server from JobTest. It must have received the stored token with the
        // sign-in.
        assertEquals("fcm-token-42", server.tokenOf("igor.push@mail.ru"));
    }
}
