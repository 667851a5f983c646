/*
 * One listener type serves two screens, and the constructor used picks the mode. Mode 0 removes a
 * card from the favorites screen: it drops the id from the "favorites_ids" string set and removes
 * the card from every static per-card list at the same index. When no cards are left it deletes
 * the key and shows the empty state instead. Mode 1 builds share text from a card on the main
 * screen and opens the system share chooser.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.befriend.R;
import com.app.befriend.favorites;
import com.app.befriend.main;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Holds a favorites activity in mode 0 and a main.CardAdapter in mode 1, so casts in onClick
     * must match the mode.
     */
    public final Object owner;
    /**
     * Holds the confirmation AlertDialog in mode 0 and the card's CardHolder in mode 1.
     */
    public final Object dialogOrHolder;
    /**
     * In mode 0 this is the card id matched against stored favorites; in mode 1 it is placed as
     * its own line in the shared text.
     */
    public final String itemText;
    public final int position;
    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                favorites act = (favorites) owner;
                AlertDialog dialog = (AlertDialog) dialogOrHolder;
                dialog.dismiss();
                // The set from getStringSet is copied into a new HashSet before editing, because
                // Android requires callers not to modify the returned instance and may not save
                // changes made to it.
                Set<String> set = new HashSet<>(act.prefs.getStringSet("favorites_ids", new HashSet<>()));
                for (Iterator<String> it = set.iterator(); it.hasNext(); ) {
                    String storedId = it.next();
                    // Matching compares the whole trimmed entry, so only a stored id equal to
                    // itemText is dropped.
                    if (storedId.trim().equals(itemText)) {
                        it.remove();
                    }
                }
                act.prefsEditor.putStringSet("favorites_ids", set);
                act.prefsEditor.apply();
                // The count is lowered before the test, so removing the last card (1 to 0) takes
                // the empty-state branch and the per-card lists are left as they are.
                favorites.cardCount--;
                if (favorites.cardCount > 0) {
                    act.toolbar.setSubtitle(act.getString(R.string.my_cards_all) + ": " + favorites.cardCount);
                    // Every parallel list loses the entry at the same position so index i keeps
                    // describing one card across all of them. The position must be below each
                    // list's size.
                    favorites.cardUserIds.remove(position);
                    favorites.cardIds.remove(position);
                    favorites.cardInterests.remove(position);
                    favorites.cardGoals.remove(position);
                    favorites.cardNames.remove(position);
                    favorites.cardAges.remove(position);
                    favorites.cardGenders.remove(position);
                    favorites.cardContactMain.remove(position);
                    favorites.cardContactExtra.remove(position);
                    favorites.cardPhotos.remove(position);
                    favorites.cardPhotosTwo.remove(position);
                    favorites.cardPhotosTwoStatus.remove(position);
                    favorites.cardPhotosThree.remove(position);
                    favorites.cardPhotosThreeStatus.remove(position);
                    favorites.cardCountryNames.remove(position);
                    favorites.cardCityNames.remove(position);
                    favorites.cardGmt.remove(position);
                    favorites.cardNeeds.remove(position);
                    favorites.cardOrientations.remove(position);
                    favorites.cardOnline.remove(position);
                    favorites.cardAccess.remove(position);
                    favorites.cardEnterDates.remove(position);
                    favorites.cardEnterTimes.remove(position);
                    favorites.cardLikes.remove(position);
                    favorites.cardCountryCodes.remove(position);
                    favorites.cardCityCodes.remove(position);
                    act.cardStack.setVisibility(View.VISIBLE);
                    act.cardStack.d(true, false);
                } else {
                    // The key is removed only if it exists, so an already empty store is not
                    // rewritten.
                    if (act.prefs.contains("favorites_ids")) {
                        act.prefsEditor.remove("favorites_ids");
                        act.prefsEditor.apply();
                    }
                    act.showEmptyState();
                }
                break;
            }

            default: {
                main.CardAdapter ca = (main.CardAdapter) owner;
                main.CardAdapter.CardHolder ch = (main.CardAdapter.CardHolder) dialogOrHolder;
                main a = (main) ca.outer;
                ch.shareButton.startAnimation(a.clickAnimation);
                // The link defaults to the Play market URL plus the stored package name, falling
                // back to this app's own package. A store string containing "rus" or "nash"
                // switches to the other market URL and package key. "nash" is tested last, so a
                // store value containing both words uses app_package_nash.
                String appUrl = a.getString(R.string.var_app_gp_market_url) + a.prefs.getString("app_package", a.getPackageName()).trim();
                if (a.getString(R.string.var_app_store).trim().toLowerCase().contains("rus")) {
                    appUrl = a.getString(R.string.var_app_rus_market_url) + a.prefs.getString("app_package_rus", a.getPackageName()).trim();
                }
                if (a.getString(R.string.var_app_store).trim().toLowerCase().contains("nash")) {
                    appUrl = a.getString(R.string.var_app_rus_market_url) + a.prefs.getString("app_package_nash", a.getPackageName()).trim();
                }
                String shareSubject = a.getString(R.string.share);
                // Layout: "name, age", then itemText, a blank line, then interests, needs and
                // goals each ending in a period, and finally the app link after another blank
                // line.
                String shareText = main.cardNames.get(position) + ", " + main.cardAges.get(position) + "\n" + itemText + "\n\n" + main.cardInterests.get(position) + ".\n" + main.cardNeeds.get(position) + ".\n" + main.cardGoals.get(position) + ".\n\n" + appUrl;
                Intent emailIntent;
                Uri emailUri = Uri.parse("");
                emailIntent = new Intent();
                emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                emailIntent.setAction(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                emailIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                if (emailUri.toString().trim().equals("")) {
                    emailIntent.setType("text/plain");
                } else {
                    emailIntent.setType("image/*");
                    emailIntent.putExtra(Intent.EXTRA_STREAM, emailUri);
                }
                // Both the send intent and the chooser carry FLAG_ACTIVITY_NEW_TASK. If no
                // activity can take the chooser, the exception is only logged and nothing is shown
                // to the user.
                try {
                    Intent intent = Intent.createChooser(emailIntent, shareSubject);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    a.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
    public final int mode;

    /**
     * Selects mode 0; cardId becomes itemText and position indexes the favorites lists.
     */
    public ActionClickListener2(favorites activity, AlertDialog dialog, String cardId, int position) {
        mode = 0;
        owner = activity;
        this.dialogOrHolder = dialog;
        itemText = cardId;
        this.position = position;
    }

    /**
     * Selects mode 1; position indexes the static main card lists and cardUrl becomes itemText.
     */
    public ActionClickListener2(main.CardAdapter adapter, main.CardAdapter.CardHolder holder, int position, String cardUrl) {
        mode = 1;
        owner = adapter;
        dialogOrHolder = holder;
        this.position = position;
        itemText = cardUrl;
    }
}
