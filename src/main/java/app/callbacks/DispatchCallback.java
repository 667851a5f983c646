/*
 * Routes completion signals from Volley, a Kotlin three-argument function, a datatransport
 * synchronization guard and a Play services task to the app's screens and event store. Each
 * instance holds an integer kind and two untyped slots, target and extra, and the branch chosen by
 * kind casts both slots to the types it expects. A kind paired with objects of other types
 * therefore fails with ClassCastException when the callback fires, not when it is built. Most
 * network branches read a String reply, tell the user the outcome and stop the RequestQueue
 * carried in extra. The photo branches either encode and post the image, run face detection, or
 * upload it.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.common.InputImage;

import app.listeners.DialogButtonListener;
import app.locale.LocaleParams;
import app.tasks.DelayedTask;

import com.app.befriend.R;
import com.app.befriend.badges;
import com.app.befriend.blocklist;
import com.app.befriend.contact;
import com.app.befriend.favorites;
import com.app.befriend.my_card;
import com.app.befriend.my_gifts;
import com.app.befriend.my_guests;
import com.app.befriend.new_card;
import com.app.befriend.new_card_photo;
import com.app.befriend.online;
import com.app.befriend.photo_full_screen;
import com.app.befriend.rating;
import com.app.befriend.settings_act;
import com.app.befriend.support;
import com.app.befriend.welcome;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.google.mlkit.vision.face.internal.FaceDetectorImpl;
import com.google.mlkit.vision.face.internal.FaceDetectorRegistration;
import com.google.mlkit.vision.face.internal.FaceDetectorTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared callback; {@code kind} selects which screen or store the instance serves.
 */
