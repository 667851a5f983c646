/*
 * Robolectric tests of main: browsing and swiping cards, likes, the filter, the public chat, the
 * friends feed and the side menu. makeCard builds each account's card through new_card's real
 * steps, including picking a photo through the document picker with a registered content URI.
 * openMain starts the app again through welcome and returns main once its first load is done. Each
 * test creates its own accounts with unique e-mails; main is always opened as the account signed
 * in last. main's static fields outlive each test, so the @Before method resets the ones these
 * tests depend on.
 */
package com.app.befriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.wenchao.cardstack.CardStack;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainTest extends JobTest {

    @Before
    public void freshProcess() {
        // These main statics survive from one test to the next in the same process, so each test
        // starts with them cleared.
        main.chatPanelOpened = false;
        main.undoUsed = false;
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication());
        // Grants read storage permission so that photo picking in makeCard is not stopped by a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Opens the field's search dialog, types the name and taps the row that shows it. */
    static void pick(View field, String name) {
        // The dialog's list filters as the search box changes. Robolectric does not lay out the
        // RecyclerView on its own, so it is measured 1000 wide and up to 4000 tall, then laid out,
        // so that its rows exist as children.
        field.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.searchBox)).setText(name);
        RecyclerView list = dialog.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only an exact text match is tapped; if no row matches, the test fails with the name
            // in the message.
            if (((TextView) row.findViewById(android.R.id.text1)).getText().toString().equals(name)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static String dialogMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when there is no dialog, when it is hidden, or when it has no message, so
        // callers can compare with equals directly.
        return d == null || !d.isShowing() || shadowOf(d).getMessage() == null ? null : shadowOf(d).getMessage().toString();
    }

    /** Signs in and saves a card through new_card's steps, its photo picked in new_card_photo. */
    static void makeCard(String email, String name, String city, int gender, int need) {
        signIn(email, "secret7");
        new_card card = Robolectric.buildActivity(new_card.class).setup().get();
        card.nameEdit.setText(name);
        card.ageEdit.setText("27");
        card.nextButton.performClick();
        pick(card.cityText, city);
        card.nextButton.performClick();
        pick(card.genderText, card.getString(gender));
        pick(card.orientationText, card.getString(R.string.orientation_hetero));
        card.nextButton.performClick();
        pick(card.needText, card.getString(need));
        pick(card.goalText, card.getString(R.string.goal_friend));
        card.nextButton.performClick();
        card.photoText.performClick();
        // new_card_photo is built from the intent that new_card started, so it receives the same
        // extras the real flow would.
        new_card_photo photo = Robolectric.buildActivity(new_card_photo.class, nextStarted(card)).setup().get();
        photo.cardStack.t.getTopCard().findViewById(R.id.cimage_card_new_photo_add).performClick();
        // A content URI unique to the name is registered to serve the test resource face.png when
        // the app opens it.
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/" + name);
        shadowOf(photo.getContentResolver()).registerInputStreamSupplier(uri, () -> MainTest.class.getResourceAsStream("/face.png"));
        // The tap must first launch ACTION_OPEN_DOCUMENT. Its request code is then read and fed
        // back through the activity result registry, as the system would return a picked document.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(photo).getNextStartedActivity().getAction());
        int request = shadowOf(photo).getNextStartedActivityForResult().requestCode;
        photo.getActivityResultRegistry().dispatchResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        // The photo counts as added only after the success alert appears and is confirmed.
        confirm(R.string.newcard_photo_success_add);
        card.interestsEdit.setText("походы и кино");
        card.nextButton.performClick();
        card.contactMainEdit.setText("@" + name);
        card.agreeCheck.setChecked(true);
        card.nextButton.performClick();
        confirm(R.string.newcard_saved_desc);
    }

    /** Starts the app again (welcome, within 12 h of the login) and waits until main shows its cards. */
    static ActivityController<main> openMain() {
        // A saved card leaves reload_cards set, so main's onResume would load a second time next to
        // onCreate's load; that reply could land after a test's own later reload.
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getString(R.string.app_settings), 0)
            .edit().remove("reload_cards").commit();
        welcome w = Robolectric.buildActivity(welcome.class).setup().get();
        Intent next = nextStarted(w);
        // A login within the allowed window has to send welcome straight to main; any other screen
        // fails here.
        assertEquals(main.class.getName(), next.getComponent().getClassName());
        ActivityController<main> c = Robolectric.buildActivity(main.class, next).setup();
        waitUntil(() -> c.get().progressBar.getVisibility() != View.VISIBLE);
        return c;
    }

    static filter openFilter(main m) {
        m.onOptionsItemSelected(new RoboMenuItem(R.id.action_main_filter));
        return Robolectric.buildActivity(filter.class, nextStarted(m)).setup().get();
    }

    static View topCard(CardStack stack) {
        // The stack's top view is a wrapper; its first child holds the card layout with the name
        // and like views.
        return ((ViewGroup) stack.t.getTopCard()).getChildAt(0);
    }

    static String topName(CardStack stack) {
        return ((TextView) topCard(stack).findViewById(R.id.text_card_name_main)).getText().toString();
    }

    /** Drags the top card by (dx, dy) and lets it go. */
    static void swipe(CardStack stack, float dx, float dy) {
        View card = stack.t.getTopCard();
        long t = SystemClock.uptimeMillis();
        float x = 300, y = 300;
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void cardsOfOthersAreLikedAndSwipedAway() {
        // Two women wanting men and one man wanting women, all in one city. The man, signed in
        // last, sees the two women's cards, with the later one on top.
        makeCard("olga.browse@mail.ru", "Olga", "Тверь", R.string.gender_female, R.string.need_mail);
        makeCard("irina.browse@mail.ru", "Irina", "Тверь", R.string.gender_female, R.string.need_mail);
        makeCard("pavel.browse@mail.ru", "Pavel", "Тверь", R.string.gender_male, R.string.need_female);
        main m = openMain().get();
        assertEquals(View.VISIBLE, m.cardStack.getVisibility());
        assertEquals(2, main.cardIds.size());
        assertEquals("Irina, 27", topName(m.cardStack));

        TextView likes = topCard(m.cardStack).findViewById(R.id.text_card_likes_main);
        // Liking raises the shown count to 1 at once. The server's acceptance shows up later, when
        // the liked account's e-mail appears in add_liked_ids.
        topCard(m.cardStack).findViewById(R.id.image_card_likes_main).performClick();
        assertEquals("1", likes.getText().toString());
        waitUntil(() -> m.prefs.getStringSet("add_liked_ids", java.util.Set.of()).contains("irina.browse@mail.ru"));

        // A long right-down drag counts as a view and brings up the next card. After the second,
        // leftward swipe, the stack starts again at index 0 and the first card still shows its
        // like.
        swipe(m.cardStack, 300, 500);
        waitUntil(() -> main.viewedCardCount == 1);
        assertEquals("Olga, 27", topName(m.cardStack));
        swipe(m.cardStack, -300, 500);
        waitUntil(() -> main.viewedCardCount == 2);
        waitUntil(() -> m.cardStack.getVisibility() == View.VISIBLE && main.currentCardIndex == 0);
        assertEquals("Irina, 27", topName(m.cardStack));
        assertEquals("1", main.cardLikes.get(0));
    }

    @Test
    public void theFilterKeepsCountryCityAndGenderAndTheNextCardsFollowIt() {
        // Two cities, each with a woman and a man. The viewer, signed in last, at first sees only
        // the woman in their own city, and the subtitle names that country and city.
        makeCard("alla.filter@mail.ru", "Alla", "Казань", R.string.gender_female, R.string.need_mail);
        makeCard("boris.filter@mail.ru", "Boris", "Казань", R.string.gender_male, R.string.need_female);
        makeCard("dina.filter@mail.ru", "Dina", "Омск", R.string.gender_female, R.string.need_mail);
        makeCard("viktor.filter@mail.ru", "Viktor", "Омск", R.string.gender_male, R.string.need_female);
        ActivityController<main> c = openMain();
        main m = c.get();
        assertEquals(List.of("Dina"), main.cardNames);
        assertEquals("Россия (Омск)", m.toolbar.getSubtitle().toString());

        filter f = openFilter(m);
        // With all countries chosen, tapping the city asks for a country first; that alert is
        // dismissed before a real country is picked.
        pick(f.countryText, f.getString(R.string.filter_all_counties));
        f.cityText.performClick();
        assertEquals(f.getString(R.string.filter_need_country), dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pick(f.countryText, "Россия");
        pick(f.cityText, "Казань");
        pick(f.genderText, f.getString(R.string.gender_male));
        f.findViewById(R.id.button_apply_filter).performClick();
        assertTrue(f.isFinishing());
        // Filter changes reach main through pause and resume, which reload the cards; the wait on
        // the progress bar covers that reload.
        c.pause().resume();
        waitUntil(() -> m.progressBar.getVisibility() != View.VISIBLE);
        assertEquals(List.of("Boris"), main.cardNames);
        assertEquals("Россия (Казань)", m.toolbar.getSubtitle().toString());

        filter again = openFilter(m);
        // Reopening the filter must show the city and gender saved by the previous apply.
        assertEquals("Казань", again.cityText.getText().toString());
        assertEquals(f.getString(R.string.gender_male), again.genderText.getText().toString());
        // Asking for a gender that no card has leaves the stack invisible and shows the no-cards
        // text.
        pick(again.genderText, again.getString(R.string.gender_trans));
        again.findViewById(R.id.button_apply_filter).performClick();
        c.pause().resume();
        waitUntil(() -> m.nothingText.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, m.cardStack.getVisibility());
        assertEquals(m.getString(R.string.main_no_cards), m.nothingText.getText().toString());
    }

    static String chatRow(main m, int position, int id) {
        // The row is built straight from the adapter's getView, so it does not depend on the
        // ListView having laid out its children.
        View row = m.chatList.getAdapter().getView(position, null, m.chatList);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void sendChat(main m, String text) {
        // Sending waits until main.chatPanelOpened is false.
        waitUntil(() -> !main.chatPanelOpened);
        m.chatEdit.setText(text);
        m.findViewById(R.id.cimage_chat_send).performClick();
    }

    @Test
    public void thePublicChatShowsOthersMessagesAndSendsOne() {
        // The first account posts and sees its own message. A second account then sees that one
        // message with its author's name and age, and its own sent message appears above it,
        // newest first.
        makeCard("maria.chat@mail.ru", "Maria", "Самара", R.string.gender_female, R.string.need_mail);
        main maria = openMain().get();
        sendChat(maria, "Всем привет из Самары");
        waitUntil(() -> maria.chatList.getAdapter() != null);
        assertEquals("Всем привет из Самары", chatRow(maria, 0, R.id.text_chat_view_message));

        makeCard("nikita.chat@mail.ru", "Nikita", "Самара", R.string.gender_male, R.string.need_female);
        main m = openMain().get();
        waitUntil(() -> m.chatList.getAdapter() != null);
        assertEquals(1, m.chatList.getAdapter().getCount());
        assertEquals("Maria, 27", chatRow(m, 0, R.id.text_chat_view_name_age));
        sendChat(m, "Привет, Мария!");
        // A message that is accepted clears the text field at once, before the list updates.
        assertEquals("", m.chatEdit.getText().toString());
        waitUntil(() -> m.chatList.getAdapter().getCount() == 2);
        assertEquals("Привет, Мария!", chatRow(m, 0, R.id.text_chat_view_message));
        assertEquals("Всем привет из Самары", chatRow(m, 1, R.id.text_chat_view_message));
    }

    @Test
    public void theChatRefusesShortTextAUserWithoutACardAndAnEmptyPurse() {
        // An account without a card gets alert_mess when it tries to send.
        signIn("gleb.chat@mail.ru", "secret7");
        main nocard = openMain().get();
        sendChat(nocard, "Привет всем");
        assertEquals(nocard.getString(R.string.alert_mess), dialogMessage());

        makeCard("roman.chat@mail.ru", "Roman", "Пермь", R.string.gender_male, R.string.need_female);
        main m = openMain().get();
        // A two-letter message is refused with the shake animation, and its text stays in the
        // field.
        sendChat(m, "hi");
        assertEquals(m.shakeAnimation, m.chatEdit.getAnimation());
        assertEquals("hi", m.chatEdit.getText().toString());
        // The refusal text is built exactly as the app shows it: chat_cap_no_badges, " 10 ",
        // badges_caption_, ".".
        String noBadges = m.getString(R.string.chat_cap_no_badges) + " 10 " + m.getString(R.string.badges_caption_) + ".";
        // Sends until the no-badges alert appears. Each send waits for either that alert or one
        // more row. Sends 0 through 10 add rows 1 through 11, and send 11 is refused, so the list
        // ends with 11 rows; sent above 11 fails the loop.
        for (int sent = 0; !noBadges.equals(dialogMessage()); sent++) {
            assertTrue(sent <= 11);
            sendChat(m, "Сообщение номер " + sent);
            int before = sent;
            waitUntil(() -> noBadges.equals(dialogMessage()) || (m.chatList.getAdapter() != null && m.chatList.getAdapter().getCount() == before + 1));
        }
        assertEquals(11, m.chatList.getAdapter().getCount());
    }

    static RecyclerView.ViewHolder feedItem(main m, int position) {
        // A feed row exists only after the RecyclerView has laid it out, so the lookup waits for
        // its holder.
        waitUntil(() -> m.feedList.findViewHolderForAdapterPosition(position) != null);
        return m.feedList.findViewHolderForAdapterPosition(position);
    }

    static void tapFeedPhoto(main m, int position) {
        feedItem(m, position).itemView.findViewById(R.id.cimage_fr_feed_view_photo).performClick();
    }

    static String feedName(main m, int position) {
        return ((TextView) feedItem(m, position).itemView.findViewById(R.id.text_fr_feed_view_name_age)).getText().toString();
    }

    @Test
    public void theFriendsFeedShowsNewUsersAndTakesAPaidEntry() {
        // Two cards in the same city make a feed of two, with the first-made card at position 1.
        makeCard("timur.feed@mail.ru", "Timur", "Уфа", R.string.gender_male, R.string.need_female);
        makeCard("sveta.feed@mail.ru", "Sveta", "Уфа", R.string.gender_female, R.string.need_mail);
        main m = openMain().get();
        waitUntil(() -> m.feedList.getVisibility() == View.VISIBLE && main.feedIds.size() == 2);
        assertEquals("Timur 27", feedName(m, 1));

        // Tapping position 0 offers a paid entry that costs 50 badges. Once its negative button is
        // pressed, the feed grows to three with the viewer's own card in it, and a second tap at 0
        // reports that the card is already there.
        tapFeedPhoto(m, 0);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(offer).getMessage().toString().contains(" 50 " + m.getString(R.string.badges_caption_)));
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> main.feedIds.size() == 3);
        assertEquals("Sveta 27", feedName(m, 1));
        assertTrue(main.ownCardInFeed);
        tapFeedPhoto(m, 0);
        assertEquals(m.getString(R.string.friends_feed_already), dialogMessage());

        // Position 2 now holds the first-made card, and tapping its photo opens that contact by
        // name.
        tapFeedPhoto(m, 2);
        assertEquals("Timur", nextStarted(m).getStringExtra("contact_name"));
    }

    @Test
    public void theSideMenuOpensAndEachItemStartsItsScreen() {
        makeCard("lev.menu@mail.ru", "Lev", "Тула", R.string.gender_male, R.string.need_female);
        ActivityController<main> c = openMain();
        main m = c.get();
        // The menu items start hidden and become shown only after the menu action.
        assertFalse(m.myCardItem.isShown());
        Object[][] items = {{m.myCardItem, my_card.class}, {m.dialogsItem, dialogs.class}, {m.onlineItem, online.class},
                {m.eventsItem, events.class}, {m.settingsItem, settings_act.class}};
        // For each item, the menu is opened again, the item is tapped, and the class of the
        // started screen is checked. pause and resume then bring main back for the next item.
        for (Object[] item : items) {
            m.onOptionsItemSelected(new RoboMenuItem(R.id.action_main_menu));
            assertTrue(((View) item[0]).isShown());
            ((View) item[0]).performClick();
            assertEquals(((Class<?>) item[1]).getName(), nextStarted(m).getComponent().getClassName());
            c.pause().resume();
        }
    }

    @Test
    public void withoutACardTheMenuSendsToNewCardInsteadOfEventsAndTheFilter() {
        // An account without a card: the events item shows alert_events, whose OK starts new_card,
        // and the filter action shows alert_filter instead of opening the filter.
        signIn("zoya.menu@mail.ru", "secret7");
        main m = openMain().get();
        m.onOptionsItemSelected(new RoboMenuItem(R.id.action_main_menu));
        m.eventsItem.performClick();
        waitUntil(() -> m.getString(R.string.alert_events).equals(dialogMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(new_card.class.getName(), nextStarted(m).getComponent().getClassName());
        m.onOptionsItemSelected(new RoboMenuItem(R.id.action_main_filter));
        assertEquals(m.getString(R.string.alert_filter), dialogMessage());
    }

    @Test
    public void shortSwipesSpringBackAnUpwardSwipeBringsTheLastCardBackAndLikesNeedACard() {
        makeCard("anya.rules@mail.ru", "Anya", "Сочи", R.string.gender_female, R.string.need_mail);
        makeCard("vera.rules@mail.ru", "Vera", "Сочи", R.string.gender_female, R.string.need_female);
        // Two women's cards are seen by an account that has no card of its own. A like is refused
        // with alert_like, and the count stays at 0.
        signIn("egor.rules@mail.ru", "secret7");
        main m = openMain().get();
        assertEquals("Vera, 27", topName(m.cardStack));
        topCard(m.cardStack).findViewById(R.id.image_card_likes_main).performClick();
        assertEquals(m.getString(R.string.alert_like), dialogMessage());
        assertEquals("0", ((TextView) topCard(m.cardStack).findViewById(R.id.text_card_likes_main)).getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A drag of (100, 250) is too short: after a second of looper time the card is back in
        // place and nothing counts as viewed.
        swipe(m.cardStack, 100, 250);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0, main.viewedCardCount);
        assertEquals("Vera, 27", topName(m.cardStack));
        swipe(m.cardStack, 300, 500);
        waitUntil(() -> main.viewedCardCount == 1);
        assertEquals("Anya, 27", topName(m.cardStack));
        // An upward drag brings the previous card back and resets currentCardIndex to 0.
        swipe(m.cardStack, 300, -500);
        assertEquals("Vera, 27", topName(m.cardStack));
        assertEquals(0, main.currentCardIndex);
    }

    @Test
    public void aClearedFilterShowsEveryCityAndLaterChoicesAreKeptAgain() {
        // Cards in two different cities: the viewer, signed in last, does not see the other city's
        // card until the filter is cleared.
        makeCard("kira.clear@mail.ru", "Kira", "Курск", R.string.gender_female, R.string.need_female);
        makeCard("ilya.clear@mail.ru", "Ilya", "Брянск", R.string.gender_male, R.string.need_female);
        ActivityController<main> c = openMain();
        main m = c.get();
        assertFalse(main.cardNames.contains("Kira"));
        filter f = openFilter(m);
        f.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter_clear));
        // Clearing resets the country to all countries, and after apply the subtitle is empty and
        // every city's cards appear.
        assertEquals(f.getString(R.string.filter_all_counties), f.countryText.getText().toString());
        f.findViewById(R.id.button_apply_filter).performClick();
        c.pause().resume();
        waitUntil(() -> m.progressBar.getVisibility() != View.VISIBLE);
        assertEquals("", m.toolbar.getSubtitle().toString());
        assertTrue(main.cardNames.contains("Kira"));

        filter again = openFilter(m);
        // Choosing a country and city after a clear is stored again, narrowing the cards to that
        // one city.
        pick(again.countryText, "Россия");
        pick(again.cityText, "Курск");
        again.findViewById(R.id.button_apply_filter).performClick();
        c.pause().resume();
        waitUntil(() -> m.progressBar.getVisibility() != View.VISIBLE);
        assertEquals("Россия (Курск)", m.toolbar.getSubtitle().toString());
        assertEquals(List.of("Kira"), main.cardNames);
    }
}
