/*
 * Volley response listener shared by four screens; kind chooses how the server's text reply is
 * read. Kind 0 handles a like sent from contact, 1 a login attempt, 2 a like recorded from main,
 * and any other value a card action from my_card. primary holds the activity, secondary the
 * request queue, and tertiary a string such as the liked id, the email or the action name. Each
 * branch looks for marker words in the reply, updates preferences or views on the activity, and
 * stops the queue. apply reuses the same fields for database work on an SQLiteEventStore and reads
 * them as other types.
 */
package app.callbacks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.fragment.app.RequestHelpers;

import com.app.befriend.R;
import com.app.befriend.contact;
import com.app.befriend.login;
import com.app.befriend.main;
import com.app.befriend.my_card;
import com.app.befriend.tutorial;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ServerResponseHandler implements com.android.volley.Response.Listener {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * The string goes to tertiary and obj2 to secondary. Calling this constructor with (activity,
     * string, queue) therefore gives the same field layout as calling the other one with
     * (activity, queue, string).
     */
    public ServerResponseHandler(Object obj, String str, Object obj2, int i) {
        this.kind = i;
        this.primary = obj;
        this.tertiary = str;
        this.secondary = obj2;
    }

    public ServerResponseHandler(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        Object obj2 = this.tertiary;
        Object obj3 = this.secondary;
        int i = this.kind;
        Object obj4 = this.primary;
        switch (i) {
            case 0:
                contact contact = (contact) obj4;
                com.android.volley.RequestQueue requestQueue = (com.android.volley.RequestQueue) obj3;
                String str = (String) obj2;
                String str2 = (String) obj;
                // stop() runs on the queue before the reply is examined, so it happens on every
                // outcome.
                requestQueue.stop();
                // The like button is enabled again on every reply, before any branch runs.
                contact.likeButton.setEnabled(true);
                // Example: a likeCost of 5 gives the like_need_badges text, then 5, then the
                // badges caption and a period.
                if (str2.toLowerCase().trim().contains("no_badges")) {
                    if (!contact.isFinishing()) {
                        contact.showAlertWithPurchase(contact.getString(R.string.like), contact.getString(R.string.like_need_badges) + " " + contact.likeCost + " " + contact.getString(R.string.badges_caption_) + ".");
                    }
                } else if (RequestHelpers.replyContains(str2, "nocard")) {
                    if (!contact.isFinishing()) {
                        contact.showAlert(contact.getString(R.string.like), contact.getString(R.string.like_no_card), 0);
                    }
                } else if (RequestHelpers.replyContains(str2, "success")) {
                    // On success the id is stored under liked_ids and the like state is kept, so
                    // the heart icon is not reset.
                    contact.addToIdSet(str, "liked_ids");
                    return;
                } else {
                    // Any other reply also returns, leaving likeSending and the icon as they were.
                    return;
                }
                // Reached only after a no_badges or nocard reply, and undoes the like locally.
                contact.likeSending = false;
                contact.likeButton.setImageResource(R.drawable.icon_heart_grey);
                return;
            case 1:
                login login = (login) obj4;
                com.android.volley.RequestQueue requestQueue2 = (com.android.volley.RequestQueue) obj3;
                // The email entered on the login screen. It is quoted in the verify text and saved
                // as user_email.
                String str3 = (String) obj2;
                String str4 = (String) obj;
                requestQueue2.stop();
                // The checks run in a fixed order (block, update, none, verify, success), so the
                // first marker found decides the outcome. A reply with none of them falls through
                // to the extraction error.
                if (str4.toLowerCase().trim().contains("block")) {
                    if (!login.isFinishing()) {
                        login.enableInputs();
                        str4 = login.getString(R.string.login_block_cap);
                        str3 = login.getString(R.string.login_block);
                        login.showDialog(str4, str3, false);
                    }
                    // Every login branch that shows a dialog first enables the inputs again, and
                    // each one skips all UI work while the activity is finishing.
                    return;
                } else if (RequestHelpers.replyContains(str4, "update")) {
                    if (!login.isFinishing()) {
                        login.enableInputs();
                        str4 = login.getString(R.string.update_cap);
                        str3 = login.getString(R.string.update_need);
                        // Only the update dialog passes true as the third argument; block and none
                        // pass false.
                        login.showDialog(str4, str3, true);
                    }
                    return;
                } else if (RequestHelpers.replyContains(str4, "none")) {
                    if (!login.isFinishing()) {
                        login.enableInputs();
                        str4 = login.getString(R.string.login_err_cap);
                        str3 = login.getString(R.string.login_err);
                        login.showDialog(str4, str3, false);
                    }
                    return;
                } else if (RequestHelpers.replyContains(str4, "verify")) {
                    if (!login.isFinishing()) {
                        // the verification request is sent only once
                        if (!login.forceUpdate) {
                            login.forceUpdate = true;
                            com.android.volley.RequestQueue verifyQueue = com.android.volley.toolbox.Volley.newRequestQueue(login);
                            verifyQueue.add(new LoginSendCodeRequest(login,
                                    login.getString(R.string.var_app_site)
                                    + login.getString(R.string.app_php_login), new CardRequestCallback(verifyQueue, 1),
                                    new ResponseHandler(verifyQueue, 4), str3));
                        }
                        // Hides the login and privacy controls and shows the code field, the
                        // prompt, and the back and confirm buttons, with both progress indicators
                        // hidden.
                        login.enableInputs();
                        login.captionText.setText(login.getString(R.string.login_verify));
                        login.verifyText.setText(login.getString(R.string.login_verify_txt_1) + " " + str3 + " " + login.getString(R.string.login_verify_txt_2));
                        login.registerText.setVisibility(View.INVISIBLE);
                        login.forgotPasswordText.setVisibility(View.INVISIBLE);
                        login.hidePassIcon.setVisibility(View.INVISIBLE);
                        login.showPassIcon.setVisibility(View.INVISIBLE);
                        login.doneButton.setVisibility(View.INVISIBLE);
                        login.emailEdit.setVisibility(View.INVISIBLE);
                        login.passwordEdit.setVisibility(View.INVISIBLE);
                        login.privacyAgreeText.setVisibility(View.INVISIBLE);
                        login.privacyText.setVisibility(View.INVISIBLE);
                        login.termsText.setVisibility(View.INVISIBLE);
                        login.verifyEdit.setVisibility(View.VISIBLE);
                        login.verifyText.setVisibility(View.VISIBLE);
                        login.verifyBackButton.setVisibility(View.VISIBLE);
                        login.confirmButton.setVisibility(View.VISIBLE);
                        login.loginProgress.setVisibility(View.INVISIBLE);
                        login.confirmProgress.setVisibility(View.INVISIBLE);
                        return;
                    }
                    return;
                } else if (RequestHelpers.replyContains(str4, "success")) {
                    Intent intent = new Intent(login, main.class);
                    // Users who have not finished the tutorial are sent there instead of to main.
                    if (!login.prefs.contains("tutorial_done")) {
                        intent = new Intent(login, tutorial.class);
                    }
                    SharedPreferences.Editor edit = login.prefs.edit();
                    // The new editor is also stored on the activity, so writes through
                    // login.prefsEditor and through edit land in the same batch, which apply
                    // commits below.
                    login.prefsEditor = edit;
                    // Flags left by an earlier account are removed before this reply sets them
                    // again, so they never carry over between logins.
                    if (login.prefs.contains("user_full_access")) {
                        login.prefsEditor.remove("user_full_access");
                    }
                    if (login.prefs.contains("user_admin")) {
                        login.prefsEditor.remove("user_admin");
                    }
                    if (login.prefs.contains("report_ids")) {
                        login.prefsEditor.remove("report_ids");
                    }
                    edit.putString("user_email", str3);
                    if (str4.toLowerCase().trim().contains("full_access")) {
                        login.prefsEditor.putBoolean("user_full_access", true);
                    }
                    if (RequestHelpers.replyContains(str4, "bonus_daily")) {
                        login.prefsEditor.putBoolean("bonus_daily_dialog", true);
                    }
                    if (RequestHelpers.replyContains(str4, "user_admin")) {
                        login.prefsEditor.putBoolean("user_admin", true);
                    }
                    // The email is compared lower-cased and trimmed against the stored test_user
                    // value, which falls back to a fixed default address.
                    if (str3.toLowerCase().trim().equals(login.prefs.getString("test_user", "test@mail.example"))) {
                        login.prefsEditor.putBoolean("short_app", true);
                    }
                    // short_app is also set when the locale string contains none of ru, uk, kk, be
                    // or uz. For example, en_US sets it and ru_RU does not.
                    if (!login.getResources().getConfiguration().locale.toString().trim().toLowerCase().contains("ru") && !login.getResources().getConfiguration().locale.toString().trim().toLowerCase().contains("uk") && !login.getResources().getConfiguration().locale.toString().trim().toLowerCase().contains("kk") && !login.getResources().getConfiguration().locale.toString().trim().toLowerCase().contains("be") && !login.getResources().getConfiguration().locale.toString().trim().toLowerCase().contains("uz")) {
                        login.prefsEditor.putBoolean("short_app", true);
                    }
                    // Stored in seconds rather than milliseconds: 5500 ms is saved as 5.
                    login.prefsEditor.putLong("time_login_start", System.currentTimeMillis() / 1000);
                    login.prefsEditor.apply();
                    // autoFillSuppressed guards the launch, so a second success reply does not
                    // start the next screen again.
                    if (!login.isFinishing() && !login.autoFillSuppressed) {
                        login.autoFillSuppressed = true;
                        login.startActivity(intent);
                        return;
                    }
                    return;
                } else if (login.isFinishing()) {
                    return;
                } else {
                    // A reply with no known marker is reported as data that could not be
                    // extracted.
                    login.showDialog(login.getString(R.string.notification), login.getString(R.string.error_extract_data), false);
                    return;
                }
            case 2:
                main main = (main) obj4;
                String str5 = (String) obj2;
                com.android.volley.RequestQueue requestQueue3 = (com.android.volley.RequestQueue) obj3;
                String str6 = (String) obj;
                // Only a reply containing "success" records the id. The queue's stop() runs whatever
                // the reply is.
                if (str6.toLowerCase().trim().contains("success")) {
                    main.addToStringSet(str5, "add_liked_ids");
                }
                requestQueue3.stop();
                return;
            default:
                // Handles replies to card actions from my_card; tertiary holds the action name
                // that was sent with the request.
                my_card my_card = (my_card) obj4;
                String str7 = (String) obj2;
                com.android.volley.RequestQueue requestQueue4 = (com.android.volley.RequestQueue) obj3;
                String str8 = (String) obj;
                if (str8.toLowerCase().trim().contains("success")) {
                    // Action names are compared trimmed and case-insensitively, so " Invis_On "
                    // matches invis_on. Activation and both visibility changes mark the card as
                    // present.
                    if (str7.trim().equalsIgnoreCase("activate") || str7.trim().equalsIgnoreCase("invis_on") || str7.trim().equalsIgnoreCase("invis_off")) {
                        my_card.prefsEditor.putBoolean("user_have_card", true);
                        my_card.prefsEditor.apply();
                        my_card.showLoading();
                    }
                    // disable removes the marker; apply and showLoading run either way, even when
                    // the key was absent.
                    if (str7.trim().equalsIgnoreCase("disable")) {
                        if (my_card.prefs.contains("user_have_card")) {
                            my_card.prefsEditor.remove("user_have_card");
                        }
                        my_card.prefsEditor.apply();
                        my_card.showLoading();
                    }
                } else if (!my_card.isFinishing()) {
                    my_card.showMessage(my_card.getString(R.string.notification), my_card.getString(R.string.error_send_data), 0);
                }
                // Stopped after either outcome.
                requestQueue4.stop();
                return;
        }
    }

    /**
     * Returns null for every kind. Kind 4 reads the argument as an SQLiteDatabase, and the other
     * two fields as SQL text.
     */
    public final Object apply(Object obj) {
        Object obj2 = this.tertiary;
        Object obj3 = this.secondary;
        int i = this.kind;
        Object obj4 = this.primary;
        switch (i) {
            default:
                com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore eventStore = (com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore) obj4;
                Map map = (Map) obj3;
                Cursor cursor = (Cursor) obj;
                return null;
            case 4:
                com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore store = (com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore) obj4;
                String sql = (String) obj2;
                String query = (String) obj3;
                SQLiteDatabase db = (SQLiteDatabase) obj;
                com.google.android.datatransport.Encoding queries = com.google.android.datatransport.Encoding.of("proto");
                // Runs sql first, then reads query. Only after that are events with 16 or more
                // attempts deleted.
                db.compileStatement(sql).execute();
                db.rawQuery(query, null).close();
                db.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                return null;
        }
    }
}
