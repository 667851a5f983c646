/*
 * Handles a tap on a list row for one of three screens, choosing the behaviour by kind: 0 asks
 * whether to remove a favorite, 1 adds a like to a card, and any other value opens a confirm
 * dialog for a card photo according to its status. owner and holder are cast to the adapter and
 * view-holder types that belong to that kind, so a listener built with a mismatched kind fails
 * with ClassCastException on the first tap. position indexes static parallel lists kept by
 * favorites, main and my_card. The confirm buttons are handed to DismissClickListener and
 * ActionClickListener2, and the like is sent to the server as an AddLikeRequest.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.app.befriend.R;
import com.app.befriend.favorites;
import com.app.befriend.main;
import com.app.befriend.my_card;

public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Adapter that built the row; its outer activity supplies animations, preferences and dialogs.
     */
    public final ArrayAdapter owner;
    /**
     * Row view holder, stored as Object and cast per kind in onClick.
     */
    public final Object holder;
    public final int position;
    /**
     * Selects the branch in onClick; any value other than 0 or 1 takes the my_card branch.
     */
    public final int kind;

    public ActionClickListener3(ArrayAdapter owner, Object holder, int position, int kind) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
           case 0: {
                favorites.CardAdapter adapter = (favorites.CardAdapter) owner;
                favorites.CardAdapter.ViewHolder holder = (favorites.CardAdapter.ViewHolder) this.holder;
                // position is fixed when the listener is built. It must still be a valid index
                // into favorites.cardUserIds when the click arrives.
                final int position = this.position;
                holder.removeButton.startAnimation(adapter.outer.clickAnimation);
                // A dialog needs a live activity window, so nothing is shown once the activity is
                // finishing.
                if (!adapter.outer.isFinishing()) {
                    // The user id is read now and passed on, so the confirm button acts on this id
                    // even if the list changes while the dialog is open.
                    String verifiedId = favorites.cardUserIds.get(position);
                    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.outer, R.style.DialogThemeBlack);
                    LayoutInflater activity = LayoutInflater.from(adapter.outer);
                    View dialog = activity.inflate(R.layout._dialog_yesno, null);
                    TextView dialogText = dialog.findViewById(R.id.text_cap_action_desc);
                    TextView dialogCaption = dialog.findViewById(R.id.text_cap_action_caption);
                    Button dialogOKButton = dialog.findViewById(R.id.button_cap_action_yes);
                    Button dialogCancelButton = dialog.findViewById(R.id.button_cap_action_no);
                    dialogCaption.setText(adapter.outer.getString(R.string.notification));
                    dialogText.setText(adapter.outer.getString(R.string.favorites_remove));
                    builder.setView(dialog);
                    // With cancel disabled, only the two buttons close the dialog; back and
                    // outside taps are ignored.
                    builder.setCancelable(false);
                    AlertDialog alert = builder.create();
                    alert.show();
                    // The buttons are wired after show(); this works because the inflated views
                    // already exist.
                    dialogCancelButton.setOnClickListener(new DismissClickListener(alert, 0));
                    dialogOKButton.setOnClickListener(new ActionClickListener2(adapter.outer, alert, verifiedId, position));
                }
                return;
            }
           case 1: {
                main.CardAdapter adapter = (main.CardAdapter) owner;
                main.CardAdapter.CardHolder holder = (main.CardAdapter.CardHolder) this.holder;
                final int position = this.position;
                holder.likesImage.startAnimation(adapter.outer.fadeAnimation);
                // A like needs both "user_add_card" and "user_have_card". Without the first the
                // alert_like message is shown; with the first but without the second,
                // alert_no_have_card is shown instead.
                if (!adapter.outer.prefs.contains("user_add_card")) {
                    if (!adapter.outer.isFinishing()) {
                        adapter.outer.showMessageDialog(adapter.outer.getString(R.string.notification), adapter.outer.getString(R.string.alert_like), 1);
                    }
                } else if (adapter.outer.prefs.contains("user_have_card")) {
                    // Continues only when setContainsEntry reports this user id absent from the
                    // "add_liked_ids" entry, so a card that is already listed is left untouched.
                    if (!adapter.outer.setContainsEntry(main.cardUserIds.get(position), "add_liked_ids")) {
                        holder.likesImage.setImageResource(R.drawable.icon_heart_red);
                        ViewAnimations.animatePop(R.drawable.red_heart, adapter.outer.likeEffectImage);
                        // The count is a string in main.cardLikes; "3" becomes 4 and is written
                        // back as "4". Integer.parseInt throws NumberFormatException if the stored
                        // value is not a decimal integer.
                        int currentLikes = Integer.parseInt(main.cardLikes.get(position));
                        int newLikes = currentLikes + 1;
                        // The row and the cached list are updated before the server answers, so
                        // the new count shows at once.
                        holder.likesText.setText(String.valueOf(newLikes));
                        main.cardLikes.set(position, String.valueOf(newLikes));
                        String verifiedId = main.cardUserIds.get(position);
                        if (adapter.outer.prefs.contains("user_add_card") && adapter.outer.prefs.contains("user_have_card")) {
                            // A new request queue is created for each like and is given to both
                            // the response handler and the DismissOnResponse listener.
                            com.android.volley.RequestQueue likeQueue = com.android.volley.toolbox.Volley.newRequestQueue(adapter.outer);
                            String apiUrl = adapter.outer.getString(R.string.var_app_site) + adapter.outer.getString(R.string.app_php_likes);
                            ServerResponseHandler handler = new ServerResponseHandler(adapter.outer, verifiedId, likeQueue, 2);
                            AddLikeRequest request = new AddLikeRequest(adapter.outer, apiUrl, handler, new DismissOnResponse(likeQueue, 3), verifiedId);
                            likeQueue.add(request);
                        }
                    }
                } else if (!adapter.outer.isFinishing()) {
                    adapter.outer.showMessageDialog(adapter.outer.getString(R.string.notification), adapter.outer.getString(R.string.alert_no_have_card), 2);
                }
                return;
            }
           default: {
                my_card.adapter adapter = (my_card.adapter) owner;
                my_card.adapter.ViewHolder holder = (my_card.adapter.ViewHolder) this.holder;
                final int position = this.position;
                holder.activeBadge.startAnimation(adapter.outer.clickAnimation);
                // Status is compared after trimming and ignoring case: "0" opens confirm dialog
                // type 0 and "1" opens type 1, each with the card's photo. Any other status does
                // nothing.
                if (((String) my_card.statuses.get(position)).trim().equalsIgnoreCase("0")) {
                    if (!adapter.outer.isFinishing()) {
                        my_card.showConfirmDialog(adapter.outer, 0, (String) my_card.photos.get(position));
                    }
                }
                if (((String) my_card.statuses.get(position)).trim().equalsIgnoreCase("1")) {
                    if (!adapter.outer.isFinishing()) {
                        my_card.showConfirmDialog(adapter.outer, 1, (String) my_card.photos.get(position));
                    }
                }
                return;
            }
        }
    }
}
