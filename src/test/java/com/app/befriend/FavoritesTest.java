/*
 * Tests the favourites screen, which shows starred cards in a CardStack. Cards are starred from
 * the contact screen's menu. The stack is then driven by synthetic touch drags from swipe, and the
 * static favorites.currentIndex tells which card is on top. topName and topCard read the first
 * child view inside the stack's top card container.
 */
package com.app.befriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wenchao.cardstack.CardStack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

public class FavoritesTest extends JobTest {

    /**
     * Returns the name-and-age label of the card now on top.
     */
    static String topName(CardStack stack) {
        View card = ((ViewGroup) stack.t.getTopCard()).getChildAt(0);
        return ((TextView) card.findViewById(R.id.text_card_name_favorites)).getText().toString();
    }

    /** Drags the top card by (dx, dy) and lets it go; (0, 0) is a tap. */
    static void swipe(CardStack stack, float dx, float dy) {
        View card = stack.t.getTopCard();
        // All events share down time t. Five moves 20 ms apart each step a fifth of the way, so dx
        // 300 gives x of 360, 420, 480, 540 and 600. The up at t+120 ends at the full offset, so a
        // zero offset never leaves the start point.
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        for (int i = 1; i <= 5; i++)
            card.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 300 + dx * i / 5, 300 + dy * i / 5, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 300 + dx, 300 + dy, 0));
    }

    @Test
    public void starredCardsSwipeAsAStackAndTheTopOneOpens() {
        signIn("savely.fav@mail.ru", "secret7");
        saveCard("Савелий", 0);
        signIn("vasilisa.fav@mail.ru", "secret7");
        saveCard("Василиса", 1);
        signIn("agrafena.fav@mail.ru", "secret7");
        saveCard("Аграфена", 1);
        for (String name : new String[]{"Савелий", "Василиса"})
            ContactTest.openFromOnline(name).get().onOptionsItemSelected(new RoboMenuItem(R.id.action_contact_favorites));
        favorites screen = Robolectric.buildActivity(favorites.class).setup().get();
        waitUntil(() -> screen.cardStack.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.my_cards_all) + ": 2", screen.toolbar.getSubtitle().toString());
        String first = topName(screen.cardStack);
        // In these steps, a drag down and to the right moves to index 1 and a drag up and to the
        // right goes back to 0. A drag down and to the left from index 1 also returns to 0, with
        // the first card on top.
        swipe(screen.cardStack, 300, 500);
        waitUntil(() -> favorites.currentIndex == 1);
        String second = topName(screen.cardStack);
        assertNotEquals(first, second);
        swipe(screen.cardStack, 300, -500);
        waitUntil(() -> favorites.currentIndex == 0);
        assertEquals(first, topName(screen.cardStack));
        swipe(screen.cardStack, 300, 500);
        waitUntil(() -> favorites.currentIndex == 1);
        swipe(screen.cardStack, -300, 500);
        waitUntil(() -> favorites.currentIndex == 0 && screen.cardStack.getVisibility() == View.VISIBLE);
        assertEquals(first, topName(screen.cardStack));
        swipe(screen.cardStack, 0, 0);
        // The tap opens the top card, and contact_name is the part of its label before the comma.
        assertEquals(first.substring(0, first.indexOf(',')), nextStarted(screen).getStringExtra("contact_name"));
    }

    static View topCard(CardStack stack) {
        return ((ViewGroup) stack.t.getTopCard()).getChildAt(0);
    }

    @Test
    public void aRemovedStarLeavesTheOtherCardWithItsOwnLikes() {
        signIn("ippolit.fav@mail.ru", "secret7");
        saveCard("Ипполит", 0);
        signIn("izolda.fav@mail.ru", "secret7");
        saveCard("Изольда", 1);
        signIn("inna.fav@mail.ru", "secret7");
        saveCard("Инна", 1);
        contact his = ContactTest.openFromOnline("Ипполит").get();
        ContactTest.tap(his.likeButton);
        // Only the first account is liked before both are starred, so its card must show 1 like
        // and the other 0.
        waitUntil(() -> his.containsId("ippolit.fav@mail.ru", "liked_ids"));
        his.onOptionsItemSelected(new RoboMenuItem(R.id.action_contact_favorites));
        ContactTest.openFromOnline("Изольда").get().onOptionsItemSelected(new RoboMenuItem(R.id.action_contact_favorites));
        favorites screen = Robolectric.buildActivity(favorites.class).setup().get();
        waitUntil(() -> screen.cardStack.getVisibility() == View.VISIBLE);
        // Removing a star needs the yes button in the confirm dialog. The count drops to 1 at
        // once, and whichever card is left must show its own likes.
        topCard(screen.cardStack).findViewById(R.id.cimage_remove_favorites).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button_cap_action_yes).performClick();
        assertEquals(screen.getString(R.string.my_cards_all) + ": 1", screen.toolbar.getSubtitle().toString());
        String left = topName(screen.cardStack);
        TextView likes = topCard(screen.cardStack).findViewById(R.id.text_card_likes_favorites);
        assertEquals(left.startsWith("Ипполит") ? "1" : "0", likes.getText().toString());
    }
}
