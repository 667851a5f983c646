/*
 * Routes many unrelated callbacks through one class: Volley success and error listeners for
 * several screens, a datatransport critical section, a Tasks continuation and a one-argument
 * apply. Everything is carried in the untyped target and payload fields, and mode chooses how they
 * are cast, so a handler built with a mode that does not match its objects fails with
 * ClassCastException. In the Volley paths, target is the screen and payload is the RequestQueue,
 * which each branch stops. The mode 3 branch drives the login_res restore flow by advancing the
 * static login_res.state that AccountCodeRequest reads.
 */
package app.callbacks;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.app.befriend.R;
import com.app.befriend.contact;
import com.app.befriend.dialog_details;
import com.app.befriend.login_reg;
import com.app.befriend.login_res;
import com.app.befriend.main;
import com.app.befriend.my_card;
import com.app.befriend.my_gifts;
import com.app.befriend.my_guests;
import com.app.befriend.online;
import com.app.befriend.rating;

import org.json.JSONException;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Continuation;

/**
 * Callback shared by several screens and stores; {@code mode} selects the behaviour.
 */
public final class ResultHandler implements ErrorListener, Listener, CriticalSection, Continuation {

    /**
     * A screen, an EventStore or a Map, depending on which callback method runs.
     */
    public final Object target;
    /**
     * A RequestQueue, TransportContext, Iterable or String key, matched to target.
     */
    public final Object payload;
    public final int mode;

