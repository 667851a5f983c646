/*
 * Checks that one account can report another only once. The reporter opens the other's contact
 * card, takes the report menu item to the report screen, sends a reason and confirms the success
 * dialog. A second try from a new card must show a toast and start nothing.
 */
package com.app.befriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ReportTest extends JobTest {

    @Test
    public void aUserIsReportedOnce() throws Exception {
        signIn("ivan.report@mail.ru", "secret7");
        addCard("Иван");
        // The card is added under the first account and the report is made from the second, so
        // report_userid must name the first address.
        signIn("zoya.report@mail.ru", "secret7");
        contact card = Robolectric.buildActivity(contact.class, contactOf("ivan.report@mail.ru")).setup().get();
        card.onOptionsItemSelected(new RoboMenuItem(R.id.action_contact_report));
        Intent intent = nextStarted(card);
        assertEquals("ivan.report@mail.ru", intent.getStringExtra("report_userid"));

        report screen = Robolectric.buildActivity(report.class, intent).setup().get();
        EditText reason = screen.findViewById(R.id.edit_report_text);
        reason.setText("Спам");
        screen.findViewById(R.id.button_report_send).performClick();
        // The first, shorter reason is expected to leave the send button enabled, so the form can
        // be sent again with the longer one.
        assertTrue(screen.findViewById(R.id.button_report_send).isEnabled());
        reason.setText("Рассылает рекламу в сообщениях");
        screen.findViewById(R.id.button_report_send).performClick();
        // The null check comes first because getLatestAlertDialog gives null until a dialog has
        // been shown.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
            && screen.getString(R.string.report_success_send).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(screen::isFinishing);

        contact again = Robolectric.buildActivity(contact.class, contactOf("ivan.report@mail.ru")).setup().get();
        again.onOptionsItemSelected(new RoboMenuItem(R.id.action_contact_report));
        assertEquals(again.getString(R.string.already_send_report), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
