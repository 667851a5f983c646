/*
 * Robolectric tests drive the card screens end to end: new_card's step-by-step form, the
 * new_card_photo face check, my_card's card stack with its status, hide and photo buttons, and
 * photo_full_screen's swiping. Static helpers build on those inherited through JobTest. pick fills
 * a choice field through its searchable list dialog, choosePhoto answers an open-document request
 * with a bitmap served from a registered content URI, and makeCard walks a whole new card through
 * so later tests start from an existing card. Screens are driven by clicks and activity results,
 * then the tests wait on my_card's static flags and lists before checking the views in the card
 * stack.
 */
package com.app.befriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.internal.LibraryVersion;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.wenchao.cardstack.CardStack;

import mlkit.MlKitLoggingOptions;
import mlkit.PayloadCallable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MyCardTest extends JobTest {

    /**
     * Runs before each test. ML Kit's context is set up with the Robolectric application before
     * face detection runs. Granting read access to external storage lets any check of that
     * permission by the screens under test pass.
     */
    @Before
    public void setUpFaceCheck() {
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Opens the field's choice list, types the query into its search box and taps the first row left. */
    static void pick(View field, String query) {
        field.performClick();
        // Takes the most recent dialog, so the field's click must open its list right away;
        // otherwise an older dialog would be searched.
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) list.findViewById(R.id.searchBox)).setText(query);
        // Idling the main looper lets work posted by the text change run before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.list);
        // findViewHolderForAdapterPosition returns null when no row sits at position 0, so a query
        // that matches nothing ends in a NullPointerException here rather than a clean assertion
        // failure.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A second idle lets the click's posted work finish before the caller reads the field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counter for the fake document URIs: choosePhoto pre-increments it, so the first picture gets
     * id 1 and the next 2, and every call registers a distinct URI.
     */
    static int picked;

    /** The document picker that this screen opened hands back the given picture. */
    static void choosePhoto(Activity screen, Bitmap picture) {
        // The intent the screen started must be the document picker; the assertion fails if the
        // screen opened anything else first.
        Intent picker = nextStarted(screen);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 does not change the bytes.
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // %3A is the encoded colon, so the first call yields a document id of image:1 once
        // decoded.
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + ++picked);
        // The supplier builds a fresh stream on each open, so the screen can read the picture more
        // than once.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        // Delivers the URI to the screen's activity-result handling as if the user had picked that
        // document.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /**
     * Loads face.png from the root of the test classpath.
     */
    static Bitmap face() {
        return BitmapFactory.decodeStream(MyCardTest.class.getResourceAsStream("/face.png"));
    }

    /**
     * Draws the same portrait twice, one above the other, into a bitmap of equal width and twice
     * the height: a 100x120 portrait gives 100x240, with the copy starting at y 120.
     */
    static Bitmap twoFaces() {
        Bitmap one = face(), two = Bitmap.createBitmap(one.getWidth(), one.getHeight() * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(two);
        canvas.drawBitmap(one, 0, 0, null);
        canvas.drawBitmap(one, 0, one.getHeight(), null);
        return two;
    }

    /**
     * A 200x200 bitmap filled entirely with one ARGB color.
     */
    static Bitmap plain(int color) {
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /**
     * Text of the latest dialog's message, or null when there is no dialog, it has been dismissed,
     * or it has no message. The checks run left to right, so shadowOf is never given a null
     * dialog.
     */
    static String messageShown() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null || !d.isShowing() || shadowOf(d).getMessage() == null ? null : shadowOf(d).getMessage().toString();
    }

    /** From new_card's photo field: picks the portrait in new_card_photo, confirms it and comes back. */
    static void addCardPhoto(ActivityController<new_card> c) {
        c.get().photoText.performClick();
        // The intent started by the photo field's click is used to build and set up
        // new_card_photo.
        new_card_photo photo = Robolectric.buildActivity(new_card_photo.class, nextStarted(c.get())).setup().get();
        // The add button sits on the top card of new_card_photo's stack.
        photo.cardStack.t.getTopCard().findViewById(R.id.cimage_card_new_photo_add).performClick();
        choosePhoto(photo, face());
        confirm(R.string.newcard_photo_success_add);
        // Waits for the photo screen to finish after the confirmation before going back to
        // new_card.
        waitUntil(photo::isFinishing);
        // Pausing and resuming new_card runs its resume step again; after this the first test
        // finds the photo field reading newcard_photo_up.
        c.pause().resume();
    }

    /** Signs in and makes a card through new_card, then goes back to main as the app does. */
    static void makeCard(String email, String name) {
        signIn(email, "secret7");
        ActivityController<new_card> c = Robolectric.buildActivity(new_card.class).setup();
        new_card card = c.get();
        card.nameEdit.setText(name);
        // Age 31 passes the age check that refuses 17 in the first test.
        card.ageEdit.setText("31");
        card.nextButton.performClick();
        // pick takes the first row, so the query must match the wanted entry and put it first.
        pick(card.cityText, "Казань");
        card.nextButton.performClick();
        pick(card.genderText, card.getString(R.string.gender_male));
        pick(card.orientationText, card.getString(R.string.orientation_hetero));
        card.nextButton.performClick();
        pick(card.needText, card.getString(R.string.need_female));
        pick(card.goalText, card.getString(R.string.goal_friend));
        card.nextButton.performClick();
        card.interestsEdit.setText("походы и кино");
        addCardPhoto(c);
        card.nextButton.performClick();
        card.contactMainEdit.setText("@" + name);
        card.agreeCheck.setChecked(true);
        card.nextButton.performClick();
        confirm(R.string.newcard_saved_desc);
        Robolectric.buildActivity(main.class).setup();
    }

    /** The view that the card stack shows for this adapter position (the top card or one under it). */
    static View cardAt(CardStack stack, int position) {
        // Counts back from the last entry of stack.t.cards, offset by stack.o. With five entries
        // and stack.o at 0, position 0 gives index 4 and position 1 gives index 3. The card view
        // is the first child of that entry.
        return ((ViewGroup) stack.t.cards.get(stack.t.cards.size() - 1 - position + stack.o)).getChildAt(0);
    }

    /**
     * Waits until my_card's static cardsLoaded flag is set, so callers can read the card stack and
     * the static lists right away.
     */
    static ActivityController<my_card> openMyCard() {
        ActivityController<my_card> c = Robolectric.buildActivity(my_card.class).setup();
        waitUntil(() -> my_card.cardsLoaded);
        return c;
    }

    /** Starts main this many times more: past newby_launches, my_card no longer swipes its card for a newcomer. */
    static void startMainAgain(int times) {
        // Each setup runs main through create, start and resume, counting as one more launch.
        for (int i = 0; i < times; i++) Robolectric.buildActivity(main.class).setup();
    }

    /**
     * Throws a ClassCastException if the view with that id is not a TextView.
     */
    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * The step caption is looked up from the decor view, so it must be in the activity's window.
     */
    static void assertStep(new_card card, int caption) {
        assertEquals(card.getString(caption), text(card.getWindow().getDecorView(), R.id.text_new_card_title));
    }

    @Test
    public void aNewCardIsMadeStepByStepAndShownInMyCard() {
        signIn("olga.card@mail.ru", "secret7");
        my_card empty = Robolectric.buildActivity(my_card.class).setup().get();
        empty.findViewById(R.id.button_my_cards_create).performClick();
        ActivityController<new_card> c = Robolectric.buildActivity(new_card.class, nextStarted(empty)).setup();
        new_card card = c.get();
        assertEquals(new_card.class.getName(), card.getIntent().getComponent().getClassName());
        // A press of next with a missing or refused value leaves the caption on the same step.
        // That is how validation is checked here: an empty name, age 17, no city, and interests
        // without a photo all keep the form where it was.
        card.nextButton.performClick();
        assertStep(card, R.string.newcard_step_caption_0);
        card.nameEdit.setText("Ольга");
        card.ageEdit.setText("17");
        card.nextButton.performClick();
        confirm(R.string.newcard_no_age);
        assertStep(card, R.string.newcard_step_caption_0);
        card.ageEdit.setText("27");
        card.nextButton.performClick();
        assertStep(card, R.string.newcard_step_caption_1);
        card.nextButton.performClick();
        assertStep(card, R.string.newcard_step_caption_1);
        pick(card.cityText, "Казань");
        card.nextButton.performClick();
        pick(card.genderText, card.getString(R.string.gender_female));
        pick(card.orientationText, card.getString(R.string.orientation_hetero));
        card.nextButton.performClick();
        pick(card.needText, card.getString(R.string.need_mail));
        pick(card.goalText, card.getString(R.string.goal_coffee));
        card.nextButton.performClick();
        assertStep(card, R.string.newcard_step_caption_4);
        card.interestsEdit.setText("горы, книги, кофе");
        card.nextButton.performClick();
        assertStep(card, R.string.newcard_step_caption_4);
        addCardPhoto(c);
        assertEquals(card.getString(R.string.newcard_photo_up), card.photoText.getText().toString());
        card.nextButton.performClick();
        assertStep(card, R.string.newcard_step_caption_5);
        card.contactMainEdit.setText("@olga_kzn");
        card.agreeCheck.setChecked(true);
        card.nextButton.performClick();
        confirm(R.string.newcard_saved_desc);
        assertTrue(card.isFinishing());

        // main runs before my_card, as after a real save. The shown card joins name and age with a
        // comma.
        Robolectric.buildActivity(main.class).setup();
        my_card mine = openMyCard().get();
        View shown = cardAt(mine.cardStack, 0);
        assertEquals("Ольга, 27", text(shown, R.id.text_card_name_my_cards));
        // The location text must match exactly, including the double space before the bracket.
        assertEquals("Россия  (Казань)", text(shown, R.id.text_card_location_my_cards));
        assertEquals(mine.getString(R.string.my_cards_active), text(shown, R.id.text_card_desc_my_cards));
    }

    @Test
    public void theCardPhotoNeedsExactlyOneFaceAndPassesThePhotoCheck() {
        signIn("fedor.face@mail.ru", "secret7");
        reopen(); // the server's config, stored at this launch, turns the face check on
        new_card_photo photo = Robolectric.buildActivity(new_card_photo.class).setup().get();
        // Each row pairs a picture with the refusal message it must draw: two faces, a uniform
        // color, and a second uniform color that draws a different message.
        Object[][] refusals = {{twoFaces(), R.string.newcard_photo_many_faces_add},
                {plain(0xFF5B8DB8), R.string.newcard_photo_no_face_add}, {plain(0xFFE0A890), R.string.newcard_photo_no_corr_add}};
        for (Object[] refusal : refusals) {
            // The picker is opened again from the top card each round, since a refusal leaves the
            // screen open.
            photo.cardStack.t.getTopCard().findViewById(R.id.cimage_card_new_photo_add).performClick();
            choosePhoto(photo, (Bitmap) refusal[0]);
            confirm((Integer) refusal[1]);
            assertFalse(photo.isFinishing());
            // No refusal may record the photo as uploaded in the screen's preferences.
            assertFalse(photo.prefs.contains("user_photo_uploaded"));
        }
        // a version lookup of any kind but 0 reads the library name from its logging options
        assertEquals(LibraryVersion.getInstance().getVersion("face-detection"),
                new PayloadCallable(1, new MlKitLoggingOptions("face-detection", false, 1)).call());
    }

    @Test
    public void myCardIsEditedSwitchedOffAndOnAndItsMenuOpensItsScreens() {
        makeCard("pavel.card@mail.ru", "Павел");
        // Three more launches of main get past the newcomer behaviour, so the card stays put for
        // the clicks below.
        startMainAgain(3);
        ActivityController<my_card> c = openMyCard();
        my_card mine = c.get();
        mine.onOptionsItemSelected(new RoboMenuItem(R.id.action_mycard_edit));
        new_card edit = Robolectric.buildActivity(new_card.class, nextStarted(mine)).setup().get();
        assertEquals("Павел", edit.nameEdit.getText().toString());
        assertEquals("Казань", edit.cityText.getText().toString());
        // Pausing and resuming brings my_card back from the edit screen.
        c.pause().resume();

        // Statuses are strings held per card position: "0" pairs with the inactive caption and "1"
        // with the active one. Waiting on cardsLoaded as well means the caption is read only after
        // the cards are loaded again.
        cardAt(mine.cardStack, 0).findViewById(R.id.cimage_active_my_cards).performClick();
        answerYes(R.string.my_cards_deactivate);
        waitUntil(() -> "0".equals(my_card.statuses.get(0)) && my_card.cardsLoaded);
        assertEquals(mine.getString(R.string.my_cards_inactive), text(cardAt(mine.cardStack, 0), R.id.text_card_desc_my_cards));
        cardAt(mine.cardStack, 0).findViewById(R.id.cimage_active_my_cards).performClick();
        answerYes(R.string.my_cards_activate);
        waitUntil(() -> "1".equals(my_card.statuses.get(0)) && my_card.cardsLoaded);
        assertEquals(mine.getString(R.string.my_cards_active), text(cardAt(mine.cardStack, 0), R.id.text_card_desc_my_cards));

        mine.onOptionsItemSelected(new RoboMenuItem(R.id.action_mycard_menu));
        // The two arrays are matched by index, so they must keep the same length and order; each
        // item must start exactly its screen.
        View[] items = {mine.favoritesItem, mine.guestsItem, mine.giftsItem, mine.blocklistItem, mine.checkItem};
        Class<?>[] screens = {favorites.class, my_guests.class, my_gifts.class, blocklist.class, check.class};
        for (int i = 0; i < items.length; i++) {
            items[i].performClick();
            assertEquals(screens[i].getName(), nextStarted(mine).getComponent().getClassName());
            // Pause and resume bring my_card back before the next item is clicked.
            c.pause().resume();
        }
    }

    @Test
    public void hidingMyCardTakesFullAccessBoughtWithBadges() {
        makeCard("vera.card@mail.ru", "Вера");
        startMainAgain(3);
        my_card mine = openMyCard().get();
        // Without full access, hiding starts the access screen and passes blink_func 5.
        cardAt(mine.cardStack, 0).findViewById(R.id.cimage_invis_my_cards).performClick();
        answerYes(R.string.my_cards_invis);
        Intent locked = nextStarted(mine);
        assertEquals(access.class.getName(), locked.getComponent().getClassName());
        assertEquals(5, locked.getIntExtra("blink_func", 0));
        buyAccess("VERA30");

        // main and my_card are started fresh after the purchase, before hiding is tried again.
        Robolectric.buildActivity(main.class).setup();
        mine = openMyCard().get();
        cardAt(mine.cardStack, 0).findViewById(R.id.cimage_invis_my_cards).performClick();
        answerYes(R.string.my_cards_invis);
        // Status "3" goes with the invis caption. A second tap with the same confirmation caption
        // sets it back to "1".
        waitUntil(() -> "3".equals(my_card.statuses.get(0)) && my_card.cardsLoaded);
        assertEquals(mine.getString(R.string.my_cards_invis), text(cardAt(mine.cardStack, 0), R.id.text_card_desc_my_cards));
        cardAt(mine.cardStack, 0).findViewById(R.id.cimage_invis_my_cards).performClick();
        answerYes(R.string.my_cards_invis);
        waitUntil(() -> "1".equals(my_card.statuses.get(0)) && my_card.cardsLoaded);
    }

    /**
     * Checks that the latest dialog asks the expected question before pressing yes, so a wrong
     * dialog fails the assertion instead of being confirmed.
     */
    static void answerYes(int caption) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(caption),
                ((TextView) d.findViewById(R.id.text_cap_action_caption)).getText().toString());
        d.findViewById(R.id.button_cap_action_yes).performClick();
    }

    @Test
    public void theSecondAndThirdPhotosAreCheckedAndUploaded() {
        makeCard("igor.card@mail.ru", "Игорь");
        my_card mine = openMyCard().get();
        // Card position 1 holds the second photo and position 2 the third. After an upload, the
        // entry of photoTwos or photoThrees at that position stops being empty.
        cardAt(mine.cardStack, 1).findViewById(R.id.cimage_my_cards_photo_add).performClick();
        choosePhoto(mine, face());
        waitUntil(() -> !"".equals(my_card.photoTwos.get(1)) && my_card.cardsLoaded);
        // A toast reports the upload, and the condition line switches to my_cards_sc_th_active.
        assertEquals(mine.getString(R.string.newcard_photo_up), ShadowToast.getTextOfLatestToast());
        assertEquals(mine.getString(R.string.my_cards_sc_th_active), text(cardAt(mine.cardStack, 1), R.id.text_card_cond_my_cards));

        cardAt(mine.cardStack, 2).findViewById(R.id.cimage_my_cards_photo_add).performClick();
        // A uniform-color picture is refused with the no_corr message before a face picture on the
        // same card is accepted.
        choosePhoto(mine, plain(0xFFE0A890));
        confirm(R.string.newcard_photo_no_corr_add);
        cardAt(mine.cardStack, 2).findViewById(R.id.cimage_my_cards_photo_add).performClick();
        choosePhoto(mine, face());
        waitUntil(() -> !"".equals(my_card.photoThrees.get(2)) && my_card.cardsLoaded);
        assertEquals(mine.getString(R.string.my_cards_active), text(cardAt(mine.cardStack, 2), R.id.text_card_desc_my_cards));
    }

    @Test
    public void theCardPhotosOpenFullScreenSwipeAndClose() {
        makeCard("nina.card@mail.ru", "Нина");
        my_card mine = openMyCard().get();
        cardAt(mine.cardStack, 1).findViewById(R.id.cimage_my_cards_photo_add).performClick();
        choosePhoto(mine, face());
        waitUntil(() -> !"".equals(my_card.photoTwos.get(1)) && my_card.cardsLoaded);

        // The extras describe two photos, the main one and the uploaded second one. The empty
        // third photo is not counted, so the counter reads 1 of 2.
        Intent intent = new Intent(mine, photo_full_screen.class).putExtra("userid", "nina.card@mail.ru")
                .putExtra("photo", (String) my_card.photos.get(0))
                .putExtra("photo_two", (String) my_card.photoTwos.get(1)).putExtra("photo_two_st", (String) my_card.photoTwoStatuses.get(1))
                .putExtra("photo_three", "").putExtra("photo_three_st", "");
        photo_full_screen full = Robolectric.buildActivity(photo_full_screen.class, intent).setup().get();
        waitUntil(() -> photo_full_screen.photoLoaded && full.photoCountText.getVisibility() == View.VISIBLE);
        assertEquals(full.getString(R.string.photo) + " 1 " + full.getString(R.string.from) + " 2", full.photoCountText.getText().toString());
        // A leftward stroke moves to photo 2, which shows the access notice. Another wraps back to
        // photo 1, and a downward stroke finishes the screen.
        fling(full.photoImage, -300, 0);
        assertEquals(full.getString(R.string.photo) + " 2 " + full.getString(R.string.from) + " 2", full.photoCountText.getText().toString());
        assertEquals(View.VISIBLE, full.accessText.getVisibility());
        // Waits for the progress bar to hide before the next stroke.
        waitUntil(() -> full.progressBar.getVisibility() == View.INVISIBLE);
        fling(full.photoImage, -300, 0);
        assertEquals(full.getString(R.string.photo) + " 1 " + full.getString(R.string.from) + " 2", full.photoCountText.getText().toString());
        fling(full.photoImage, 0, 300);
        assertTrue(full.isFinishing());
    }

    /** A quick finger stroke over the view by dx, dy pixels. */
    static void fling(View view, float dx, float dy) {
        // Three events 10 ms apart, starting from (160, 240). For a dx of -300 the move lands at x
        // 10 and the up at x -140, covering 300 px in 20 ms. The metaState argument 0 means no
        // modifier keys are held.
        long t = SystemClock.uptimeMillis();
        float x = 160, y = 240;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }
}
