package app.callbacks;

import android.content.Intent;

import com.app.befriend.R;
import com.app.befriend.check;
import com.app.befriend.my_card;

/**
 * Action 0 runs the add-card checks, and any other value asks the server for the user's card.
 */
public final class MyCardClickTask implements Runnable {
    public final my_card card;
    public final int action;

    public MyCardClickTask(my_card card, int action) {
        this.action = action;
        this.card = card;
    }

    @Override
    // Unified handler for MyCard actions
    public final void run() {
        int action = this.action; // action selector
        my_card card = this.card;
        switch (action) {
            case 0:
                // Order matters: user_add_card is checked before user_have_card. Each missing key
                // shows its own notice, passing 1 or 2 to showMessage.
                boolean prefsHasAddCard = card.prefs.contains("user_add_card");

                // user has no add-card option; show notice
                if (!prefsHasAddCard) {
                    // skip if activity is finishing
                    if (card.isFinishing()) return;

                    // localize title and body
                    String title = card.getString(R.string.notification);
                    String message = card.getString(R.string.alert_function);
                    // show a notice
                    card.showMessage(title, message, 1);

                } else {
                    boolean prefsHasCard = card.prefs.contains("user_have_card");

                    // user lacks card; show separate notice
                    if (!prefsHasCard) {
                        // skip if activity is finishing
                        if (card.isFinishing()) return;

                        // localize title and body
                        String title = card.getString(R.string.notification);
                        String message = card.getString(R.string.alert_no_have_card);
                        // show a notice
                        card.showMessage(title, message, 2);
                    } else {
                        // no-op if my_card.editOpened
                        boolean prefsHasEdit = my_card.editOpened;

                        // skip if activity is finishing
                        if (card.isFinishing()) return; if (prefsHasEdit) return;
                        // editOpened is static and set before startActivity, so another run
                        // returns early while check is open. MyCardLaunchTask uses the same flag
                        // to guard favorites.
                        my_card.editOpened = true;
                        // open the check screen
                        card.startActivity(new Intent(card, check.class));
                    }
                }
                break;
            default:

                // request the card data from the server
                card = this.card;
                // Both callbacks share this queue, so any follow-up request they make goes through
                // the same one.
                com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(card);
                String url = card.getString(R.string.var_app_site)
                        + card.getString(R.string.app_php_my_card);
                // Success goes to ResultHandler with code 5, and failure goes to
                // MyCardResultCallback with code 0.
                queue.add(new GetMyCardRequest(card, url, new ResultHandler(5, card, queue), new MyCardResultCallback(card, queue, 0)));
        }
    }
}
