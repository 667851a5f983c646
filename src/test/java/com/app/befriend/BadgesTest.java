package com.app.befriend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@Config(qualifiers = "ru-rRU")
public class BadgesTest extends JobTest {

    static String enterPromoCode(badges screen, String code) {
        screen.findViewById(R.id.txt_badges_enterpromocode).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit_promocode_enter)).setText(code);
        dialog.findViewById(R.id.button_promocode_enter).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        AlertDialog reply = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        reply.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return shadowOf(reply).getMessage().toString();
    }

    @Test
    public void theBalanceShowsAndOnlyATestsPromoCodeIsTakenAndOnce() {
        signIn("boris.badges@mail.ru", "secret7");
        reopen();
        addCard("Борис");
        server.addPromoCode("vesna5", 25);
        badges screen = Robolectric.buildActivity(badges.class).setup().get();
        waitUntil(() -> screen.CountText.getVisibility() == View.VISIBLE);
        assertEquals("110", screen.CountText.getText().toString());
        assertEquals("100", ((android.widget.TextView) screen.findViewById(R.id.txt_badges_bonus_promocode)).getText().toString());

        assertEquals(screen.getString(R.string.badges_promocode_error), enterPromoCode(screen, "nosuch"));
        assertEquals(screen.getString(R.string.badges_promocode_success), enterPromoCode(screen, "vesna5"));
        waitUntil(() -> screen.CountText.getText().toString().equals("135"));
        assertEquals(screen.getString(R.string.badges_promocode_already), enterPromoCode(screen, "vesna5"));

        screen.findViewById(R.id.button_buy_badges).performClick();
        assertEquals(shp.class.getName(), nextStarted(screen).getComponent().getClassName());
    }
}
