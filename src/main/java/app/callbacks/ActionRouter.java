package app.callbacks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.app.befriend.R;
import com.app.befriend.dialog_details;
import com.app.befriend.shp_process;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared callback whose behaviour is selected by {@code kind}: gift and purchase
 * responses, storing and loading events, and caching a freshly received token.
 */
public final class ActionRouter
    implements net.Callbacks.SuccessListener,
               persistence.EventStore.DatabaseCallback,
               tasks.ResultContinuation {

    /**
     * Selects the branch in each method. In apply, 2 stores one event and every other value loads
     * events from a cursor. In onPostResult, 0 handles a gift response and every other value
     * handles a purchase response. then does not read it.
     */
    public final int kind;

    public final Object owner;
    public final Object primary;
    public final Object secondary;

    /**
     * The roles of owner, primary and secondary depend on kind. Each branch casts them to the
     * types it expects, so a mismatched pairing fails with ClassCastException.
     */
    public ActionRouter(Object owner, Object primary, Object secondary, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public Object apply(Object arg) {
        // Returns the new event row id, or -1 when storage is full. The default branch fills the
        // list in primary and returns null.
        switch (kind) {
            case 2: {
                long eventId;
                persistence.EventStore self = (persistence.EventStore) owner;
                runtime.EventListener event = (runtime.EventListener) primary;
                runtime.CardFilter transportContext = (runtime.CardFilter) secondary;
                SQLiteDatabase database = (SQLiteDatabase) arg;
                // Page count times page size is the database size in bytes. Once it reaches the
                // limit, the event is counted as dropped for CACHE_FULL and nothing is written.
                if (self.pageCount() * self.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() >= self.config.getMaxStorageBytes()) {
                    self.recordDroppedEvent(1L, logging.DroppedEvent.DropReason.CACHE_FULL, event.getTransportName());
                    eventId = -1;
                } else {
                    long contextId;
                    // An existing context row is reused. Otherwise a new one is inserted with
                    // next_request_ms 0 and extras only when present, Base64-encoded with default
                    // flags.
                    Long maybeContextId = persistence.EventStore.findContextId(database, transportContext);
                    if (maybeContextId != null) {
                        contextId = maybeContextId;
                    } else {
                        ContentValues contextValues = new ContentValues();
                        contextValues.put("backend_name", transportContext.getBackendName());
                        contextValues.put("priority", Integer.valueOf(util.PriorityMapping.toInt(transportContext.getPriority())));
                        contextValues.put("next_request_ms", 0);
                        if (transportContext.getExtras() != null) {
                            contextValues.put("extras", Base64.encodeToString(transportContext.getExtras(), 0));
                        }
                        contextId = database.insert("transport_contexts", null, contextValues);
                    }
                    int maxBlobSize = self.config.getMaxBlobBytes();
                    byte[] payload = event.getEncodedPayload().bytes;
                    // A payload of exactly maxBlobSize bytes still counts as inline. Larger
                    // payloads leave an empty blob in events.payload and go to event_payloads
                    // instead.
                    boolean isInline = payload.length <= maxBlobSize;
                    ContentValues eventValues = new ContentValues();
                    eventValues.put("context_id", Long.valueOf(contextId));
                    eventValues.put("transport_name", event.getTransportName());
                    eventValues.put("timestamp_ms", Long.valueOf(event.getEventMillis()));
                    eventValues.put("uptime_ms", Long.valueOf(event.getUptimeMillis()));
                    eventValues.put("payload_encoding", event.getEncodedPayload().encoding.name);
                    eventValues.put("code", event.getCode());
                    eventValues.put("num_attempts", 0);
                    eventValues.put("inline", Boolean.valueOf(isInline));
                    eventValues.put("payload", isInline ? payload : new byte[0]);
                    // The event row has to be inserted first because its id is the foreign key for
                    // the chunk and metadata rows.
                    eventId = database.insert("events", null, eventValues);
                    // Payloads over the blob limit are stored as numbered chunks.
                    if (!isInline) {
                        // Example: 2500 bytes with a 1000-byte limit gives 3 chunks covering
                        // [0,1000), [1000,2000) and [2000,2500). The last chunk is shorter.
                        int numChunks = (int) Math.ceil((double) payload.length / maxBlobSize);
                        // sequence_num starts at 1, and loading orders by it, so chunk order must
                        // be preserved.
                        for (int seq = 1; seq <= numChunks; seq += 1) {
                            byte[] chunk = Arrays.copyOfRange(payload, (seq - 1) * maxBlobSize, Math.min(seq * maxBlobSize, payload.length));
                            ContentValues chunkValues = new ContentValues();
                            chunkValues.put("event_id", Long.valueOf(eventId));
                            chunkValues.put("sequence_num", Integer.valueOf(seq));
                            chunkValues.put("bytes", chunk);
                            database.insert("event_payloads", null, chunkValues);
                        }
                    }
                    // Each metadata entry becomes its own row. An empty map adds no rows.
                    for (Map.Entry metaEntry : Collections.unmodifiableMap(event.getMetadata()).entrySet()) {
                        ContentValues metaValues = new ContentValues();
                        metaValues.put("event_id", Long.valueOf(eventId));
                        metaValues.put("name", (String) metaEntry.getKey());
                        metaValues.put("value", (String) metaEntry.getValue());
                        database.insert("event_metadata", null, metaValues);
                    }
                }
                return eventId;
            }
            default: {
                persistence.EventStore self = (persistence.EventStore) owner;
                List backendContexts = (List) primary;
                runtime.CardFilter transportContext = (runtime.CardFilter) secondary;
                Cursor cursor = (Cursor) arg;
                // The column order is assumed as follows: 0 id, 1 transport_name, 2 timestamp_ms,
                // 3 uptime_ms, 4 payload_encoding, 5 payload, 6 code, 7 inline.
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    boolean isInline = cursor.getInt(7) != 0;
                    runtime.EventMetadata.EventMetadataBuilder builder = new runtime.EventMetadata.EventMetadataBuilder();
                    builder.metadata = new HashMap<>();
                    builder.setTransportName(cursor.getString(1));
                    builder.eventMillis = cursor.getLong(2);
                    builder.uptimeMillis = cursor.getLong(3);
                    if (isInline) {
                        String encodingName = cursor.getString(4);
                        // A null encoding name falls back to DEFAULT_ENCODING.
                        format.SqlQueries sqlQueries = encodingName == null ? persistence.EventStore.DEFAULT_ENCODING : new format.SqlQueries(encodingName);
                        builder.setEncodedPayload(new runtime.EncodedPayload(sqlQueries, cursor.getBlob(5)));
                    } else {
                        String encodingName = cursor.getString(4);
                        format.SqlQueries sqlQueries = encodingName == null ? persistence.EventStore.DEFAULT_ENCODING : new format.SqlQueries(encodingName);
                        // Chunk rows are read ordered by sequence_num, matching the numbering used
                        // when storing.
                        Cursor chunkCursor = self.getDatabase().query("event_payloads", new String[] { "bytes" }, "event_id = ?", new String[] { String.valueOf(eventId) }, null, null, "sequence_num");
                        byte[] bytes = (byte[]) persistence.EventStore.readCursor(chunkCursor, new functions.CursorReaders(2));
                        builder.setEncodedPayload(new runtime.EncodedPayload(sqlQueries, bytes));
                    }
                    // A null code column leaves the builder's code unset.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6);
                    }
                    runtime.EventMetadata event = builder.build();
                    // Every loaded event is tagged with the same transport context passed in
                    // secondary.
                    backendContexts.add(new persistence.EventRecordImpl(eventId, transportContext, event));
                }
                return null;
            }
        }
    }

    @Override
    public void onPostResult(Object arg) {
        switch (kind) {
            case 0: {
                dialog_details self = (dialog_details) owner;
                String giftTag = (String) primary;
                net.RequestQueue queue = (net.RequestQueue) secondary;
                String response = (String) arg;
                // The response is matched case-insensitively and after trimming, and "no_badges"
                // is checked before success.
                if (response.toLowerCase().trim().contains("no_badges")) {
                    // No dialog is shown once the activity is finishing, because its window may
                    // already be gone.
                    if (!self.isFinishing()) {
                        String giftName = self.getString(R.string.gift);
                        String statusMsg = self.getString(R.string.gift_need_badges)
                            + " " + dialog_details.giftCost + " "
                            + self.getString(R.string.badges_caption_) + ". ";
                        AlertDialog.Builder builder = new AlertDialog.Builder(self, R.style.DialogThemeWhite);
                        builder.setTitle(giftName).setMessage(statusMsg).setCancelable(false).setIcon(R.drawable.app_icon_small_dlg);
                        builder.setPositiveButton(self.getString(R.string.ok), new DialogCancelListener(0));
                        // The buy button is offered only when prefs contain user_add_card and do
                        // not contain short_app.
                        if (self.prefs.contains("user_add_card") && !self.prefs.contains("short_app")) {
                            builder.setNegativeButton(self.getString(R.string.shop_title_buy), new PositiveDialogClickListener(self, 1));
                        }
                        builder.show();
                    }
                } else if (androidx.fragment.app.s0_2.k(response, "success")) {
                    self.progressView.setVisibility(View.INVISIBLE);
                    // Keys are matched after trimming and ignoring case.
                    String giftKey = giftTag.trim();
                    showGift:
                    {
                        int giftDrawable;
                        if (giftKey.equalsIgnoreCase("*gift_boxg*")) { giftDrawable = R.drawable.gift_boxg; }
                        else if (giftKey.equalsIgnoreCase("*gift_boxb*")) { giftDrawable = R.drawable.gift_boxb; }
                        else if (giftKey.equalsIgnoreCase("*gift_boxw*")) { giftDrawable = R.drawable.gift_boxw; }
                        else if (giftKey.equalsIgnoreCase("*gift_rose*")) { giftDrawable = R.drawable.gift_rose; }
                        else if (giftKey.equalsIgnoreCase("*gift_roses*")) { giftDrawable = R.drawable.gift_roses; }
                        else if (giftKey.equalsIgnoreCase("*gift_tulips*")) { giftDrawable = R.drawable.gift_tulips; }
                        else if (giftKey.equalsIgnoreCase("*gift_icecream*")) { giftDrawable = R.drawable.gift_icecream; }
                        else if (giftKey.equalsIgnoreCase("*gift_straw*")) { giftDrawable = R.drawable.gift_straw; }
                        else if (giftKey.equalsIgnoreCase("*gift_cake*")) { giftDrawable = R.drawable.gift_cake; }
                        else if (giftKey.equalsIgnoreCase("*gift_coffee*")) { giftDrawable = R.drawable.gift_coffee; }
                        else if (giftKey.equalsIgnoreCase("*gift_beer*")) { giftDrawable = R.drawable.gift_beer; }
                        else if (giftKey.equalsIgnoreCase("*gift_juice*")) { giftDrawable = R.drawable.gift_juice; }
                        else if (giftKey.equalsIgnoreCase("*gift_money*")) { giftDrawable = R.drawable.gift_money; }
                        else if (giftKey.equalsIgnoreCase("*gift_watches*")) { giftDrawable = R.drawable.gift_watches; }
                        else if (giftKey.equalsIgnoreCase("*gift_car*")) { giftDrawable = R.drawable.gift_car; }
                        else if (giftKey.equalsIgnoreCase("*gift_rings*")) { giftDrawable = R.drawable.gift_rings; }
                        else if (giftKey.equalsIgnoreCase("*gift_hring*")) { giftDrawable = R.drawable.gift_hring; }
                        else if (giftKey.equalsIgnoreCase("*gift_mring*")) { giftDrawable = R.drawable.gift_mring; }
                        else if (giftKey.equalsIgnoreCase("*gift_bow*")) { giftDrawable = R.drawable.gift_bow; }
                        else if (giftKey.equalsIgnoreCase("*gift_hearts*")) { giftDrawable = R.drawable.gift_hearts; }
                        else if (giftKey.equalsIgnoreCase("*gift_crown*")) { giftDrawable = R.drawable.gift_crown; }
                        else if (giftKey.equalsIgnoreCase("*gift_cat*")) { giftDrawable = R.drawable.gift_cat; }
                        else if (giftKey.equalsIgnoreCase("*gift_dog*")) { giftDrawable = R.drawable.gift_dog; }
                        else if (giftKey.equalsIgnoreCase("*gift_bear*")) { giftDrawable = R.drawable.gift_bear; }
                        else if (giftKey.equalsIgnoreCase("*gift_snowm*")) { giftDrawable = R.drawable.gift_snowm; }
                        else if (giftKey.equalsIgnoreCase("*gift_bells*")) { giftDrawable = R.drawable.gift_bells; }
                        else if (giftKey.equalsIgnoreCase("*gift_crtree*")) { giftDrawable = R.drawable.gift_crtree; }
                        else if (giftKey.equalsIgnoreCase("*gift_glasses*")) { giftDrawable = R.drawable.gift_glasses; }
                        else if (giftKey.equalsIgnoreCase("*gift_shales*")) { giftDrawable = R.drawable.gift_shales; }
                        else if (giftKey.equalsIgnoreCase("*gift_bfish*")) { giftDrawable = R.drawable.gift_bfish; }
                        else if (giftKey.equalsIgnoreCase("*gift_candle*")) { giftDrawable = R.drawable.gift_candle; }
                        else if (giftKey.equalsIgnoreCase("*gift_bat*")) { giftDrawable = R.drawable.gift_bat; }
                        else if (giftKey.equalsIgnoreCase("*gift_pumkin*")) { giftDrawable = R.drawable.gift_pumkin; }
                        else if (giftKey.equalsIgnoreCase("*gift_map*")) { giftDrawable = R.drawable.gift_map; }
                        else if (giftKey.equalsIgnoreCase("*gift_treasure*")) { giftDrawable = R.drawable.gift_treasure; }
                        else if (giftKey.equalsIgnoreCase("*gift_pship*")) { giftDrawable = R.drawable.gift_pship; }
                        else if (giftKey.equalsIgnoreCase("*gift_banana*")) { giftDrawable = R.drawable.gift_banana; }
                        else if (giftKey.equalsIgnoreCase("*gift_apricot*")) { giftDrawable = R.drawable.gift_apricot; }
                        else if (giftKey.equalsIgnoreCase("*gift_donut*")) { giftDrawable = R.drawable.gift_donut; }
                        else if (giftKey.equalsIgnoreCase("*gift_scake*")) { giftDrawable = R.drawable.gift_scake; }
                        else if (giftKey.equalsIgnoreCase("*gift_hamb*")) { giftDrawable = R.drawable.gift_hamb; }
                        else if (giftKey.equalsIgnoreCase("*gift_cognac*")) { giftDrawable = R.drawable.gift_cognac; }
                        else if (giftKey.equalsIgnoreCase("*gift_cards*")) { giftDrawable = R.drawable.gift_cards; }
                        else if (giftKey.equalsIgnoreCase("*gift_game*")) { giftDrawable = R.drawable.gift_game; }
                        else if (giftKey.equalsIgnoreCase("*gift_ball*")) { giftDrawable = R.drawable.gift_ball; }
                        else if (giftKey.equalsIgnoreCase("*gift_gun*")) { giftDrawable = R.drawable.gift_gun; }
                        else if (giftKey.equalsIgnoreCase("*gift_bike*")) { giftDrawable = R.drawable.gift_bike; }
                        else if (giftKey.equalsIgnoreCase("*gift_yaht*")) { giftDrawable = R.drawable.gift_yaht; }
                        else if (giftKey.equalsIgnoreCase("*gift_bheart*")) { giftDrawable = R.drawable.gift_bheart; }
                        else if (giftKey.equalsIgnoreCase("*gift_wheart*")) { giftDrawable = R.drawable.gift_wheart; }
                        else if (giftKey.equalsIgnoreCase("*gift_aheart*")) { giftDrawable = R.drawable.gift_aheart; }
                        else if (giftKey.equalsIgnoreCase("*gift_dragon*")) { giftDrawable = R.drawable.gift_dragon; }
                        else if (giftKey.equalsIgnoreCase("*gift_fox*")) { giftDrawable = R.drawable.gift_fox; }
                        else if (giftKey.equalsIgnoreCase("*gift_panda*")) { giftDrawable = R.drawable.gift_panda; }
                        else if (giftKey.equalsIgnoreCase("*gift_hsanta*")) { giftDrawable = R.drawable.gift_hsanta; }
                        else if (giftKey.equalsIgnoreCase("*gift_chball*")) { giftDrawable = R.drawable.gift_chball; }
                        else if (giftKey.equalsIgnoreCase("*gift_antler*")) { giftDrawable = R.drawable.gift_antler; }
                        else if (giftKey.equalsIgnoreCase("*gift_flippers*")) { giftDrawable = R.drawable.gift_flippers; }
                        else if (giftKey.equalsIgnoreCase("*gift_umbrella*")) { giftDrawable = R.drawable.gift_umbrella; }
                        else if (giftKey.equalsIgnoreCase("*gift_starfish*")) { giftDrawable = R.drawable.gift_starfish; }
                        else if (giftKey.equalsIgnoreCase("*gift_shoes*")) { giftDrawable = R.drawable.gift_shoes; }
                        else if (giftKey.equalsIgnoreCase("*gift_binoc*")) { giftDrawable = R.drawable.gift_binoc; }
                        else if (giftKey.equalsIgnoreCase("*gift_phones*")) { giftDrawable = R.drawable.gift_phones; }
                        else if (giftKey.equalsIgnoreCase("*gift_compass*")) { giftDrawable = R.drawable.gift_compass; }
                        else if (giftKey.equalsIgnoreCase("*gift_sglass*")) { giftDrawable = R.drawable.gift_sglass; }
                        else {
                            // An unrecognised key leaves the labelled block without animating. The
                            // toast and the showGifts reset below still run.
                            if (!giftKey.equalsIgnoreCase("*gift_pparty*")) {
                                break showGift;
                            }
                            giftDrawable = R.drawable.gift_pparty;
                        }
                        ViewAnimations.animatePop(giftDrawable, self.animEffect);
                    }
                    // The confirmation toast appears only while launchCount is at most the
                    // newby_launches value.
                    if (dialog_details.launchCount <= self.getResources().getInteger(R.integer.newby_launches)) {
                        Toast.makeText(self.getApplicationContext(), self.getString(R.string.gift_send_success), Toast.LENGTH_SHORT).show();
                    }
                    dialog_details.showGifts = false;
                } else {
                    if (!self.isFinishing()) {
                        self.showAlert(self.getString(R.string.notification), self.getString(R.string.error_send_gift), 0);
                    }
                    // Only the failure branch of a gift response stops the queue.
                    queue.stop();
                }
                break;
            }
            default: {
                shp_process self = (shp_process) owner;
                net.RequestQueue queue = (net.RequestQueue) secondary;
                String itemName = (String) primary;
                String response = (String) arg;
                // The queue is stopped before the response is inspected, whatever its outcome.
                queue.stop();
                // Success is detected as a case-insensitive substring anywhere in the trimmed
                // response.
                if (response.toLowerCase().trim().contains("success")) {
                    if (!self.isFinishing()) {
                        AlertDialog.Builder ab = new AlertDialog.Builder(self, R.style.DialogThemeBlack);
                        View dialogView = LayoutInflater.from(self).inflate(R.layout._dialog_pay_success, null);
                        TextView caption = (TextView) dialogView.findViewById(R.id.text_shop_succ_caption);
                        Button okButton = (Button) dialogView.findViewById(R.id.button_shop_succ_get);
                        caption.setText(self.getString(R.string.shop_title_buying) + " " + itemName + " " + self.getString(R.string.badges_caption_));
                        ab.setView(dialogView);
                        ab.setCancelable(false);
                        Dialog dialog = ab.create();
                        dialog.show();
                        // The OK listener is attached after show(). The dialog is not cancelable,
                        // so this button is the way to close it.
                        okButton.setOnClickListener(new ActionClickListener(3, self, dialog));
                    }
                } else if (!self.isFinishing()) {
                    self.showAlert(self.getString(R.string.notification), self.getString(R.string.error_payment));
                }
                break;
            }
        }
    }

    @Override
    public tasks.PendingResult then(Object arg) {
        FirebaseMessaging self = (FirebaseMessaging) owner;
        String prefix = (String) primary;
        com.google.firebase.messaging.a_2.a_3 topic = (com.google.firebase.messaging.a_2.a_3) secondary;
        String topicStr = (String) arg;
        com.google.firebase.messaging.a_2 repo = FirebaseMessaging.c(self.d);
        core.AppInitializer app = self.a;
        // ensureActive runs before the app name and key are read.
        app.ensureActive();
        // The default app uses an empty subtype, and any other app uses its key. Example: default
        // app with prefix "42" gives the key "|T|42|*".
        String subtype = "[DEFAULT]".equals(app.name) ? "" : app.getKey();
        String token = self.j.a();
        // Locking on repo serialises this read-modify-commit with other writers that use the same
        // lock.
        synchronized (repo) {
            String tokenKey = com.google.firebase.messaging.a_2.a_3.a(System.currentTimeMillis(), topicStr, token);
            // A null tokenKey leaves the stored preference untouched.
            if (tokenKey != null) {
                SharedPreferences.Editor editor = repo.a.edit();
                editor.putString(subtype + "|T|" + prefix + "|*", tokenKey);
                // commit writes synchronously, so the value is persisted before the lock is
                // released.
                editor.commit();
            }
        }
        // self.e runs only when there was no previous topic or its a differs from the new string.
        if (topic == null || !topicStr.equals(topic.a)) {
            self.e(topicStr);
        }
        return tasks.TaskHelpers.ofResult(topicStr);
    }

    /**
     * This constructor fixes kind at 1, which routes onPostResult to the purchase branch.
     */
    public ActionRouter(shp_process owner, net.RequestQueue queue, String itemName) {
        kind = 1;
        this.owner = owner;
        secondary = queue;
        primary = itemName;
    }
}
