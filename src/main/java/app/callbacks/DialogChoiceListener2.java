/*
 * Dialog button listener whose caseId decides both the action and the activity type that
 * callbackNode must be. 0 expects access and any other value expects dialogs; the cast fails for
 * the wrong pairing.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.app.befriend.access;
import com.app.befriend.dialogs;
import com.app.befriend.shp;

public final class DialogChoiceListener2 implements DialogInterface.OnClickListener {

    public final int caseId;
    public final androidx.appcompat.app.AppCompatActivity callbackNode;

    public DialogChoiceListener2(androidx.appcompat.app.AppCompatActivity node, int caseId) {
        this.caseId = caseId;
        this.callbackNode = node;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (caseId) {

            case 0: {
                access activity = (access) callbackNode;
                dialogInterface.cancel();
                if(!activity.isFinishing()) {
                    // The static badgesLoaded flag lets only one tap start shp; it is not cleared
                    // here.
                    if(!access.badgesLoaded) {
                        access.badgesLoaded = true;
                        Intent intent = new Intent(activity, shp.class);
                        activity.startActivity(intent);
                    }
                }
                break;
            }

            default: {
                dialogs activity = (dialogs) callbackNode;
                // dismiss rather than cancel, so no cancel listener on the dialog runs.
                dialogInterface.dismiss();
                activity.requestDialogs("-", true, 0);
                break;
            }
        }
    }
}
