/*
 * Routes Volley results, plus one datatransport batch load, to the screen or store held in owner;
 * for the Volley callbacks, progress holds the request queue. onResponse() handles gift parsing on
 * the contact screen (mode 1), a card lookup for the guests screen (mode 4), the online user list
 * (mode 5) and a card lookup for the rating screen (any other mode). Every Volley path calls
 * stop() on the queue once its reply is handled. For card lookups, a reply containing "userid"
 * opens the contact. Otherwise the toast text comes from the card_inactive, card_blocked and
 * card_hidden markers, falling back to card_unavaliable.
 */
package app.callbacks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.app.befriend.R;
import com.app.befriend.blocklist;
import com.app.befriend.contact;
import com.app.befriend.dialogs;
import com.app.befriend.my_card;
import com.app.befriend.my_guests;
import com.app.befriend.online;
import com.app.befriend.rating;
import com.app.befriend.report;

import app.input.ResultDispatcher;

import java.util.HashMap;
import java.util.ListIterator;
import java.util.Set;

import org.json.JSONException;

/**
 * Implements three callbacks. In onResponse() and onErrorResponse(), mode chooses the screen, and
 * owner and progress are cast differently per mode, so the mode must match the objects passed.
 * apply() ignores mode and casts owner to SQLiteEventStore and progress to TransportContext.
 */
