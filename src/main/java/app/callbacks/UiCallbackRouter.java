/*
 * Routes Volley replies and errors for many screens through one class. host is the screen, and
 * completion is usually the RequestQueue to stop. kind picks the branch, but onResponse and
 * onErrorResponse number their cases separately. For example, kind 0 means the badges screen for
 * an error but falls to my_card for a reply, so each instance is meant for the one callback whose
 * switch lists its kind. execute reads host and completion in a different way, as an event store
 * and a transport context.
 */
package app.callbacks;

import android.widget.Toast;

import com.app.befriend.R;
import com.app.befriend.badges;
import com.app.befriend.blocklist;
import com.app.befriend.contact;
import com.app.befriend.dialog_details;
import com.app.befriend.dialogs;
import com.app.befriend.favorites;
import com.app.befriend.login;
import com.app.befriend.my_card;
import com.app.befriend.my_guests;
import com.app.befriend.new_card;
import com.app.befriend.rating;
import com.app.befriend.settings_act;
import com.app.befriend.shp_process;
import com.app.befriend.support;
import com.app.befriend.welcome;

import org.json.JSONException;

public final class UiCallbackRouter implements com.android.volley.Response.ErrorListener, com.android.volley.Response.Listener, com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection {

    public final Object host;
    /**
     * The type is Object because the Volley callbacks cast it to RequestQueue, while execute casts
     * it to TransportContext.
     */
    public final Object completion;
    public final int kind;

    public UiCallbackRouter(int kind, Object host, Object completion) {
        this.kind = kind;
        this.host = host;
        this.completion = completion;
    }

