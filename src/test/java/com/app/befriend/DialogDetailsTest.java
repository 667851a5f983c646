/*
 * Tests the one-to-one chat screen. Messages, stickers, gifts and photos sent by one account are
 * read back by the other after logIn, through static lists on dialog_details such as messages,
 * userIds and photoPaths, which the screen fills as it loads. Other tests cover refused sends:
 * blank text, no card of one's own, a photo without paid access, gifts once badges run out, and a
 * new conversation past the daily limit. Each of these opens the access screen or an alert instead
 * of sending. Tests wait on the static lists because messages arrive after the send returns.
 */
package com.app.befriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class DialogDetailsTest extends PeopleTest {

    static String alertText() {
        // Throws if no alert has been shown yet, which is why the no-card test checks for null
        // before calling it.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void aTextAndAStickerReachTheOtherSide() {
        personWithCard("olga.chat@mail.ru", "Olga");
        personWithCard("ivan.chat@mail.ru", "Ivan");
        dialog_details chat = chatWith("olga.chat@mail.ru", "Olga");
        chat.messageInput.setText("Привет, Ольга");
        chat.sendButton.performClick();
        // The text makes the chat's message count 1 and the sticker makes it 2.
        waitUntil(() -> dialog_details.messages.size() == 1);
        chat.stickersButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.img_ds_oki).performClick();
        waitUntil(() -> dialog_details.messages.size() == 2);
        logIn("olga.chat@mail.ru");
        // Reopening as the receiver reloads the static lists from her side; entry 1 is the
        // sticker, with the sender's id in userIds.
        dialog_details hers = chatWith("ivan.chat@mail.ru", "Ivan");
        assertEquals("Привет, Ольга", dialog_details.messages.get(0));
        assertEquals("*oki*", dialog_details.messages.get(1));
        assertEquals("ivan.chat@mail.ru", dialog_details.userIds.get(1));
        ImageView sticker = row(hers.listView, 1).findViewById(R.id.img_dialog_details_view_image);
        assertEquals(View.VISIBLE, sticker.getVisibility());
        // The sticker row shows an image, checked by the drawable resource it was created from.
        assertEquals(R.drawable.stick_oki, shadowOf(sticker.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theOpenChatShowsAtItsNextRefreshWhatArrivedMeanwhile() {
        personWithCard("olga.fresh@mail.ru", "Olga");
        personWithCard("ivan.fresh@mail.ru", "Ivan");
        // write leaves one message before the chat opens. The like added later must appear in this
        // already open screen at its next refresh, without reopening it.
        write("olga.fresh@mail.ru", "Olga", "Привет");
        dialog_details chat = chatWith("olga.fresh@mail.ru", "Olga");
        assertEquals(1, chat.listView.getAdapter().getCount());
        visitAndLikeFirstConversation();
        waitUntil(() -> chat.listView.getAdapter().getCount() == 2);
        assertEquals("*like*", dialog_details.messages.get(1));
        ImageView like = row(chat.listView, 1).findViewById(R.id.img_dialog_details_view_image);
        assertEquals(R.drawable.icon_like, shadowOf(like.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aGiftReachesTheOtherSideUntilTheBadgesRunOut() {
        personWithCard("olga.gift@mail.ru", "Olga");
        personWithCard("ivan.gift@mail.ru", "Ivan");
        dialog_details chat = chatWith("olga.gift@mail.ru", "Olga");
        sendGift(chat);
        sendGift(chat);
        // The latest dialog is kept after two gifts, so the checks below can tell that the third
        // gift opened a new alert whose text starts with the need-badges string.
        AlertDialog sent = ShadowAlertDialog.getLatestAlertDialog();
        sendGift(chat);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != sent);
        assertTrue(alertText().startsWith(chat.getString(R.string.gift_need_badges)));
        logIn("olga.gift@mail.ru");
        my_gifts shelf = Robolectric.buildActivity(my_gifts.class).setup().get();
        waitUntil(() -> shelf.mygiftsListview.getVisibility() == View.VISIBLE);
        // The receiver's gift list holds exactly the two gifts that went through.
        assertEquals(2, my_gifts.gifts.size());
        assertEquals("*gift_wheart*", my_gifts.gifts.get(0));
    }

    @Test
    public void aPhotoReachesTheOtherSideOnceAccessIsBought() {
        personWithCard("olga.photo@mail.ru", "Olga");
        personWithCard("ivan.photo@mail.ru", "Ivan");
        buyAccess("vesna7");
        dialog_details chat = chatWith("olga.photo@mail.ru", "Olga");
        // Storage permission is granted up front, and the alert after the photo button is answered
        // with its positive button.
        shadowOf(chat.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        chat.photoButton.performClick();
        answerAlert(DialogInterface.BUTTON_POSITIVE);
        // A solid 40 by 30 PNG is registered under a content URI so the screen can open a stream
        // for the picked image. The picker's result is then delivered to the request the screen
        // started.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 80, 40));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(chat.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(uri));
        waitUntil(() -> dialog_details.messages.size() == 1);
        logIn("olga.photo@mail.ru");
        dialog_details hers = chatWith("ivan.photo@mail.ru", "Ivan");
        assertEquals("*photo*", dialog_details.messages.get(0));
        row(hers.listView, 0).findViewById(R.id.img_dialog_details_view_image).performClick();
        Intent full = nextStarted(hers);
        assertEquals(photo_full_screen.class.getName(), full.getComponent().getClassName());
        // Tapping the photo row starts the full-screen viewer, with the stored path as its photo
        // extra.
        assertEquals(dialog_details.photoPaths.get(0), full.getStringExtra("photo"));
    }

    @Test
    public void withoutPaidAccessThePhotoButtonOpensAccess() {
        personWithCard("olga.noacc@mail.ru", "Olga");
        personWithCard("ivan.noacc@mail.ru", "Ivan");
        dialog_details chat = chatWith("olga.noacc@mail.ru", "Olga");
        // Earlier started screens are cleared first, so the next one read is the one the photo
        // button started.
        forgetStarted(chat);
        chat.photoButton.performClick();
        Intent next = nextStarted(chat);
        assertEquals(access.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("blink_func", 0));
    }

    @Test
    public void withoutACardTheReplyShowsItsMessage() {
        personWithCard("olga.nocard@mail.ru", "Olga");
        newAccount("ivan.nocard@mail.ru");
        dialog_details chat = chatWith("olga.nocard@mail.ru", "Olga");
        chat.messageInput.setText("Привет");
        chat.sendButton.performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && alertText().equals(chat.getString(R.string.dialog_no_card)));
        // The refused reply is never added to messages.
        assertEquals(0, dialog_details.messages.size());
    }

    @Test
    public void pastTheDaysNewConversationsTheLimitOpensAccess() {
        // Eleven accounts are made, numbered 0 to 10, and the first ten each get a message. The
        // chat with the eleventh is the new conversation over the limit: sending opens access with
        // blink_func 2 and drops the text.
        for (int i = 0; i <= 10; i++) {
            newAccount("friend" + i + ".limit@mail.ru");
        }
        personWithCard("ivan.limit@mail.ru", "Ivan");
        for (int i = 0; i < 10; i++) {
            write("friend" + i + ".limit@mail.ru", "Friend", "Привет");
        }
        dialog_details chat = chatWith("friend10.limit@mail.ru", "Friend");
        forgetStarted(chat);
        chat.messageInput.setText("Здравствуй");
        chat.sendButton.performClick();
        Intent next = nextStarted(chat);
        assertEquals(access.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("blink_func", 0));
        assertFalse(dialog_details.messages.contains("Здравствуй"));
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        personWithCard("olga.empty@mail.ru", "Olga");
        personWithCard("ivan.empty@mail.ru", "Ivan");
        dialog_details chat = chatWith("olga.empty@mail.ru", "Olga");
        // Text of only spaces is not sent and stays in the input; two letters are sent as typed.
        chat.messageInput.setText("   ");
        chat.sendButton.performClick();
        assertEquals("   ", chat.messageInput.getText().toString());
        chat.messageInput.setText("Да");
        chat.sendButton.performClick();
        waitUntil(() -> dialog_details.messages.size() == 1);
        assertEquals("Да", dialog_details.messages.get(0));
    }
}
