/*
 * Tests the contact card screen end to end under Robolectric. Two accounts each save a card, and
 * the second opens the first's card from the online list through seenBy and openFromOnline. The
 * tests then check the card's fields, likes, gifts and their badge price, the chat and photo
 * links, blocking, a card switched off by its owner, and the behaviour when the viewer has no
 * card. The helpers find list rows by the name their text starts with and tap through a newcomer's
 * tip when one appears. Each step waits with waitUntil, because the data the assertions need
 * arrives after setup.
 */
package com.app.befriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ContactTest extends JobTest {

    /** He saves a card; then she signs in, saves hers and opens his from the online list. */
    static ActivityController<contact> seenBy(String tag, String he, String she) {
        // The order of sign-ins decides the viewer: the last one made is the account whose online
        // list is opened.
        signIn("he." + tag + "@mail.ru", "secret7");
        saveCard(he, 0);
        signIn("she." + tag + "@mail.ru", "secret7");
        saveCard(she, 1);
        return openFromOnline(he);
    }

    /** Opens the online list, taps the name in the row that shows this person and opens the card it asks for. */
    static ActivityController<contact> openFromOnline(String name) {
        online list = Robolectric.buildActivity(online.class).setup().get();
        // Waiting for an adapter comes first because rowOf calls getAdapter().getCount() and would
        // throw on a list with no adapter.
        waitUntil(() -> list.listView.getAdapter() != null);
        tapRow(list.listView, R.id.text_online_name_age, name);
        // The card is built from the intent the tapped row started; a visible like button is what
        // the tests treat as the card having loaded.
        ActivityController<contact> card = Robolectric.buildActivity(contact.class, nextStarted(list)).setup();
        waitUntil(() -> card.get().likeButton.getVisibility() == View.VISIBLE);
        return card;
    }

    /** The position of the list row whose text view (by id) starts with this name, or -1. */
    static int rowOf(android.widget.ListView list, int id, String name) {
        // Each row is built fresh from the adapter with no recycled view, so no laid-out list is
        // needed. Matching the name followed by a comma against a name-and-age text such as "X,
        // 27" keeps a name from matching a longer name that begins with it.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView text = list.getAdapter().getView(i, null, list).findViewById(id);
            if (text.getText().toString().startsWith(name + ",")) return i;
        }
        return -1;
    }

    /** Taps the text view (by id) of the list row whose text starts with this name. */
    static void tapRow(android.widget.ListView list, int id, String name) {
        int row = rowOf(list, id, name);
        assertTrue("no row " + name, row >= 0);
        // The click goes to a newly built row view, not one on screen, so it works only because
        // getView attaches the click listener itself.
        list.getAdapter().getView(row, null, list).findViewById(id).performClick();
    }

    /** Logs in again to an account registered earlier, through the login screen. */
    static void logIn(String email) {
        login in = Robolectric.buildActivity(login.class).setup().get();
        in.emailEdit.setText(email);
        in.passwordEdit.setText("secret7");
        in.doneButton.performClick();
        // The intent the login starts is read only to take it off the queue; the test needs just
        // the logged-in state.
        nextStarted(in);
    }

    /** Taps the view; a newcomer's tip that it brings up first is read and confirmed. */
    static void tap(View view) {
        // Comparing with the dialog that was latest before the click tells a new tip from an older
        // dialog still recorded as latest. A new dialog without a positive button is left alone.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        view.performClick();
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        if (tip != before && tip.isShowing() && tip.getButton(DialogInterface.BUTTON_POSITIVE) != null) answer(tip);
    }

    static void answer(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the button click posted before the caller checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(contact card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void aRowOpensTheCardWithTheUsersDataAndALikeReachesHim() {
        contact card = seenBy("like", "Евграф", "Агафья").get();
        assertEquals("Евграф, 27", text(card, R.id.text_contact_name));
        assertEquals("Россия (Абакан)", text(card, R.id.text_contact_location));
        assertEquals("кино, походы, книги", text(card, R.id.text_contact_interests));
        tap(card.likeButton);
        // The like lands asynchronously, so the test polls containsId on liked_ids instead of
        // asserting at once.
        waitUntil(() -> card.containsId("he.like@mail.ru", "liked_ids"));
    }

    @Test
    public void aGiftSentFromTheCardShowsOnItsShelf() {
        contact card = seenBy("gift", "Пантелей", "Феврония").get();
        sendGift(card, R.id.img_gift_rose);
        RecyclerView shelf = card.findViewById(R.id.rlist_contact_gifts);
        waitUntil(() -> shelf.getVisibility() == View.VISIBLE);
        assertEquals(1, shown(shelf));
        // giftNames holds the stored name of each gift on the shelf; the one rose sent must be its
        // only entry.
        assertEquals("*gift_rose*", card.giftNames.get(0));
    }

    @Test
    public void theMessageButtonOpensTheChatAndTheAvatarThePhoto() {
        ActivityController<contact> controller = seenBy("chat", "Ерофей", "Ефросинья");
        contact card = controller.get();
        card.findViewById(R.id.button_contact_mess).performClick();
        Intent chat = nextStarted(card);
        assertEquals(dialog_details.class.getName(), chat.getComponent().getClassName());
        assertEquals("he.chat@mail.ru", chat.getStringExtra("dialog_userid"));
        assertEquals("Ерофей", chat.getStringExtra("dialog_name"));
        controller.pause().resume();
        card.findViewById(R.id.cimage_contact_logo).performClick();
        // The photo screen is built from the intent the avatar started. It must finish loading
        // without finishing itself and must end up showing a drawable.
        photo_full_screen photo = Robolectric.buildActivity(photo_full_screen.class, nextStarted(card)).setup().get();
        waitUntil(() -> photo.progressBar.getVisibility() != View.VISIBLE);
        assertFalse(photo.isFinishing());
        assertTrue(photo.photoImage.getDrawable() != null);
    }

    @Test
    public void blockingClosesTheCard() {
        contact card = seenBy("block", "Лукьян", "Пелагея").get();
        // Blocking finishes the card. A fresh card for the same intent then hides both the message
        // and gift buttons.
        card.onOptionsItemSelected(new RoboMenuItem(R.id.action_contact_blockuser));
        assertTrue(card.isFinishing());
        contact again = Robolectric.buildActivity(contact.class, card.getIntent()).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.button_contact_mess).getVisibility());
        assertEquals(View.GONE, again.giftButton.getVisibility());
    }

    @Test
    public void aCardSwitchedOffByItsOwnerShowsThatInsteadOfOpening() {
        // Here the other account saves its card first and the viewer signs in last, so opening her
        // card from the online list is what later shows him among her guests.
        signIn("she.state@mail.ru", "secret7");
        saveCard("Ксения", 1);
        signIn("he.state@mail.ru", "secret7");
        saveCard("Тихон", 0);
        openFromOnline("Ксения");
        // Still signed in as the viewer, the test switches off his own top card with its active
        // toggle and confirms. Entry 0 of statuses turning to "0" with the cards reloaded marks it
        // off.
        my_card mine = Robolectric.buildActivity(my_card.class).setup().get();
        waitUntil(() -> my_card.cardsLoaded);
        ((ViewGroup) mine.cardStack.t.getTopCard()).getChildAt(0).findViewById(R.id.cimage_active_my_cards).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button_cap_action_yes).performClick();
        waitUntil(() -> "0".equals(my_card.statuses.get(0)) && my_card.cardsLoaded);
        // Back as the owner of the viewed card, main is waited on until user_have_card is stored
        // before the guests list is opened.
        logIn("she.state@mail.ru");
        main home = Robolectric.buildActivity(main.class).setup().get();
        waitUntil(() -> home.prefs.contains("user_have_card"));
        my_guests guests = GuestsTest.openGuests();
        tapRow(guests.listView, R.id.text_myguests_name_age, "Тихон");
        // Tapping the visitor whose card is off shows the card_inactive toast and starts no
        // screen.
        waitUntil(() -> guests.getString(R.string.card_inactive).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(guests).getNextStartedActivity());
    }

    static int shown(RecyclerView shelf) {
        // A shelf with no adapter yet counts as zero, so polling before the first load does not
        // throw.
        return shelf.getAdapter() == null ? 0 : shelf.getAdapter().getItemCount();
    }

    /** Opens the gift dialog (through the newcomer's tip the first time) and taps the gift. */
    static void sendGift(contact card, int gift) {
        tap(card.giftButton);
        // The gift is looked up in the latest dialog's own view, which tap has already moved past
        // any tip.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(gift).performClick();
    }

    /**
     * The ru-RU qualifier fixes the locale of the strings the expected price message is built
     * from.
     */
    @Test
    @Config(qualifiers = "ru-rRU")
    public void aGiftBeyondTheBadgesShowsItsPriceAndOffersTheShop() {
        contact card = seenBy("badges", "Тимофей", "Таисия").get();
        RecyclerView shelf = card.findViewById(R.id.rlist_contact_gifts);
        sendGift(card, R.id.img_gift_rose);
        // The first two gifts each raise the shelf count. The third is not sent; instead, an alert
        // shows the need-badges text, " 50 ", the badges caption and ". ".
        waitUntil(() -> shown(shelf) == 1);
        sendGift(card, R.id.img_gift_tulips);
        waitUntil(() -> shown(shelf) == 2);
        sendGift(card, R.id.img_gift_cake);
        String price = card.getString(R.string.gift_need_badges) + " 50 " + card.getString(R.string.badges_caption_) + ". ";
        waitUntil(() -> price.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // The negative button of that alert starts the shop, and the shelf still shows only the
        // two gifts sent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shp.class.getName(), nextStarted(card).getComponent().getClassName());
        assertEquals(2, shown(shelf));
    }

    @Test
    public void withoutACardTheLikeAndTheMessageAskForOne() {
        signIn("he.nocard@mail.ru", "secret7");
        saveCard("Зосима", 0);
        signIn("she.nocard@mail.ru", "secret7");
        main home = Robolectric.buildActivity(main.class).setup().get();
        // The second account has no card. The test waits until main shows its stack and
        // user_add_card is gone, then a tap on the top card opens the first account's card.
        waitUntil(() -> home.cardStack.getVisibility() == View.VISIBLE && !home.prefs.contains("user_add_card"));
        FavoritesTest.swipe(home.cardStack, 0, 0);
        contact card = Robolectric.buildActivity(contact.class, nextStarted(home)).setup().get();
        waitUntil(() -> card.likeButton.getVisibility() == View.VISIBLE);
        card.likeButton.performClick();
        // Without a card of one's own, the like asks for one. Confirming starts new_card and
        // stores no liked_ids.
        assertEquals(card.getString(R.string.alert_like), String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        answer(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(new_card.class.getName(), nextStarted(card).getComponent().getClassName());
        assertFalse(card.prefs.contains("liked_ids"));
        card.findViewById(R.id.button_contact_mess).performClick();
        // The message button shows its own alert and starts nothing.
        assertEquals(card.getString(R.string.alert_mess), String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertNull(shadowOf(card).getNextStartedActivity());
    }
}
