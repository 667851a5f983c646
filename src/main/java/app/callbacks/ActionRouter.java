/*
 * Routes one object to several roles, picked by kind: a Volley Response.Listener, a Tasks
 * SuccessContinuation and a plain apply callback. Each method casts owner, primary and secondary
 * to the types its branch expects, so what those fields hold depends on kind. apply uses a
 * SQLiteEventStore to persist one event or to load a batch into a list. onResponse reacts to a
 * server reply, either for a gift sent from dialog_details or for a purchase in shp_process. then
 * passes its input on as an already completed Task.
 */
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
    implements com.android.volley.Response.Listener,
               com.google.android.gms.tasks.SuccessContinuation {

    /**
     * Selects the branch in each method. In apply, 2 stores one event and every other value loads
     * events from a cursor. In onResponse, 0 handles a gift response and every other value
     * handles a purchase response. then does not read it.
     */
    public final int kind;

    /**
     * Receiver of each branch: a SQLiteEventStore in apply, dialog_details when onResponse runs
     * with kind 0, and shp_process for any other kind there.
     */
    public final Object owner;
    /**
     * In apply this is the EventInternal to store (kind 2) or the List that receives loaded
     * events. In onResponse it is the gift tag (kind 0) or the item name.
     */
    public final Object primary;
    /**
     * Holds the TransportContext in apply and the Volley RequestQueue in onResponse.
     */
    public final Object secondary;

    /**
     * The caller must pass types that match kind, because every branch casts these fields without
     * checking, and a mismatch ends in a ClassCastException.
     */
    public ActionRouter(Object owner, Object primary, Object secondary, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * arg is never read; all input comes from the fields set at construction.
     */
    public Object apply(Object arg) {
        // Returns the new event row id. The default branch fills the list in primary and returns
        // null.
        switch (kind) {
            case 2: {
                com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore self = (com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore) owner;
                com.google.android.datatransport.runtime.EventInternal event = (com.google.android.datatransport.runtime.EventInternal) primary;
                com.google.android.datatransport.runtime.TransportContext transportContext = (com.google.android.datatransport.runtime.TransportContext) secondary;
                return self.persist(transportContext, event).getId();
            }
            default: {
                com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore self = (com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore) owner;
                List backendContexts = (List) primary;
                com.google.android.datatransport.runtime.TransportContext transportContext = (com.google.android.datatransport.runtime.TransportContext) secondary;
                // Loaded events are appended in iteration order after whatever the list already
                // holds, so an empty batch leaves the list unchanged.
                for (Object event : self.loadBatch(transportContext)) {
                    backendContexts.add(event);
                }
                return null;
            }
        }
    }

    @Override
    public void onResponse(Object arg) {
        switch (kind) {
            case 0: {
                dialog_details self = (dialog_details) owner;
                String giftTag = (String) primary;
                com.android.volley.RequestQueue queue = (com.android.volley.RequestQueue) secondary;
                String response = (String) arg;
                // The reply is lower-cased and trimmed before the substring test, so "NO_BADGES"
                // or a padded reply also match. This test runs before the success test, so a reply
                // containing both words is handled as missing badges.
                if (response.toLowerCase().trim().contains("no_badges")) {
                    // Dialogs are only built while the activity is not finishing, because showing
                    // a dialog on a window that is going away can throw.
                    if (!self.isFinishing()) {
                        String giftName = self.getString(R.string.gift);
                        // The message is assembled as text, space, cost, space, caption, then ".
                        // ". For example, with giftCost 5 it reads "<need-badges text> 5 <badges
                        // caption>. ".
                        String statusMsg = self.getString(R.string.gift_need_badges)
                            + " " + dialog_details.giftCost + " "
                            + self.getString(R.string.badges_caption_) + ". ";
                        AlertDialog.Builder builder = new AlertDialog.Builder(self, R.style.DialogThemeWhite);
                        builder.setTitle(giftName).setMessage(statusMsg).setCancelable(false).setIcon(R.drawable.app_icon_small_dlg);
                        builder.setPositiveButton(self.getString(R.string.ok), new DialogCancelListener(0));
                        // contains tests only whether the key is present, not its value. The buy
                        // button appears when "user_add_card" exists and "short_app" does not.
                        if (self.prefs.contains("user_add_card") && !self.prefs.contains("short_app")) {
                            builder.setNegativeButton(self.getString(R.string.shop_title_buy), new PositiveDialogClickListener(self, 1));
                        }
                        builder.show();
                    }
                } else if (androidx.fragment.app.RequestHelpers.replyContains(response, "success")) {
                    self.progressView.setVisibility(View.INVISIBLE);
                    // Both the trimming and equalsIgnoreCase make matching tolerant, so "
                    // *GIFT_ROSE* " still selects gift_rose.
                    String giftKey = giftTag.trim();
                    // This labelled block lets an unrecognised tag leave early and skip only the
                    // animation. The newcomer toast and the showGifts reset after the block still
                    // run.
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
                            // "*gift_pparty*" is the last tag tried. Any other unmatched tag
                            // breaks out here, so giftDrawable is assigned on every path that
                            // reaches the animation.
                            if (!giftKey.equalsIgnoreCase("*gift_pparty*")) {
                                break showGift;
                            }
                            giftDrawable = R.drawable.gift_pparty;
                        }
                        ViewAnimations.animatePop(giftDrawable, self.animEffect);
                    }
                    // The toast appears only while launchCount is at most the newby_launches
                    // integer resource. For example, with a limit of 3, a count of 3 shows it and
                    // a count of 4 does not.
                    if (dialog_details.launchCount <= self.getResources().getInteger(R.integer.newby_launches)) {
                        Toast.makeText(self.getApplicationContext(), self.getString(R.string.gift_send_success), Toast.LENGTH_SHORT).show();
                    }
                    // The static flag is cleared after every success reply, whether or not the tag
                    // matched a drawable.
                    dialog_details.showGifts = false;
                } else {
                    if (!self.isFinishing()) {
                        self.showAlert(self.getString(R.string.notification), self.getString(R.string.error_send_gift), 0);
                    }
                    // Only the failure branch of the gift flow stops the queue. The no_badges and
                    // success branches leave it running.
                    queue.stop();
                }
                break;
            }
            default: {
                shp_process self = (shp_process) owner;
                com.android.volley.RequestQueue queue = (com.android.volley.RequestQueue) secondary;
                String itemName = (String) primary;
                String response = (String) arg;
                // The purchase branch stops the queue first, before the reply is inspected, so it
                // is stopped whatever the outcome.
                queue.stop();
                // Unlike the gift branch, success here is a plain lower-cased substring test. Any
                // reply that contains "success" anywhere counts as a success.
                if (response.toLowerCase().trim().contains("success")) {
                    if (!self.isFinishing()) {
                        AlertDialog.Builder ab = new AlertDialog.Builder(self, R.style.DialogThemeBlack);
                        View dialogView = LayoutInflater.from(self).inflate(R.layout._dialog_pay_success, null);
                        TextView caption = (TextView) dialogView.findViewById(R.id.text_shop_succ_caption);
                        Button okButton = (Button) dialogView.findViewById(R.id.button_shop_succ_get);
                        // The caption joins buying text, item name and badges caption with spaces.
                        // For example, an item name of "100" gives "<buying text> 100 <badges
                        // caption>".
                        caption.setText(self.getString(R.string.shop_title_buying) + " " + itemName + " " + self.getString(R.string.badges_caption_));
                        ab.setView(dialogView);
                        ab.setCancelable(false);
                        Dialog dialog = ab.create();
                        dialog.show();
                        // The button was looked up on the inflated view before it was set on the
                        // builder, so the reference stays valid once the dialog is shown. The
                        // dialog is handed to the listener.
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
    public com.google.android.gms.tasks.Task then(Object arg) {
        String topicStr = (String) arg;
        return com.google.android.gms.tasks.Tasks.forResult(topicStr);
    }

    /**
     * This constructor fixes kind at 1, which routes onResponse to the purchase branch.
     */
    public ActionRouter(shp_process owner, com.android.volley.RequestQueue queue, String itemName) {
        kind = 1;
        this.owner = owner;
        // The argument order differs from the four-argument constructor. The queue goes to
        // secondary and the item name to primary, which matches the casts in the purchase branch
        // of onResponse.
        secondary = queue;
        primary = itemName;
    }
}
