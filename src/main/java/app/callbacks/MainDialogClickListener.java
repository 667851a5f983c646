package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.app.befriend.R;
import com.app.befriend.main;
import com.app.befriend.shp;

import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;

/**
 * Button handler for dialogs shown by the main activity. Mode 0 closes the dialog and opens the
 * shp screen, guarded by a static flag against repeat launches. Any other mode closes the dialog
 * and, when two preference keys are both stored, sends a friends-feed POST request on a new Volley
 * queue.
 */
public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final main mainActivity;

    public MainDialogClickListener(main activity, int type) {
        mode = type;
        mainActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:

                // The dialog is cancelled before any navigation or request, so it closes even when
                // nothing else happens.
                dialog.cancel();

                // main.actionInProgress is set before startActivity, so a second tap opens nothing
                // while it stays true.
                if (!mainActivity.isFinishing() && !main.actionInProgress) {
                    main.actionInProgress = true;
                    mainActivity.startActivity(new Intent(mainActivity, shp.class));
                }
                break;
            default:

                dialog.cancel();

                // Both user_add_card and user_have_card must be present. The request URL is the
                // site resource plus the users path resource, and the two handlers share the new
                // queue with codes 4 and 3.
                if (mainActivity.prefs.contains("user_add_card") && mainActivity.prefs.contains("user_have_card")) {
                    RequestQueue queue = Volley.newRequestQueue(mainActivity);
                    queue.add(new FriendsFeedRequest(mainActivity, mainActivity.getString(R.string.var_app_site) + mainActivity.getString(R.string.app_php_users), new ServerResponseHandler2(mainActivity, queue, 4), new RequestResultHandler(mainActivity, queue, 3)));
                }
                break;
        }
    }
}
