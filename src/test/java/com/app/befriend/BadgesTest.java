/*
 * Tests the badges screen: the balance and the promo bonus it shows, entering promo codes through
 * its dialog, and the one-time bonus both sides earn when one user enters another user's code.
 * enterPromoCode fills and submits the entry dialog, waits for the reply dialog, closes it and
 * returns its message.
 */
package com.app.befriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@Config(qualifiers = "ru-rRU")
public class BadgesTest extends JobTest {

    static String enterPromoCode(badges screen, String code) {
        screen.findViewById(R.id.txt_badges_enterpromocode).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit_promocode_enter)).setText(code);
        dialog.findViewById(R.id.button_promocode_enter).performClick();
        // Waits until a new dialog replaces the entry dialog, so the reply is read only after the
        // server has answered.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        AlertDialog reply = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        reply.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return shadowOf(reply).getMessage().toString();
    }

    @Test
    public void theBalanceShowsAndAnUnknownCodeIsRefusedAndAGivenOneTakenOnce() {
        signIn("boris.badges@mail.ru", "secret7");
        reopen();
        addCard("Борис");
        server.addPromoCode("vesna5", 25);
        badges screen = Robolectric.buildActivity(badges.class).setup().get();
        waitUntil(() -> screen.CountText.getVisibility() == View.VISIBLE);
        // A new account with a card shows 110 badges, and the screen lists 100 as the promo code
        // bonus.
        assertEquals("110", screen.CountText.getText().toString());
        assertEquals("100", ((android.widget.TextView) screen.findViewById(R.id.txt_badges_bonus_promocode)).getText().toString());

        assertEquals(screen.getString(R.string.badges_promocode_error), enterPromoCode(screen, "nosuch"));
        assertEquals(screen.getString(R.string.badges_promocode_success), enterPromoCode(screen, "vesna5"));
        // The code worth 25 raises 110 to 135, and entering it a second time is refused as already
        // used.
        waitUntil(() -> screen.CountText.getText().toString().equals("135"));
        assertEquals(screen.getString(R.string.badges_promocode_already), enterPromoCode(screen, "vesna5"));

        screen.findViewById(R.id.button_buy_badges).performClick();
        assertEquals(shp.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void aFriendsOwnPromoCodeEarnsBothTheBonusOnce() {
        signIn("bella.friend@mail.ru", "secret7");
        SharedPreferences phone = RuntimeEnvironment.getApplication().getSharedPreferences(
                RuntimeEnvironment.getApplication().getString(R.string.app_settings), 0);
        String friendsCode = phone.getString("app_promocode", "");
        // The first user's code is read before the clear wipes it, so it can be entered later.
        phone.edit().clear().commit(); // another phone: welcome makes its own device id and promo code
        signIn("artem.friend@mail.ru", "secret7");
        addCard("Артём");
        badges screen = Robolectric.buildActivity(badges.class).setup().get();
        String ownCode = phone.getString("app_promocode", "");
        // Waits for the balance to be visible and for badges.savedBadges to hold the same code as
        // the preferences.
        waitUntil(() -> screen.CountText.getVisibility() == View.VISIBLE && badges.savedBadges.equals(ownCode));
        assertEquals("110", screen.CountText.getText().toString());

        screen.findViewById(R.id.txt_badges_enterpromocode).performClick();
        AlertDialog own = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        EditText field = own.findViewById(R.id.edit_promocode_enter);
        field.setText(ownCode);
        own.findViewById(R.id.button_promocode_enter).performClick();
        // Entering one's own code is caught on the device: the field shakes and no reply dialog
        // follows, and the server refuses the code as well.
        assertSame(screen.shakeAnimation, field.getAnimation());
        own.dismiss();
        assertEquals("error", post("enter_promocode", "promocode", ownCode));
        assertEquals(screen.getString(R.string.badges_promocode_success), enterPromoCode(screen, friendsCode));
        // The friend's code adds 100 here, taking 110 to 210, and works only once.
        waitUntil(() -> screen.CountText.getText().toString().equals("210"));
        assertEquals(screen.getString(R.string.badges_promocode_already), enterPromoCode(screen, friendsCode));

        logIn("bella.friend@mail.ru", "secret7");
        badges friends = Robolectric.buildActivity(badges.class).setup().get();
        // Logging back in as the code's owner shows that account's balance at 110.
        waitUntil(() -> friends.CountText.getText().toString().equals("110"));
    }
}
