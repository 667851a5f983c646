/*
 * Runs the admin actions end to end against the JobTest server. In one test an admin blocks
 * another user's second photo from the full screen viewer. In another an admin deletes a chat
 * message from the main chat list. A third test shows that a user the server doesn't mark as admin
 * sees the block icon stay invisible and gets error when calling the block endpoint directly.
 */
package com.app.befriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AdminTest extends JobTest {

    /**
     * Logs in through the login screen itself, so the app reads the account state from the server
     * again, then takes the activity that the login starts.
     */
    static void logInAgain(String email, String pass) {
        login in = Robolectric.buildActivity(login.class).setup().get();
        in.emailEdit.setText(email);
        in.passwordEdit.setText(pass);
        in.doneButton.performClick();
        nextStarted(in);
    }

    /**
     * Sends a leftward drag from x 500 to 200 at y 800 over 20 ms; all three events share down
     * time t, and the viewer moves to the next photo.
     */
    static void swipe(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 800, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 350, 800, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 800, 0));
    }

    @Test
    public void anAdminBlocksAnotherUsersSecondPhoto() throws Exception {
        signIn("nina.admin@mail.ru", "secret7");
        addCard("Нина");
        signIn("oleg.admin@mail.ru", "secret7");
        server.makeAdmin("oleg.admin@mail.ru");
        // The admin rights are given after sign-up, so the account logs in again to pick them up.
        logInAgain("oleg.admin@mail.ru", "secret7");
        contact card = Robolectric.buildActivity(contact.class, contactOf("nina.admin@mail.ru")).setup().get();
        card.findViewById(R.id.cimage_contact_logo).performClick();
        photo_full_screen photos = Robolectric.buildActivity(photo_full_screen.class, nextStarted(card)).setup().get();
        View photo = photos.findViewById(R.id.img_full_scr_photo);
        // photoLoaded and photoIndex are static fields of the viewer, and the swipe is only sent
        // once the first photo has loaded.
        waitUntil(() -> photo_full_screen.photoLoaded);
        swipe(photo);
        // One swipe lands on photo 2, the photo that the block applies to.
        assertEquals(2, photo_full_screen.photoIndex);
        View block = photos.findViewById(R.id.cimg_img_full_scr_block);
        assertEquals(View.VISIBLE, block.getVisibility());
        block.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Once the success toast shows, the server reports a status of 2 for the second photo.
        waitUntil(() -> photos.getString(R.string.adm_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(post("get_user_info", "touserid", "nina.admin@mail.ru").contains("\"photo_two_st\":\"2\""));
    }

    @Test
    public void anAdminDeletesAChatMessage() {
        signIn("petr.admin@mail.ru", "secret7");
        addCard("Пётр");
        assertEquals("success", post("send_chat_mess", "message", "Всем привет из Москвы"));
        server.makeAdmin("raya.admin@mail.ru"); // as the server's command line names an admin before the account exists
        signIn("raya.admin@mail.ru", "secret7");
        main screen = Robolectric.buildActivity(main.class).setup().get();
        ListView chat = screen.findViewById(R.id.listview_chat);
        waitUntil(() -> main.chatMessages.contains("Всем привет из Москвы"));
        // Builds the row straight from the adapter at the message's index in main.chatMessages, so
        // the delete icon can be checked without laying out the list.
        View row = chat.getAdapter().getView(main.chatMessages.indexOf("Всем привет из Москвы"), null, chat);
        View delete = row.findViewById(R.id.cimage_chat_view_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        waitUntil(() -> screen.getString(R.string.adm_del_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(post("get_chat").contains("Всем привет из Москвы"));
    }

    @Test
    public void aUserTheServerDoesNotMarkAdminHasNoAdminActions() throws Exception {
        signIn("sava.admin@mail.ru", "secret7");
        addCard("Сава");
        signIn("tanya.admin@mail.ru", "secret7");
        contact card = Robolectric.buildActivity(contact.class, contactOf("sava.admin@mail.ru")).setup().get();
        card.findViewById(R.id.cimage_contact_logo).performClick();
        photo_full_screen photos = Robolectric.buildActivity(photo_full_screen.class, nextStarted(card)).setup().get();
        waitUntil(() -> photo_full_screen.photoLoaded);
        swipe(photos.findViewById(R.id.img_full_scr_photo));
        assertEquals(2, photo_full_screen.photoIndex);
        assertEquals(View.INVISIBLE, photos.findViewById(R.id.cimg_img_full_scr_block).getVisibility());
        // The server refuses the block call for this user on its own, apart from the hidden icon.
        assertEquals("error", post("adm_block_opt_photo", "target_userid", "sava.admin@mail.ru", "photo_num", "2"));
    }
}
