/*
 * Volley success listener for two requests made by the events activity, chosen by kind. Kind 0
 * handles a card lookup: it stops the queue, opens the contact when the reply mentions userid, and
 * otherwise toasts a message naming why the card is unavailable. Any other kind passes the reply
 * to loadEvents to fill the list. Every path stops the queue it was given, so one listener serves
 * one queue.
 */
package app.callbacks;

import android.widget.Toast;

import androidx.fragment.app.RequestHelpers;

import com.app.befriend.R;
import com.app.befriend.events;

import org.json.JSONException;

public final class EventsResponseListener implements com.android.volley.Response.Listener {
    public final int kind;
    public final events events;
    public final com.android.volley.RequestQueue queue;

    public EventsResponseListener(events events, com.android.volley.RequestQueue requestQueue, int i) {
        this.kind = i;
        this.events = events;
        this.queue = requestQueue;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        int i;
        com.android.volley.RequestQueue requestQueue = this.queue;
        events events = this.events;
        int i2 = this.kind;
        switch (i2) {
            case 0:
                String str = (String) obj;
                // Stopped before the reply is inspected, so every outcome of the lookup ends the
                // queue.
                requestQueue.stop();
                // The reply is lower-cased first, so UserId or USERID also counts as a contact
                // reply.
                if (str.toLowerCase().trim().contains("userid")) {
                    try {
                        events.openContact(str);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that mentions userid but fails to parse is reported as an
                        // unavailable card.
                        Toast.makeText(events.getApplicationContext(), events.getString(R.string.card_unavaliable), 0).show();
                        return;
                    }
                } else if (RequestHelpers.replyContains(str, "card_inactive")) {
                    i = R.string.card_inactive;
                } else if (RequestHelpers.replyContains(str, "card_blocked")) {
                    i = R.string.card_blocked;
                } else if (RequestHelpers.replyContains(str, "card_hidden")) {
                    i = R.string.card_hidden;
                } else {
                    i = R.string.card_unavaliable;
                }
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(events.getApplicationContext(), events.getString(i), 0).show();
                return;
            default:
                String str2 = (String) obj;
                // On a parse error the view is reset. The queue's stop() runs after parsing whatever
                // the result.
                try {
                    events.loadEvents(str2);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    events.resetView("", true);
                }
                requestQueue.stop();
                return;
        }
    }
}
