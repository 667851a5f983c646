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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Set;

import org.json.JSONException;

/**
 * Implements three callbacks. In b() and d(), mode chooses the screen, and owner and progress are
 * cast differently per mode, so the mode must match the objects passed. apply() ignores mode and
 * casts owner to x2.o_2 and progress to q2.s_2.
 */
public final class CardLoadHandler implements
        k1.p_2.a_2, k1.p_2.b_2, x2.o_2.a_2 {

    public final int mode;
    public final Object owner;
    public final Object progress;

    public CardLoadHandler(int m, Object o, Object p) {
        this.mode = m;
        this.owner = o;
        this.progress = p;
    }

    /*
     *  Loads the matching events, tops the result up with the other n2.d values
     *  while below the limit, then attaches the stored metadata to each event.
     */
    @Override
    public final Object apply(Object o) {
        final x2.o_2 store = (x2.o_2)this.owner;
        final q2.s_2 filter = (q2.s_2)this.progress;
        final SQLiteDatabase database = (SQLiteDatabase)o;
        final x2.e_2 cacheConfig = store.o;
        // The first query may take the whole limit from cacheConfig.c().
        ArrayList<x2.i_2> result = store.k(database, filter, cacheConfig.c());
        n2.d[] types = n2.d.values();
        int typeCount = types.length;
        for (int typeIndex = 0; typeIndex < typeCount; ++typeIndex) {
            n2.d type = types[typeIndex];
            // The filter's own type is skipped because the first query already covered it.
            if (type != filter.d()) {
                int limit = cacheConfig.c();
                // The remaining count is recomputed before each type. For example, a limit of 50
                // with 42 results so far asks for 8 more. At 0 or below, the loop stops.
                int remaining = limit - result.size();
                if (remaining <= 0)
                    break;
                q2.j_2.a_2 filterBuilder = q2.s_2.a();
                filterBuilder.b(filter.b());
                filterBuilder.c(type);
                // The builder copies the filter's b() and c() values and changes only the type.
                filterBuilder.b = filter.c();
                ArrayList<x2.i_2> guestResult = store.k(database, filterBuilder.a(), remaining);
                result.addAll(guestResult);
            }
        }   HashMap<Long, Set<x2.o_2.b_2>> metadataMap = new HashMap<>();
        // Builds the selection with the ids appended directly. For example, ids 3 and 7 give
        // "event_id IN (3,7)". An empty result gives "event_id IN ()".
        StringBuilder build = new StringBuilder();
        build.append("event_id");
        build.append(" ");
        build.append("IN");
        build.append(" ");
        build.append('(');
        int index = 0;
        for (; index < result.size(); ++index) {
            build.append(result.get(index).b());
            // The comma goes only between ids, not after the last one.
            if (index < result.size() - 1) {
                build.append(',');
            }
        }   build.append(')');
        String[] metaColumns = new String[]{"event_id", "name", "value"};
        String metadataSelected = build.toString();
        final Cursor cursor = database.query("event_metadata", metaColumns, metadataSelected, null, null, null, null);
        // The cursor is passed to x2.o_2.m with a ResultDispatcher that holds metadataMap. The
        // loop below reads that map by event id.
        x2.o_2.m(cursor, new ResultDispatcher(1, metadataMap));
        ListIterator iterator = result.listIterator();
        while (iterator.hasNext()) {
            x2.i_2 eventRecord = (x2.i_2)iterator.next();
            // Events without metadata keep their original record.
            if (!metadataMap.containsKey((Long)eventRecord.b())) {
                continue;
            }
            q2.h_2.a_2 metaBuilder = eventRecord.a().i();
            Set<x2.o_2.b_2> results = (Set<x2.o_2.b_2>)metadataMap.get((Long)eventRecord.b());
            for (x2.o_2.b_2 key : results) {
                metaBuilder.a(key.a, key.b);
            }   long eventId = eventRecord.b();
            q2.s_2 cardFilter = eventRecord.c();
            q2.h_2 metadata = metaBuilder.b();
            // The record is replaced in place through the iterator, so ids and order stay as
            // queried and only the metadata is added.
            x2.i_2 newEventRecord = new x2.b_2(eventId, cardFilter, metadata);
            iterator.set(newEventRecord);
        }   return result;
    }

    @Override
    public final void b(Object var1) {
        // This generic message is used when the response matches no known state or openContact
        // throws.
        int messageId = R.string.card_unavaliable;
        switch (this.mode) {
            case 1: {
                contact c = (contact)this.owner;
                k1.o_2 p = (k1.o_2)this.progress;
                String response = (String)var1;
                boolean messagesAllowed = contact.messagesAllowed;
                // When parsing fails, the trace is printed and c() is still called.
                try {
                    c.parseGifts(response);
                }   catch (JSONException e) {
                    e.printStackTrace();
                }   p.c();   break;
            }
            case 4: {
                my_guests mg = (my_guests)this.owner;
                k1.o_2 p = (k1.o_2)this.progress;
                String response = (String)var1;
                ArrayList ids = my_guests.guestIds;
                // Here c() runs before the response is examined, while modes 1 and 5 call it after
                // parsing.
                p.c();
                Context context;
                // A response containing "userid" in any letter case is opened as a card. Otherwise
                // it is checked in order for inactive, blocked and hidden. The Toast duration 0 is
                // Toast.LENGTH_SHORT.
                String lowerPrefix = response.toLowerCase().trim();
                String lowCard = "userid";
                if (!lowerPrefix.contains(lowCard)) {
                    if (androidx.fragment.app.s0_2.k(response, "card_inactive")) {
                        context = mg.getApplicationContext();
                        messageId = R.string.card_inactive;
                    }   else if (androidx.fragment.app.s0_2.k(response, "card_blocked")) {
                        context = mg.getApplicationContext();
                        messageId = R.string.card_blocked;
                    }   else if (androidx.fragment.app.s0_2.k(response, "card_hidden")) {
                        context = mg.getApplicationContext();
                        messageId = R.string.card_hidden;
                    }   else {
                        context = mg.getApplicationContext();
                    }   Toast.makeText(context, mg.getString(messageId), 0).show();
                }   else {
                    try {
                        mg.openContact(response);
                    }   catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(mg.getApplicationContext(), mg.getString(messageId), 0).show();
                    }
                }   break;
            }
            case 5: {
                online o = (online)this.owner;
                k1.o_2 p = (k1.o_2)this.progress;
                String response = (String)var1;
                ArrayList ids = online.ids;
                try {
                    o.parseUsers(response);
                }   catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure shows the empty state.
                    o.showEmpty("", true);
                }   p.c();   break;
            }
            default: {
                rating r = (rating)this.owner;
                k1.o_2 p = (k1.o_2)this.progress;
                String response = (String)var1;
                ArrayList ids = rating.ids;
                p.c();
                Context context;
                String lowerPrefix = response.toLowerCase().trim();
                String lowCard = "userid";
                if (!lowerPrefix.contains(lowCard)) {
                    if (androidx.fragment.app.s0_2.k(response, "card_inactive")) {
                        context = r.getApplicationContext();
                        messageId = R.string.card_inactive;
                    }   else if (androidx.fragment.app.s0_2.k(response, "card_blocked")) {
                        context = r.getApplicationContext();
                        messageId = R.string.card_blocked;
                    }   else if (androidx.fragment.app.s0_2.k(response, "card_hidden")) {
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
    public final void d(k1.t_2 var1) {
        // Error callback by mode: 0 is blocklist, 2 is dialogs, 3 is my_card, and any other value
        // is report. Each ends with c().
        switch (this.mode) {
            case 0: {
                blocklist b = (blocklist)this.owner;
                k1.o_2 p = (k1.o_2)this.progress;
                ArrayList ids = blocklist.ids;
                b.showStatus("", true);
                p.c();   break;
            }
            case 2: {
                dialogs d = (dialogs)this.owner;
                k1.o_2 p = (k1.o_2)this.progress;
                final dialogs.DialogsAdapter adapter = dialogs.adapter;
                p.c();
                Toast.makeText(d.getApplicationContext(), d.getString(R.string.card_unavaliable), 0).show();   break;
            }
            case 3: {
                my_card c = (my_card)this.owner;
                k1.o_2 p = (k1.o_2)this.progress;
                boolean editOpened = my_card.editOpened;
                // The message is skipped while finishing, but c() is still called.
                if (!c.isFinishing()) {
                    c.showMessage(c.getString(R.string.notification),
                            c.getString(R.string.error_add_photo), 0);
                }   p.c();   break;
            }
            default: {
                report r = (report)this.owner;
                k1.o_2 p = (k1.o_2)this.progress;
                boolean reportSent = report.reportSent;
                if (!r.isFinishing()) {
                    r.showDialog(r.getString(R.string.notification),
                            r.getString(R.string.error_send_report), 0);
                }   p.c();   break;
            }
        }   return;
    }
}