public final class DispatchCallback implements
        Response.Listener,
        Response.ErrorListener,
        Function3<Boolean, Float, Bitmap, Unit>,
        SynchronizationGuard.CriticalSection,
        OnCompleteListener {
    /**
     * Selects the branch in each callback; values that match no case fall through to that method's
     * default branch, so an unexpected kind is not rejected but treated as the default target
     * type.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on, such as an activity, an EventStore or a service; its
     * real type depends on kind and is only checked by the cast inside the branch.
     */
    public final Object target;
    /**
     * Second per-branch argument: the RequestQueue to stop for network kinds, the photo Uri for
     * invoke, the TransportContext or count map for execute, and an Intent for onComplete.
     */
    public final Object extra;

    /**
     * The kind must match the method the caller will invoke. The same value is read by execute, invoke, onResponse and
     * onErrorResponse, and onComplete ignores it.
     */
    public DispatchCallback(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Runs as a datatransport critical section, so whatever this returns is what the guard passes
     * back to its caller; kind 15 loads the pending batch for the TransportContext in extra, and
     * every other kind returns null.
     */
    @Override
    public final Object execute() {
        switch (kind) {
            // Reads the stored events for one transport context; the cast of extra must be a
            // TransportContext or the section throws before touching the store.
            case 15: {
                EventStore store = (EventStore) target;
                TransportContext context = (TransportContext) extra;
                return store.loadBatch(context);
            }
            // Any kind other than 15 lands here and yields null, so a caller expecting a batch
            // must use kind 15.
            default: {
                EventStore store = (EventStore) target;
                Map<String, Integer> counts = (Map<String, Integer>) extra;
                for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                    long count = entry.getValue().intValue();
                    String key = entry.getKey();
                }
                return null;
            }
        }
    }

    /**
     * Kind 4 serves my_card; every other kind serves new_card_photo. Both branches return the same
     * Unit.INSTANCE constant on every path, including the early IOException return. The failLoad value
     * is unboxed, so a null throws.
     */
    @Override
    public final Unit invoke(Boolean failLoad, Float start, Bitmap end) {
        // Captured once so every return path below, including the early one after a failed decode,
        // hands back the same Unit singleton the Kotlin caller expects.
        Unit result = Unit.INSTANCE;
        switch (kind) {
            // my_card path: on failure only a message is shown; on success the photo at the Uri is
            // decoded, JPEG-encoded and passed on after a delay.
            case 4: {
                my_card myCard = (my_card) target;
                Uri uri = (Uri) extra;
                if (failLoad) {
                    // The message is skipped while the activity is finishing, so a late callback
                    // does not try to show UI on a closing screen.
                    if (!myCard.isFinishing()) {
                        myCard.showMessage(myCard.getString(R.string.notification),
                                myCard.getString(R.string.newcard_photo_no_corr_add), 0);
                    }
                } else {
                    String encoded;
                    try {
                        // The size cap comes from the stored max_foto_size preference, written by
                        // the welcome config branch, with 300 used when that key was never saved.
                        Bitmap bitmap = myCard.decodeSampledBitmap(myCard, uri,
                                (double) myCard.prefs.getInt("max_foto_size", 300));
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // Quality 95 of 100 keeps most detail while still compressing; the
                        // resulting bytes are then encoded with Base64.DEFAULT, which inserts line
                        // breaks into long output.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream);
                        encoded = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                    } catch (IOException exception) {
                        exception.printStackTrace();
                        Toast.makeText(myCard.getApplicationContext(),
                                myCard.getString(R.string.dialog_err_load_photo), Toast.LENGTH_SHORT).show();
                        // Returning here means no DelayedTask is posted, so a photo that cannot be
                        // read never reaches the next step.
                        return result;
                    }
                    // The encoded string reaches my_card only after a 500 ms delay on the main
                    // thread, so any screen state it relies on must still hold at that point.
                    new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(2, myCard, encoded), 500L);
                }
                return result;
            }
            // Every kind other than 4 treats target as new_card_photo; the three outcomes are
            // reject, face check, or direct upload.
            default: {
                new_card_photo cardPhoto = (new_card_photo) target;
                Uri uri = (Uri) extra;
                // A failed load clears the shared static userPhoto and removes the
                // user_photo_uploaded flag so no earlier photo is treated as uploaded afterwards.
                if (failLoad) {
                    if (!cardPhoto.isFinishing()) {
                        cardPhoto.showMessageDialog(cardPhoto.getString(R.string.notification),
                                cardPhoto.getString(R.string.newcard_photo_no_corr_add), false);
                    }
                    new_card_photo.userPhoto = null;
                    // Called with these fixed arguments whenever a load fails, after the static
                    // photo has been cleared.
                    cardPhoto.cardStack.d(true, false);
                    cardPhoto.prefsEditor.remove("user_photo_uploaded");
                    // apply writes the removal asynchronously; readers of the same preferences in
                    // this process see the change at once.
                    cardPhoto.prefsEditor.apply();
                } else if (new_card_photo.faceCheckEnabled
                        && new_card_photo.stackPosition < new_card_photo.faceCheckLimit) {
                    // Run face detection on the chosen photo before it is accepted
                    try {
                        // Detection only runs while the feature is enabled and stackPosition is
                        // below faceCheckLimit; for example with a limit of 3, positions 0 to 2
                        // are checked and position 3 goes straight to upload.
                        FaceDetectorOptions options = new FaceDetectorOptions(2, 2);
                        FaceDetectorRegistration registration = MlKitContext.getInstance().get(FaceDetectorRegistration.class);
                        FaceDetectorImpl impl = new FaceDetectorImpl((FaceDetectorTask) registration.a.get(options),
                                registration.b, options);
                        // Detection runs on the static userPhoto, not on the Uri, so that field
                        // must already hold the chosen bitmap when this callback fires.
                        Bitmap photo = new_card_photo.userPhoto;
                        long startTime = SystemClock.elapsedRealtime();
                        // The second argument is the rotation in degrees; 0 means the bitmap is
                        // analysed exactly as it is stored.
                        InputImage image = InputImage.fromBitmap(photo, 0);
                        Task task = impl.process(image);
                        // The success handler gets the activity and Uri so it can continue with
                        // that same photo once faces are found.
                        FaceDetectCallback callback = new FaceDetectCallback(cardPhoto, uri);
                        Executor mainExecutor = TaskExecutors.MAIN_THREAD;
                        // Both listeners run on the main thread executor, so they may update the
                        // activity's views directly.
                        task.addOnSuccessListener(mainExecutor, callback);
                        task.addOnFailureListener(mainExecutor, new LocaleParams());
                    } catch (Exception e) {
                        // If building the detector or starting the task throws, the error is only
                        // printed: the photo is neither rejected nor uploaded from here.
                        e.printStackTrace();
                    }
                } else {
                    // Reached when face checks are off or the limit is reached, so the photo is
                    // uploaded without detection.
                    cardPhoto.uploadPhoto(uri);
                }
                return result;
            }
        }
    }

    /**
     * This method handles the response string of a network request. Unless a branch says
     * otherwise, queue.stop() is called once the response has been handled.
     */
    @Override
    public final void onResponse(Object param1) {
        // Every branch treats param1 as the reply String; kinds not listed here are handled as the
        // welcome config reply in the default branch.
        switch (kind) {
            case 0: {
                badges badgesAct = (badges) target;
                RequestQueue queue = (RequestQueue) extra;
                String response = (String) param1;
                // The success test lowercases and trims first, so a reply such as "SUCCESS"
                // matches; because it is checked first, a reply containing both "success" and
                // "already" is shown as success.
                if (response.toLowerCase().trim().contains("success")) {
                    badgesAct.showAlert(badgesAct.getString(R.string.notification),
                            badgesAct.getString(R.string.badges_promocode_success), 0);
                    // Badges are reloaded only after an accepted promo code, so the list reflects
                    // the new badge.
                    badgesAct.loadBadges();
                } else if (androidx.fragment.app.RequestHelpers.replyContains(response, "already")) {
                    badgesAct.showAlert(badgesAct.getString(R.string.notification),
                            badgesAct.getString(R.string.badges_promocode_already), 0);
                } else if (androidx.fragment.app.RequestHelpers.replyContains(response, "no_today")) {
                    badgesAct.showAlert(badgesAct.getString(R.string.notification),
                            badgesAct.getString(R.string.badges_promocode_notoday), 0);
                } else {
                    badgesAct.showAlert(badgesAct.getString(R.string.notification),
                            badgesAct.getString(R.string.badges_promocode_error), 0);
                    // In this branch the queue is stopped only after an unrecognized reply; the
                    // success, already and no_today outcomes return with it still running.
                    queue.stop();
                }
                return;
            }
            case 2: {
                Context context = (contact) target;
                RequestQueue queue = (RequestQueue) extra;
                String response = (String) param1;
                // One toast covers both outcomes: any reply containing "success" after lowercasing
                // shows adm_success, everything else adm_fail.
                Toast.makeText(context,
                        context.getString(response.toLowerCase().trim().contains("success")
                                ? R.string.adm_success : R.string.adm_fail), Toast.LENGTH_SHORT).show();
                queue.stop();
                return;
            }
            case 3: {
                favorites favoritesAct = (favorites) target;
                RequestQueue queue = (RequestQueue) extra;
                String response = (String) param1;
                try {
                    // The whole reply is handed to favorites as JSON; a parse error shows the
                    // empty state rather than a partial list.
                    favoritesAct.loadCardsFromJson(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    favoritesAct.showEmptyState();
                }
                queue.stop();
                return;
            }
            case 5: {
                my_gifts gifts = (my_gifts) target;
                RequestQueue queue = (RequestQueue) extra;
                String response = (String) param1;
                // The queue is stopped before the reply is examined, so every outcome below,
                // including an early return, leaves it stopped.
                queue.stop();
                int messageId;
                // A reply without "userid" is an error code; the checks run in order inactive,
                // blocked, hidden, so for example a reply naming card_blocked shows the
                // card_blocked text and anything unrecognized shows card_unavaliable.
                if (!response.toLowerCase().trim().contains("userid")) {
                    if (androidx.fragment.app.RequestHelpers.replyContains(response, "card_inactive")) {
                        messageId = R.string.card_inactive;
                    } else if (androidx.fragment.app.RequestHelpers.replyContains(response, "card_blocked")) {
                        messageId = R.string.card_blocked;
                    } else if (androidx.fragment.app.RequestHelpers.replyContains(response, "card_hidden")) {
                        messageId = R.string.card_hidden;
                    } else {
                        messageId = R.string.card_unavaliable;
                    }
                } else {
                    try {
                        // Returning here skips the toast, so the user sees the opened contact
                        // instead of a message.
                        gifts.openContact(response);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A reply that mentions userid but fails to parse falls back to the generic
                    // unavailable message.
                    messageId = R.string.card_unavaliable;
                }
                Toast.makeText(gifts.getApplicationContext(), gifts.getString(messageId), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            case 6: {
                my_guests guests = (my_guests) target;
                RequestQueue queue = (RequestQueue) extra;
                String response = (String) param1;
                try {
                    // Parse failure shows the status view with an empty text, and the queue is
                    // stopped whichever way parsing ends.
                    guests.parseGuests(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    guests.showStatus("", true);
                }
                queue.stop();
                return;
            }
            case 7: {
                new_card newCard = (new_card) target;
                RequestQueue queue = (RequestQueue) extra;
                String response = (String) param1;
                // On success the new card's country, city and gender choice become the saved
                // search filters, so the user's own choices seed later searches.
                if (response.toLowerCase().trim().contains("success")) {
                    newCard.editor.putBoolean("user_add_card", true);
                    newCard.editor.putBoolean("user_have_card", true);
                    // Country and city ids come from static fields on new_card, while their
                    // display names come from the activity's text fields, trimmed.
                    newCard.editor.putInt("filter_country", new_card.countryId);
                    newCard.editor.putString("filter_country_display",
                            newCard.countryText.getText().toString().trim());
                    newCard.editor.putInt("filter_city", new_card.cityId);
                    newCard.editor.putString("filter_city_display",
                            newCard.cityText.getText().toString().trim());
                    // Need codes map to filter values as follows: 1 or 6 becomes 1 (male), 2 or
                    // 7 becomes 2 (female), 3 becomes 0 (all), 4 becomes 3 (couple), and 5 becomes
                    // 4 (trans). Any other code leaves the saved gender filter unchanged.
                    int gender = new_card.needId;
                    if (gender == 1 || gender == 6) {
                        newCard.editor.putInt("filter_gender", 1);
                        newCard.editor.putString("filter_gender_display",
                                newCard.getString(R.string.gender_male));
                    }
                    int genderAgain = new_card.needId;
                    if (genderAgain == 2 || genderAgain == 7) {
                        newCard.editor.putInt("filter_gender", 2);
                        newCard.editor.putString("filter_gender_display",
                                newCard.getString(R.string.gender_female));
                    }
                    if (new_card.needId == 3) {
                        newCard.editor.putInt("filter_gender", 0);
                        newCard.editor.putString("filter_gender_display",
                                newCard.getString(R.string.filter_all));
                    }
                    if (new_card.needId == 4) {
                        newCard.editor.putInt("filter_gender", 3);
                        newCard.editor.putString("filter_gender_display",
                                newCard.getString(R.string.gender_couple));
                    }
                    if (new_card.needId == 5) {
                        newCard.editor.putInt("filter_gender", 4);
                        newCard.editor.putString("filter_gender_display",
                                newCard.getString(R.string.gender_trans));
                    }
                    // The bonus dialog flag is set only when the success reply also mentions
                    // add_card.
                    if (androidx.fragment.app.RequestHelpers.replyContains(response, "add_card")) {
                        newCard.editor.putBoolean("bonus_addcard_dialog", true);
                    }
                    newCard.editor.putBoolean("reload_cards", true);
                    // All the puts above are written in one apply, so either none or all of these
                    // filter values reach the preferences from this call.
                    newCard.editor.apply();
                    if (!newCard.isFinishing()) {
                        String title = newCard.getString(R.string.item_mycard);
                        String message = newCard.getString(R.string.newcard_saved_desc);
                        AlertDialog.Builder builder = new AlertDialog.Builder(newCard, R.style.DialogThemeWhite);
                        builder.setTitle(title);
                        builder.setMessage(message);
                        // Not cancelable, so the dialog can only be closed through the OK button
                        // and its DialogButtonListener with code 1.
                        builder.setCancelable(false);
                        builder.setIcon(R.drawable.app_icon_small_dlg);
                        builder.setPositiveButton(newCard.getString(R.string.ok),
                                new DialogButtonListener(newCard, 1));
                        builder.show();
                    }
                } else {
                    if (!newCard.isFinishing()) {
                        newCard.showMessage(newCard.getString(R.string.notification),
                                newCard.getString(R.string.error_save_card));
                    }
                    // finishLoading runs even when the activity is finishing, while the error
                    // message is skipped in that case.
                    newCard.finishLoading();
                }
                queue.stop();
                return;
            }
            case 11: {
                rating ratingAct = (rating) target;
                RequestQueue queue = (RequestQueue) extra;
                String response = (String) param1;
                try {
                    ratingAct.parseRatingList(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ratingAct.showStatus("", true);
                }
                queue.stop();
                return;
            }
            case 12: {
                settings_act settings = (settings_act) target;
                RequestQueue queue = (RequestQueue) extra;
                String response = (String) param1;
                if (response.toLowerCase().trim().contains("success")) {
                    // Clearing the editor wipes every key in this preferences file on apply, not
                    // just settings, before the app returns to the welcome screen.
                    settings.prefsEditor.clear();
                    settings.prefsEditor.apply();
                    // The static settingsChanged flag keeps welcome from being launched twice if
                    // more than one success arrives. It is never reset here.
                    if (!settings.isFinishing() && !settings_act.settingsChanged) {
                        settings_act.settingsChanged = true;
                        // CLEAR_TOP removes screens above an existing welcome instance and
                        // NEW_TASK lets it start from this context in a fresh task if needed.
                        settings.startActivity(new Intent(settings, welcome.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                } else if (!settings.isFinishing()) {
                    // Failure keeps all preferences and only shows an error dialog when the screen
                    // is still open.
                    settings.showDialog(settings.getString(R.string.notification),
                            settings.getString(R.string.error_send_data));
                }
                queue.stop();
                return;
            }
            case 13: {
                support supportAct = (support) target;
                RequestQueue queue = (RequestQueue) extra;
                String response = (String) param1;
                if (response.toLowerCase().trim().contains("success")) {
                    Toast.makeText(supportAct.getApplicationContext(),
                            supportAct.getString(R.string.support_success_send), Toast.LENGTH_SHORT).show();
                    // A fresh editor is taken from prefs before writing, so the flag is saved
                    // through the current preferences object.
                    supportAct.prefsEditor = supportAct.prefs.edit();
                    // The key is the static support.sendType value, so the flag recorded depends
                    // on which kind of message was sent.
                    supportAct.prefsEditor.putBoolean(support.sendType, true);
                    supportAct.prefsEditor.apply();
                } else {
                    Toast.makeText(supportAct.getApplicationContext(),
                            supportAct.getString(R.string.error_send_letter), Toast.LENGTH_SHORT).show();
                }
                queue.stop();
                // The support screen closes after both success and failure, once the queue is
                // stopped.
                supportAct.finish();
                return;
            }
            default: {
                welcome welcomeAct = (welcome) target;
                RequestQueue queue = (RequestQueue) extra;
                String response = (String) param1;
                // Store the server configuration, then continue to the pending screen
                try {
                    // The reply must be a JSON array whose first element is an object; an empty
                    // array or a non-object first element throws before anything is written.
                    JSONObject config = (JSONObject) new JSONArray(response).get(0);
                    welcomeAct.editor = welcomeAct.prefs.edit();
                    // Flags count as true only for the exact string "1" after trimming, so a value
                    // such as "true" is stored as false.
                    welcomeAct.editor.putBoolean("acc_verify",
                            config.get("acc_verify").toString().trim().trim().equals("1"));
                    // JSONObject.get throws JSONException for a missing key, so every field read
                    // here is required; one absent key sends control to the catch and apply below
                    // is never reached.
                    welcomeAct.editor.putString("gr_tel", config.get("gr_tel").toString().trim());
                    welcomeAct.editor.putString("gr_inst", config.get("gr_inst").toString().trim());
                    welcomeAct.editor.putString("gr_vk", config.get("gr_vk").toString().trim());
                    welcomeAct.editor.putString("app_package", config.get("package").toString().trim());
                    welcomeAct.editor.putString("app_package_rus", config.get("package_rus").toString().trim());
                    welcomeAct.editor.putString("app_package_nash",
                            config.get("package_nash").toString().trim());
                    welcomeAct.editor.putString("cards_limit", config.get("cards_limit").toString().trim());
                    // Integer.parseInt throws NumberFormatException for non-numeric text, which is
                    // not a JSONException, so that error is not handled by the catch below.
                    welcomeAct.editor.putInt("max_foto_size",
                            Integer.parseInt(config.get("max_foto_size").toString().trim()));
                    welcomeAct.editor.putInt("dislikes_block",
                            Integer.parseInt(config.get("dislikes_block").toString().trim()));
                    welcomeAct.editor.putInt("reports_block",
                            Integer.parseInt(config.get("reports_block").toString().trim()));
                    welcomeAct.getString(R.string.var_app_store).trim().toLowerCase().contains("google");
                    // The version key depends on the build's store string: "nash" picks
                    // version_nash, otherwise "rus" picks version_rus, otherwise version; a store
                    // string containing "site" always uses version, for example "site_rus" reads
                    // version.
                    String rusKey = welcomeAct.getString(R.string.var_app_store).trim().toLowerCase()
                            .contains("rus") ? "version_rus" : "version";
                    String storeKey = welcomeAct.getString(R.string.var_app_store).trim().toLowerCase()
                            .contains("nash") ? "version_nash" : rusKey;
                    String versionKey = !welcomeAct.getString(R.string.var_app_store).trim().toLowerCase()
                            .contains("site") ? storeKey : "version";
                    // need_update is true whenever the build's version string differs from the
                    // server value, ignoring case, so any difference counts, not only a newer
                    // server value.
                    welcomeAct.editor.putBoolean("need_update",
                            !welcomeAct.getString(R.string.var_app_version)
                                    .equalsIgnoreCase(config.get(versionKey).toString().trim()));
                    welcomeAct.editor.putBoolean("can_send_mess",
                            config.get("can_send_mess").toString().trim().trim().equals("1"));
                    welcomeAct.editor.putBoolean("open_shop",
                            config.get("open_shop").toString().trim().trim().equals("1"));
                    welcomeAct.editor.putBoolean("face_check",
                            config.get("face_check").toString().trim().trim().equals("1"));
                    welcomeAct.editor.putInt("face_check_limit",
                            Integer.parseInt(config.get("face_check_limit").toString().trim()));
                    // adult_ratio is stored as a float; Float.parseFloat throws
                    // NumberFormatException on text that is not a number, outside the
                    // JSONException catch.
                    welcomeAct.editor.putFloat("adult_ratio",
                            Float.parseFloat(config.get("adult_ratio").toString().trim()));
                    welcomeAct.editor.putString("bonus_daily", config.get("bonus_daily").toString().trim());
                    welcomeAct.editor.putString("bonus_addcard", config.get("bonus_addcard").toString().trim());
                    welcomeAct.editor.putString("bonus_viewcards",
                            config.get("bonus_viewcards").toString().trim());
                    welcomeAct.editor.putString("bonus_sendmess",
                            config.get("bonus_sendmess").toString().trim());
                    welcomeAct.editor.putString("bonus_getaccess",
                            config.get("bonus_getaccess").toString().trim());
                    welcomeAct.editor.putString("bonus_rateapp", config.get("bonus_rateapp").toString().trim());
                    welcomeAct.editor.putString("bonus_promocode",
                            config.get("bonus_promocode").toString().trim());
                    welcomeAct.editor.putString("test_user", config.get("test_user").toString().trim());
                    welcomeAct.editor.putInt("dialog_refresh_delay",
                            Integer.parseInt(config.get("dialog_refresh_delay").toString().trim()));
                    welcomeAct.editor.putInt("access_cost_1",
                            Integer.parseInt(config.get("access_cost_1").toString().trim()));
                    welcomeAct.editor.putInt("access_cost_2",
                            Integer.parseInt(config.get("access_cost_2").toString().trim()));
                    welcomeAct.editor.putInt("access_cost_3",
                            Integer.parseInt(config.get("access_cost_3").toString().trim()));
                    welcomeAct.editor.putInt("chat_mess_cost",
                            Integer.parseInt(config.get("chat_mess_cost").toString().trim()));
                    welcomeAct.editor.putInt("friends_feed_cost",
                            Integer.parseInt(config.get("friends_feed_cost").toString().trim()));
                    welcomeAct.editor.putInt("like_cost",
                            Integer.parseInt(config.get("like_cost").toString().trim()));
                    welcomeAct.editor.putInt("gift_cost",
                            Integer.parseInt(config.get("gift_cost").toString().trim()));
                    welcomeAct.editor.putString("pay_link_0", config.get("pay_link_0").toString().trim());
                    welcomeAct.editor.putString("pay_link_1", config.get("pay_link_1").toString().trim());
                    welcomeAct.editor.putString("pay_link_2", config.get("pay_link_2").toString().trim());
                    welcomeAct.editor.putString("pay_link_3", config.get("pay_link_3").toString().trim());
                    welcomeAct.editor.putString("pay_link_4", config.get("pay_link_4").toString().trim());
                    welcomeAct.editor.putString("pay_cost_0", config.get("pay_cost_0").toString().trim());
                    welcomeAct.editor.putString("pay_cost_1", config.get("pay_cost_1").toString().trim());
                    welcomeAct.editor.putString("pay_cost_2", config.get("pay_cost_2").toString().trim());
                    welcomeAct.editor.putString("pay_cost_3", config.get("pay_cost_3").toString().trim());
                    welcomeAct.editor.putString("pay_cost_4", config.get("pay_cost_4").toString().trim());
                    welcomeAct.editor.putString("pay_badges_0", config.get("pay_badges_0").toString().trim());
                    welcomeAct.editor.putString("pay_badges_1", config.get("pay_badges_1").toString().trim());
                    welcomeAct.editor.putString("pay_badges_2", config.get("pay_badges_2").toString().trim());
                    welcomeAct.editor.putString("pay_badges_3", config.get("pay_badges_3").toString().trim());
                    welcomeAct.editor.putString("pay_badges_4", config.get("pay_badges_4").toString().trim());
                    // Written once, after every field has been read, so a failure partway leaves
                    // the preferences as they were before this reply.
                    welcomeAct.editor.apply();
                    if (!welcomeAct.isFinishing()) {
                        // nextIntent is static, so it must be set before the config reply arrives
                        // for any screen to be opened here.
                        Intent intent = welcome.nextIntent;
                        // The static launchInProgress flag lets the pending intent start only once,
                        // even if the config is fetched again. With no pending intent, nothing is
                        // started.
                        if (intent != null && !welcome.launchInProgress) {
                            welcome.launchInProgress = true;
                            welcomeAct.startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // In this branch the queue is stopped only after a JSON error; a successful
                    // config leaves it running.
                    queue.stop();
                    if (!welcomeAct.isFinishing()) {
                        // The error dialog is skipped while the activity is finishing, so a late
                        // reply on a closing screen only stops the queue.
                        welcomeAct.showErrorDialog(welcomeAct.getString(R.string.notification),
                                welcomeAct.getString(R.string.error_extract_data));
                    }
                }
                return;
            }
        }
    }

    /**
     * This method ignores kind and the task result, and always stops the
     * service.
     */
    @Override
    public final void onComplete(Task task) {
        // The intent in extra is not used; the task result is not checked, so success and failure
        // both end the service.
        EnhancedIntentService service = (EnhancedIntentService) target;
        Intent intent = (Intent) extra;
        service.stopSelf();
    }

    /**
     * Handles network failures; kinds 1 and 9 show the same unavailable toast after stopping the
     * queue, and every other kind treats target as photo_full_screen.
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (kind) {
            case 1: {
                // blocklist is used here only as a Context for resources and the application
                // context toast.
                Context context = (blocklist) target;
                RequestQueue queue = (RequestQueue) extra;
                queue.stop();
                Toast.makeText(context.getApplicationContext(),
                        context.getString(R.string.card_unavaliable), Toast.LENGTH_SHORT).show();
                return;
            }
            case 9: {
                Context context = (online) target;
                RequestQueue queue = (RequestQueue) extra;
                queue.stop();
                Toast.makeText(context.getApplicationContext(),
                        context.getString(R.string.card_unavaliable), Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                Context context = (photo_full_screen) target;
                RequestQueue queue = (RequestQueue) extra;
                // Unlike the other branches, this long toast appends the VolleyError text to
                // adm_fail, and the queue is stopped after the toast.
                Toast.makeText(context,
                        context.getString(R.string.adm_fail) + "\n" + error.toString(), Toast.LENGTH_LONG).show();
                queue.stop();
                return;
            }
        }
    }
}