public final class CardLoadHandler implements
        com.android.volley.Response.ErrorListener, com.android.volley.Response.Listener {

    public final int mode;
    /**
     * The screen for the Volley callbacks, or the SQLiteEventStore for apply().
     */
    public final Object owner;
    /**
     * The RequestQueue for the Volley callbacks, or the TransportContext passed to loadBatch() in
     * apply().
     */
    public final Object progress;

    public CardLoadHandler(int m, Object o, Object p) {
        this.mode = m;
        this.owner = o;
        this.progress = p;
    }

    /*
     *  Loads the batch of events of the transport context, with their stored metadata.
     */
    public final Object apply(Object o) {
        final com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore store = (com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore)this.owner;
        final com.google.android.datatransport.runtime.TransportContext filter = (com.google.android.datatransport.runtime.TransportContext)this.progress;
        return store.loadBatch(filter);
    }

    @Override
    public final void onResponse(Object var1) {
        // This default toast text is used when a card reply matches none of the markers, or when
        // opening the contact throws; modes 1 and 5 never read it.
        int messageId = R.string.card_unavaliable;
        switch (this.mode) {
            case 1: {
                contact c = (contact)this.owner;
                com.android.volley.RequestQueue p = (com.android.volley.RequestQueue)this.progress;
                String response = (String)var1;
                // When parsing fails, the trace is printed and stop() is still called.
                try {
                    c.parseGifts(response);
                }   catch (JSONException e) {
                    e.printStackTrace();
                }   p.stop();   break;
            }
            case 4: {
                my_guests mg = (my_guests)this.owner;
                com.android.volley.RequestQueue p = (com.android.volley.RequestQueue)this.progress;
                String response = (String)var1;
                // Here stop() runs before the response is examined, while modes 1 and 5 call it after
                // parsing.
                p.stop();
                Context context;
                // Lowercasing makes the "userid" test ignore case, so a reply containing "UserId"
                // is still treated as a card and opened.
                String lowerPrefix = response.toLowerCase().trim();
                String lowCard = "userid";
                if (!lowerPrefix.contains(lowCard)) {
                    // The markers are checked in this order, so a reply containing both
                    // card_inactive and card_blocked shows the inactive message.
                    if (androidx.fragment.app.RequestHelpers.replyContains(response, "card_inactive")) {
                        context = mg.getApplicationContext();
                        messageId = R.string.card_inactive;
                    }   else if (androidx.fragment.app.RequestHelpers.replyContains(response, "card_blocked")) {
                        context = mg.getApplicationContext();
                        messageId = R.string.card_blocked;
                    }   else if (androidx.fragment.app.RequestHelpers.replyContains(response, "card_hidden")) {
                        context = mg.getApplicationContext();
                        messageId = R.string.card_hidden;
                    }   else {
                        // No marker matched, so messageId keeps card_unavaliable.
                        context = mg.getApplicationContext();
                    }   Toast.makeText(context, mg.getString(messageId), 0).show();
                }   else {
                    try {
                        // A card reply that fails JSON parsing falls back to the card_unavaliable
                        // toast, because messageId is unchanged on this branch.
                        mg.openContact(response);
                    }   catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(mg.getApplicationContext(), mg.getString(messageId), 0).show();
                    }
                }   break;
            }
            case 5: {
                online o = (online)this.owner;
                com.android.volley.RequestQueue p = (com.android.volley.RequestQueue)this.progress;
                String response = (String)var1;
                try {
                    o.parseUsers(response);
                }   catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure, showEmpty("", true) runs before the queue is stopped.
                    o.showEmpty("", true);
                }   p.stop();   break;
            }
            // Any mode other than 1, 4 and 5, including 0, 2 and 3, lands here and casts owner to
            // rating; this branch repeats mode 4's card handling for that screen.
            default: {
                rating r = (rating)this.owner;
                com.android.volley.RequestQueue p = (com.android.volley.RequestQueue)this.progress;
                String response = (String)var1;
                p.stop();
                Context context;
                String lowerPrefix = response.toLowerCase().trim();
                String lowCard = "userid";
                if (!lowerPrefix.contains(lowCard)) {
                    if (androidx.fragment.app.RequestHelpers.replyContains(response, "card_inactive")) {
                        context = r.getApplicationContext();
                        messageId = R.string.card_inactive;
                    }   else if (androidx.fragment.app.RequestHelpers.replyContains(response, "card_blocked")) {
                        context = r.getApplicationContext();
                        messageId = R.string.card_blocked;
                    }   else if (androidx.fragment.app.RequestHelpers.replyContains(response, "card_hidden")) {
                        context = r.getApplicationContext();
                        messageId = R.string.card_hidden;
                    }   else {
                        context = r.getApplicationContext();
                    }   Toast.makeText(context, r.getString(messageId), 0).show();
                }   else {
                    try {
                        r.openContact(response);
                    }   catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(r.getApplicationContext(), r.getString(messageId), 0).show();
                    }
                }   break;
            }
        }   return;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError var1) {
        // Error callback by mode: 0 is blocklist, 2 is dialogs, 3 is my_card, and any other value
        // is report. Each ends with stop().
        switch (this.mode) {
            case 0: {
                blocklist b = (blocklist)this.owner;
                com.android.volley.RequestQueue p = (com.android.volley.RequestQueue)this.progress;
                b.showStatus("", true);
                p.stop();   break;
            }
            case 2: {
                dialogs d = (dialogs)this.owner;
                com.android.volley.RequestQueue p = (com.android.volley.RequestQueue)this.progress;
                // The queue is stopped before the toast, and this screen gets no finishing check.
                p.stop();
                Toast.makeText(d.getApplicationContext(), d.getString(R.string.card_unavaliable), 0).show();   break;
            }
            case 3: {
                my_card c = (my_card)this.owner;
                com.android.volley.RequestQueue p = (com.android.volley.RequestQueue)this.progress;
                // The message is skipped while finishing, but stop() is still called.
                if (!c.isFinishing()) {
                    c.showMessage(c.getString(R.string.notification),
                            c.getString(R.string.error_add_photo), 0);
                }   p.stop();   break;
            }
            default: {
                report r = (report)this.owner;
                com.android.volley.RequestQueue p = (com.android.volley.RequestQueue)this.progress;
                if (!r.isFinishing()) {
                    r.showDialog(r.getString(R.string.notification),
                            r.getString(R.string.error_send_report), 0);
                }   p.stop();   break;
            }
        }   return;
    }
}