    @Override
    public void onResponse(Object response) {
        // Only kinds 1 and 4 have their own reply branches; every other kind is treated as a
        // my_card photo upload.
        switch (this.kind) {
            case 1: {
                blocklist screen2 = (blocklist) this.host;
                String text = (String) response;
                try {
                    // A parse failure shows an empty status with the flag set to true. The queue
                    // is stopped after either outcome.
                    screen2.loadBlockedUsers(text);
                } catch (JSONException e) {
                    e.printStackTrace();
                    screen2.showStatus("", true);
                }
                ((com.android.volley.RequestQueue) this.completion).stop();
                break;
            }
            case 4: {
                dialogs screen5 = (dialogs) this.host;
                String text = (String) response;
                ((com.android.volley.RequestQueue) this.completion).stop();
                // A reply without userid, in any case, is taken as no card. The card_* keywords
                // are tried in order, and card_unavaliable catches the rest. Every path ends in
                // break, so nothing falls through into default.
                if (!text.toLowerCase().trim().contains("userid")) {
                    if (androidx.fragment.app.RequestHelpers.replyContains(text, "card_inactive")) {
                        Toast.makeText(screen5.getApplicationContext(), screen5.getString(R.string.card_inactive), 0).show();
                        break;
                    } else if (androidx.fragment.app.RequestHelpers.replyContains(text, "card_blocked")) {
                        Toast.makeText(screen5.getApplicationContext(), screen5.getString(R.string.card_blocked), 0).show();
                        break;
                    } else if (androidx.fragment.app.RequestHelpers.replyContains(text, "card_hidden")) {
                        Toast.makeText(screen5.getApplicationContext(), screen5.getString(R.string.card_hidden), 0).show();
                        break;
                    } else {
                        Toast.makeText(screen5.getApplicationContext(), screen5.getString(R.string.card_unavaliable), 0).show();
                        break;
                    }
                } else {
                    try {
                        // openContact parses the reply, and a JSONException falls back to the same
                        // unavailable toast.
                        screen5.openContact(text);
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(screen5.getApplicationContext(), screen5.getString(R.string.card_unavaliable), 0).show();
                        break;
                    }
                }
            }
            default: {
                my_card screen8 = (my_card) this.host;
                String text = (String) response;
                // Any reply without success, in any case, counts as a failed upload. On success,
                // showLoading runs before the confirmation toast.
                if (!text.toLowerCase().trim().contains("success")) {
                    if (!screen8.isFinishing()) {
                        screen8.showMessage(screen8.getString(R.string.notification), screen8.getString(R.string.error_add_photo), 0);
                    }
                } else {
                    screen8.showLoading();
                    Toast.makeText(screen8.getApplicationContext(), screen8.getString(R.string.newcard_photo_up), 0).show();
                }
                ((com.android.volley.RequestQueue) this.completion).stop();
                break;
            }
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError errorInfo) {
        // Error kinds have their own numbering. Every unlisted kind, such as 1, 4 and 7, falls to
        // the welcome branch.
        switch (this.kind) {
            case 0: {
                badges screen = (badges) this.host;
                if (!screen.isFinishing()) {
                    screen.showAlert(screen.getString(R.string.notification), screen.getString(R.string.error_get_data), 0);
                }
                ((com.android.volley.RequestQueue) this.completion).stop();
                break;
            }
            case 2: {
                contact screen3 = (contact) this.host;
                // A duration of 1 is Toast.LENGTH_LONG, and the Volley error text is added on a
                // new line after the failure message.
                Toast.makeText(screen3, screen3.getString(R.string.adm_fail) + "\n" + errorInfo.toString(), 1).show();
                ((com.android.volley.RequestQueue) this.completion).stop();
                break;
            }
            case 3: {
                dialog_details screen4 = (dialog_details) this.host;
                if (!screen4.isFinishing()) {
                    screen4.showAlert(screen4.getString(R.string.notification), screen4.getString(R.string.error_send_gift), 0);
                }
                ((com.android.volley.RequestQueue) this.completion).stop();
                break;
            }
            case 5: {
                favorites screen6 = (favorites) this.host;
                screen6.showEmptyState();
                ((com.android.volley.RequestQueue) this.completion).stop();
                break;
            }
            case 6: {
                login screen7 = (login) this.host;
                ((com.android.volley.RequestQueue) this.completion).stop();
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the confirm button comes back and
                // the spinner is hidden but still keeps its layout space.
                screen7.confirmButton.setVisibility(0);
                screen7.confirmProgress.setVisibility(4);
                if (!screen7.isFinishing()) {
                    screen7.showDialog(screen7.getString(R.string.notification), screen7.getString(R.string.error_extract_data), false);
                }
                break;
            }
            case 8: {
                my_guests screen9 = (my_guests) this.host;
                screen9.showStatus("", true);
                ((com.android.volley.RequestQueue) this.completion).stop();
                break;
            }
            case 9: {
                new_card screenNC = (new_card) this.host;
                int state = new_card.step;
                // Loading is ended before the message, so the loading state ends even when the
                // activity is finishing and no message is shown.
                screenNC.finishLoading();
                if (!screenNC.isFinishing()) {
                    screenNC.showMessage(screenNC.getString(R.string.notification), screenNC.getString(R.string.error_save_card));
                }
                ((com.android.volley.RequestQueue) this.completion).stop();
                break;
            }
            case 10: {
                rating screen10 = (rating) this.host;
                screen10.showStatus("", true);
                ((com.android.volley.RequestQueue) this.completion).stop();
                break;
            }
            case 11: {
                settings_act screen11 = (settings_act) this.host;
                if (!screen11.isFinishing()) {
                    screen11.showDialog(screen11.getString(R.string.notification), screen11.getString(R.string.error_get_data));
                }
                ((com.android.volley.RequestQueue) this.completion).stop();
                break;
            }
            case 12: {
                shp_process screen12 = (shp_process) this.host;
                if (!screen12.isFinishing()) {
                    screen12.showAlert(screen12.getString(R.string.notification), screen12.getString(R.string.error_payment));
                }
                ((com.android.volley.RequestQueue) this.completion).stop();
                break;
            }
            case 13: {
                support screen13 = (support) this.host;
                // The application context is used so the toast can still be shown after the screen
                // finishes.
                Toast.makeText(screen13.getApplicationContext(), screen13.getString(R.string.error_send_letter), 0).show();
                ((com.android.volley.RequestQueue) this.completion).stop();
                // The support screen closes after the failure toast, once its queue is stopped.
                screen13.finish();
                break;
            }
            default: {
                welcome welcomeScreen = (welcome) this.host;
                ((com.android.volley.RequestQueue) this.completion).stop();
                // For the welcome screen the queue is stopped before the check, so it stops even
                // when no dialog is shown.
                if (!welcomeScreen.isFinishing()) {
                    welcomeScreen.showErrorDialog(welcomeScreen.getString(R.string.notification), welcomeScreen.getString(R.string.error_send_data));
                }
                break;
            }
        }
    }

    /**
     * This ignores kind. host must be an EventStore and completion a TransportContext for this interface.
     */
    @Override
    public Object execute() {
        return ((com.google.android.datatransport.runtime.scheduling.persistence.EventStore) this.host).hasPendingEventsFor((com.google.android.datatransport.runtime.TransportContext) this.completion);
    }
}
