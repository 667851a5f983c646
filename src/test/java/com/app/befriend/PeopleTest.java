/*
 * Shared setup for tests that need two or more people with cards. All accounts use one password,
 * so logIn can switch back to any earlier one. openChat builds the chat screen with the extras the
 * contact screen passes and waits until its progress view is hidden. write, sendGift and
 * visitAndLikeFirstConversation each complete one user action and wait on the chat's static state
 * or its progress view before returning.
 */
package com.app.befriend;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;


import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs between two people who each have a card, saved through new_card's own steps. */
public abstract class PeopleTest extends JobTest {
    /**
     * The one password every account here is created with, so logIn(email) can reuse it.
     */
    static final String PASS = "secret7";

    static SharedPreferences prefs(Context c) {
        // Mode 0 is MODE_PRIVATE. The file name comes from the app_settings string, so these are
        // the same preferences the app reads.
        return c.getSharedPreferences(c.getString(R.string.app_settings), 0);
    }

    /** Registers and logs in one more account on this device. */
    static void newAccount(String email) {
        signIn(email, PASS);
    }

    /** Registers and logs in, then saves a card through new_card. */
    static void personWithCard(String email, String name) {
        newAccount(email);
        saveCard(name, 1);
    }

    /** Logs in to an account registered earlier, through the login screen. */
    static void logIn(String email) {
        logIn(email, PASS);
    }

    /** The chat with the given person, opened as the contact screen opens it. */
    static dialog_details chatWith(String email, String name) {
        return openChat(email, name).get();
    }

    static ActivityController<dialog_details> openChat(String email, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), dialog_details.class)
                .putExtra("dialog_userid", email).putExtra("dialog_name", name).putExtra("dialog_age", "27");
        ActivityController<dialog_details> c = Robolectric.buildActivity(dialog_details.class, intent).setup();
        waitUntil(() -> c.get().progressView.getVisibility() != View.VISIBLE);
        return c;
    }

    /** Writes to the given person in the chat, waits until the chat shows the message, and leaves it (its refresh stops). */
    static void write(String email, String name, String text) {
        ActivityController<dialog_details> c = openChat(email, name);
        // dialog_details.messages is static. Its size before sending is the baseline the wait
        // compares against.
        int shown = dialog_details.messages.size();
        c.get().messageInput.setText(text);
        c.get().sendButton.performClick();
        waitUntil(() -> dialog_details.messages.size() > shown);
        // Pausing and stopping the chat stops its refresh, so it no longer touches the shared
        // message list after this returns.
        c.pause().stop();
    }

    /** The row the list shows at this position, as drawn by the screen's adapter. */
    static View row(ListView list, int position) {
        // getView with a null convertView draws a new row straight from the adapter, whether or
        // not the ListView has laid it out.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the latest alert's button; the alert hands the tap on through the main looper. */
    static void answerAlert(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // The alert delivers the button's click through the main looper, so idling it runs the
        // handler before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens my first conversation's card from the conversations list (a visit) and likes it there. */
    static void visitAndLikeFirstConversation() {
        dialogs mine = Robolectric.buildActivity(dialogs.class).setup().get();
        waitUntil(() -> mine.listView.getVisibility() == View.VISIBLE);
        row(mine.listView, 0).findViewById(R.id.cimage_dialog_view_photo).performClick();
        contact card = Robolectric.buildActivity(contact.class, nextStarted(mine)).setup().get();
        card.likeButton.performClick();
        // The first like asks for confirmation. The second tap repeats the like after it has been
        // confirmed.
        answerAlert(DialogInterface.BUTTON_POSITIVE);
        card.likeButton.performClick();
    }

    /** Sends the first gift of the chat's gifts dialog, passing its price alert the first time. */
    static void sendGift(dialog_details chat) {
        chat.giftButton.performClick();
        // giftsDialogEnabled is static. Once the price alert has been accepted, later calls skip
        // it.
        if (!dialog_details.giftsDialogEnabled) {
            answerAlert(DialogInterface.BUTTON_POSITIVE);
        }
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.img_gift_wheart).performClick();
        // The gift counts as sent once the chat's progress view is hidden again.
        waitUntil(() -> chat.progressView.getVisibility() != View.VISIBLE);
    }
}
