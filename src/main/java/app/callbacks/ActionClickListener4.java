/*
 * Handles a click on one of two screens, the branch being fixed by the constructor used. The
 * contact constructor sets type 0: the click dismisses the alert dialog and sends an
 * adm_block_user admin action built from the three stored strings. The report constructor sets
 * type 1: the click checks connectivity and validates the trimmed text. If the text is longer than
 * ten characters, it disables the button and queues a ReportRequest to the support URL on a new
 * Volley queue.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.befriend.R;
import com.app.befriend.contact;
import com.app.befriend.report;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class ActionClickListener4 implements View.OnClickListener {
    /**
     * Set only by the constructors: 0 selects the block branch in onClick and 1 the report branch;
     * any other value would also fall into the report branch.
     */
    public final int type;
    public final androidx.appcompat.app.AppCompatActivity target;
    /**
     * Holds an AlertDialog for type 0 and an EditText for type 1, stored as KeyEvent.Callback
     * because both implement it, and cast back in onClick.
     */
    public final KeyEvent.Callback dialog;
    public final String userId;
    public final String targetId;
    /**
     * A String image URL for type 0 and the submit Button for type 1.
     */
    public final Object extra;

    public ActionClickListener4(contact target, AlertDialog dialog, String userId, String targetId, String extra) {
        this.type = 0;
        this.target = target;
        this.dialog = dialog;
        this.userId = userId;
        this.targetId = targetId;
        this.extra = extra;
    }

    /**
     * The parameter order differs from the other constructor: the Button comes before the two ids.
     */
    public ActionClickListener4(report target, EditText dialog, Button extra, String userId, String targetId) {
        this.type = 1;
        this.target = target;
        this.dialog = dialog;
        this.extra = extra;
        this.userId = userId;
        this.targetId = targetId;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        Object obj = this.extra;
        KeyEvent.Callback callback = this.dialog;
        androidx.appcompat.app.AppCompatActivity activityHost = this.target;
        switch (i) {
            case 0:
                String blockReason = this.userId;
                String cardId = this.targetId;
                String imageUrl = (String) obj;
                contact screen = (contact) activityHost;
                AlertDialog dialog = (AlertDialog) callback;
                // The dialog is dismissed first, so it is closed before sendAdminAction runs.
                dialog.dismiss();
                // Only the first three strings carry data, in stored order; every remaining
                // argument is a fixed empty string or zero.
                screen.sendAdminAction("adm_block_user", blockReason, cardId, imageUrl, "", 0, 0, "", 0, "", 0, "", 0, "", 0, "", "");
                break;
            default:
                String userId = this.userId;
                String targetId = this.targetId;
                report screen2 = (report) activityHost;
                EditText editText = (EditText) callback;
                Button button = (Button) obj;
                // A null result means no active network and leads to the offline notice in the
                // else branch.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) screen2.getSystemService("connectivity")).getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                    String text = editText.getText().toString().trim();
                    // The text must be more than ten characters after trimming: a 10-character
                    // note shakes the field, while an 11-character one is sent.
                    if (text.equals("") || text.length() <= 10) {
                        editText.startAnimation(screen2.shakeAnimation);
                        break;
                    } else {
                        // Disabling the button before queueing keeps a second tap from sending the
                        // same report.
                        button.setEnabled(false);
                        RequestQueue queue = Volley.newRequestQueue(screen2);
                        // The URL is the site string joined to the support path; the response and
                        // error callbacks both receive the queue created for this click.
                        queue.add(new ReportRequest(screen2, screen2.getString(R.string.var_app_site) + screen2.getString(R.string.app_php_support), new ReportCallback(screen2, targetId, queue), new CardLoadHandler(7, screen2, queue), userId, targetId, text));
                        break;
                    }
                } else {
                    // The offline notice is skipped while the activity is finishing.
                    if (!screen2.isFinishing()) {
                        screen2.showDialog(screen2.getString(R.string.notification), screen2.getString(R.string.error_no_internet), 0);
                        break;
                    }
                }
                break;
        }
    }
}
