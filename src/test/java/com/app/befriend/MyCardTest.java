package com.app.befriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.mlkit.common.sdkinternal.MlKitContext;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class MyCardTest extends JobTest {

    @Before
    public void setUpFaceCheck() {
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Opens the field's choice list, types the query into its search box and taps the first row left. */
    static void pick(View field, String query) {
        field.performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) list.findViewById(R.id.searchBox)).setText(query);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.list);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The picker of this screen hands back the test photo of the given resource. */
    static void choosePhoto(Activity screen, String resource) {
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/" + resource);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> MyCardTest.class.getResourceAsStream("/" + resource));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void aNewCardIsMadeStepByStepAndShownInMyCard() {
        signIn("olga.card@mail.ru", "secret7");
        ActivityController<new_card> c = Robolectric.buildActivity(new_card.class).setup();
        new_card card = c.get();
        card.nextButton.performClick();
        assertEquals(0, new_card.step);
        card.nameEdit.setText("Ольга");
        card.ageEdit.setText("27");
        card.nextButton.performClick();
        assertEquals(1, new_card.step);
        card.nextButton.performClick();
        assertEquals(1, new_card.step);
        pick(card.cityText, "Казань");
        card.nextButton.performClick();
        pick(card.genderText, card.getString(R.string.gender_female));
        pick(card.orientationText, card.getString(R.string.orientation_hetero));
        card.nextButton.performClick();
        pick(card.needText, card.getString(R.string.need_mail));
        pick(card.goalText, card.getString(R.string.goal_coffee));
        card.nextButton.performClick();
        assertEquals(4, new_card.step);
        card.interestsEdit.setText("горы, книги, кофе");
        card.nextButton.performClick();
        assertEquals(4, new_card.step);

        card.photoText.performClick();
        new_card_photo photo = Robolectric.buildActivity(new_card_photo.class, nextStarted(card)).setup().get();
        photo.cardStack.t.getTopCard().findViewById(R.id.cimage_card_new_photo_add).performClick();
        choosePhoto(photo, "face.png");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog up = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(photo.getString(R.string.newcard_photo_success_add), shadowOf(up).getMessage().toString());
        up.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(photo::isFinishing);

        c.pause().resume();
        assertEquals(card.getString(R.string.newcard_photo_up), card.photoText.getText().toString());
        card.nextButton.performClick();
        assertEquals(5, new_card.step);
        card.contactMainEdit.setText("@olga_kzn");
        card.agreeCheck.setChecked(true);
        card.nextButton.performClick();
        waitUntil(() -> card.getString(R.string.newcard_saved_desc).equals(messageShown()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(card::isFinishing);

        Robolectric.buildActivity(main.class).setup();
        my_card mine = Robolectric.buildActivity(my_card.class).setup().get();
        waitUntil(() -> my_card.cardsLoaded);
        TextView name = mine.cardStack.t.getTopCard().findViewById(R.id.text_card_name_my_cards);
        assertEquals("Ольга, 27", name.getText().toString());
    }

    static String messageShown() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null || !d.isShowing() || shadowOf(d).getMessage() == null ? null : shadowOf(d).getMessage().toString();
    }
}