    public ResultHandler(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Casts target to EventStore and payload to TransportContext and returns hasPendingEventsFor
     * for that context; arg must be an SQLiteDatabase for its cast to pass.
     */
    public final Object apply(Object arg) {
        EventStore store = (EventStore) this.target;
        com.google.android.datatransport.runtime.TransportContext context = (com.google.android.datatransport.runtime.TransportContext) this.payload;
        SQLiteDatabase database = (SQLiteDatabase) arg;
        return store.hasPendingEventsFor(context);
    }

    @Override
    public final void onResponse(Object response) {
        int mode = this.mode;
        Object payload = this.payload;
        Object target = this.target;
        switch (mode) {
            case 3: {
                login_res scr = (login_res) target;
                com.android.volley.RequestQueue t = (com.android.volley.RequestQueue) payload;
                String str = (String) response;
                // The queue is stopped and the form re-enabled before the reply is read, so every
                // outcome leaves the controls usable.
                t.stop();
                scr.backButton.setEnabled(true);
                scr.emailEdit.setEnabled(true);
                scr.continueButton.setVisibility(View.VISIBLE);
                scr.progressBar.setVisibility(View.INVISIBLE);
                // Replies are matched by lowercase substring after trimming, so a body like "
                // Success " counts as success.
                String trimmed = str.toLowerCase().trim();
                // Each step breaks after handling its own state, so one reply advances at most one
                // step: a success at state 0 moves to 1, and the state 1 block is not reached in
                // this call.
                if (login_res.state == 0) {
                    if (trimmed.contains("success")) {
                        if (!scr.isFinishing()) {
                            scr.showDialog(scr.getString(R.string.res_success_cap), scr.getString(R.string.res_success), false);
                            scr.emailEdit.setText("");
                            scr.emailEdit.setHint(scr.getString(R.string.res_confrim_code));
                            // The state is advanced only if the screen is not finishing, though
                            // the break below runs either way.
                            login_res.state = 1;
                        }
                        break;
                    } else if (trimmed.contains("none")) {
                        if (!scr.isFinishing()) {
                            scr.showDialog(scr.getString(R.string.res_none_cap), scr.getString(R.string.res_none), false);
                        }
                        break;
                    }
                }
                if (login_res.state == 1) {
                    if (trimmed.contains("success")) {
                        // A success at state 1 shows no dialog: the field is cleared, its hint is
                        // switched to the password prompt, and the button is relabelled for the
                        // last step.
                        scr.continueButton.setText(scr.getString(R.string.res_done));
                        scr.emailEdit.setText("");
                        scr.emailEdit.setHint(scr.getString(R.string.reg_hint_pass));
                        login_res.state = 2;
                        break;
                    } else if (trimmed.contains("none")) {
                        if (!scr.isFinishing()) {
                            scr.showDialog(scr.getString(R.string.res_code_err_cap), scr.getString(R.string.res_code_err), false);
                        }
                        break;
                    }
                }
                if (login_res.state == 2) {
                    if (trimmed.contains("success")) {
                        // true is passed only for the final password-changed dialog, and state
                        // returns to 0, so a later restore starts from the beginning.
                        scr.showDialog(scr.getString(R.string.res_pass_changed_cap), scr.getString(R.string.res_pass_changed), true);
                        login_res.state = 0;
                        break;
                    }
                }
                // Reached for any reply that matched neither success nor none for the current
                // state, such as state 2 with none.
                if (!scr.isFinishing()) {
                    scr.showDialog(scr.getString(R.string.notification), scr.getString(R.string.error_extract_data), false);
                    break;
                }
                break;
            }
            case 5:
                {
                    my_card scr = (my_card) target;
                    com.android.volley.RequestQueue t = (com.android.volley.RequestQueue) payload;
                    String str = (String) response;

                    // A body that fails JSON parsing shows the empty state instead; the queue is
                    // stopped in both cases.
                    try {
                        scr.loadCards(str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        scr.showEmptyState();
                    }
                    t.stop();
                    break;
                }
            default: {
                    // Every mode other than 3 and 5 treats the reply as a my_gifts list.
                    my_gifts scr = (my_gifts) target;
                    com.android.volley.RequestQueue t = (com.android.volley.RequestQueue) payload;
                    String str = (String) response;
                    try {
                        scr.loadGifts(str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        scr.showEmptyState("", true);
                    }
                    t.stop();
                }
                break;
        }
    }

    @Override
    public final Object execute() {
        // Records success for the payload's events in the EventStore; the section always returns
        // null.
        EventStore uploader = (EventStore) this.target;
        Iterable items = (Iterable) this.payload;
        uploader.recordSuccess(items);
        return null;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        int mode = this.mode;
        Object payload = this.payload;
        Object target = this.target;
        // Each error branch shows its own screen's message and stops the queue; mode 2 also
        // re-enables the registration controls, and mode 4 hides the feed list.
        switch (mode) {
            case 0: {
                contact scr = (contact) target;
                com.android.volley.RequestQueue t = (com.android.volley.RequestQueue) payload;
                if (!scr.isFinishing()) {
                    scr.showAlert(scr.getString(R.string.notification),
                            scr.getString(R.string.error_send_gift),
                            0);
                }
                t.stop();
                break;
            } case 1: {
                dialog_details scr = (dialog_details) target;
                com.android.volley.RequestQueue t = (com.android.volley.RequestQueue) payload;
                if (!scr.isFinishing()) {
                    scr.showAlert(scr.getString(R.string.notification),
                            scr.getString(R.string.error_send_data), 0);
                }
                t.stop();
                break;
            } case 2: {
                login_reg scr = (login_reg) target;
                com.android.volley.RequestQueue t = (com.android.volley.RequestQueue) payload;
                // The dialog is skipped for a finishing screen, but the queue is still stopped.
                if (!scr.isFinishing()) {
                    scr.showDialog(scr.getString(R.string.reg_err_cap),
                            scr.getString(R.string.reg_err), false);
                }
                t.stop();
                scr.enableControls();
                break;
            } case 4: {
                main scr = (main) target;
                com.android.volley.RequestQueue t = (com.android.volley.RequestQueue) payload;
                scr.feedList.setVisibility(View.INVISIBLE);
                t.stop();
                break;
            } case 7: {
                my_guests scr = (my_guests) target; com.android.volley.RequestQueue t = (com.android.volley.RequestQueue) payload;
                t.stop();
                Toast.makeText(scr.getApplicationContext(),
                        scr.getString(R.string.card_unavaliable),
                        Toast.LENGTH_SHORT).show();
                break;
            } case 8: {
                online scr = (online) target;
                com.android.volley.RequestQueue t = (com.android.volley.RequestQueue) payload;
                scr.showEmpty("", true);
                t.stop();
                break;
            } default: {
                // Any mode not listed above casts target to rating.
                rating scr = (rating) target;
                com.android.volley.RequestQueue t = (com.android.volley.RequestQueue) payload;
                t.stop();
                Toast.makeText(scr.getApplicationContext(),
                        scr.getString(R.string.card_unavaliable),
                        Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    @Override
    public final Object then(Task result) {
        // Removes the entry for payload's key while holding the map's monitor, then passes the
        // finished Task through unchanged to the next step.
        java.util.Map cache = (java.util.Map) this.target;
        String key = (String) this.payload;
        synchronized (cache) {
            cache.remove(key);
            return result;
        }
    }
}
