/*
 * Reacts to a dialog choice by cancelling the dialog and acting on the owning activity, which is
 * cast according to index: 0 for badges, 1 for dialog_details, anything else for my_card. The
 * action value chosen at construction picks what follows: opening a card screen or, for details,
 * picking a photo or showing gifts. Static flags on the activity classes are checked and set
 * before a screen is started, so repeated taps start nothing more while the flag stays set.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.app.befriend.badges;
import com.app.befriend.dialog_details;
import com.app.befriend.my_card;
import com.app.befriend.new_card;

public final class DialogChoiceListener3 implements DialogInterface.OnClickListener {
    public final int index;
    public final androidx.appcompat.app.AppCompatActivity owner;
    public final int action;

    /**
     * Mind the argument order: the second constructor argument becomes action and the third
     * becomes index.
     */
    public DialogChoiceListener3(androidx.appcompat.app.AppCompatActivity activityHost, int i, int i2) {
        this.index = i2;
        this.owner = activityHost;
        this.action = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int index = this.index;
        int action = this.action;
        androidx.appcompat.app.AppCompatActivity owner = this.owner;
        switch (index) {
            case 0:
                // The cast throws ClassCastException when owner is not the type this index
                // expects.
                badges accessVar = (badges) owner;
                dialogInterface.cancel();
                // Actions other than 1 and 2 only cancel the dialog. For action 1, AccessLaunched
                // is set to true, so the action 2 check cannot also fire.
                if (action == 1 && !accessVar.isFinishing() && !badges.AccessLaunched) {
                    badges.AccessLaunched = true;
                    accessVar.startActivity(new Intent(accessVar, new_card.class));
                }
                if (action == 2 && !accessVar.isFinishing() && !badges.AccessLaunched) {
                    badges.AccessLaunched = true;
                    accessVar.startActivity(new Intent(accessVar, my_card.class));
                    return;
                }
                return;
            case 1:
                dialog_details detailsVar = (dialog_details) owner;
                dialogInterface.cancel();
                if (action == 1) {
                    // The requested flag is set before the finishing check, so it stays set even
                    // when nothing is started.
                    dialog_details.pickPhotoRequested = true;
                    if (!detailsVar.isFinishing()) {
                        // A result of 0 is PackageManager.PERMISSION_GRANTED. Otherwise a runtime
                        // request with request code 2 is made, and its result arrives in the
                        // activity's permission-result callback.
                        boolean hasReadStoragePermission = androidx.core.content.ContextCompat.checkSelfPermission(detailsVar, "android.permission.READ_EXTERNAL_STORAGE") == 0;
                        if (hasReadStoragePermission) {
                            detailsVar.pickPhoto();
                        } else {
                            androidx.core.app.ActivityCompat.requestPermissions(detailsVar, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 2);
                        }
                    }
                }
                if (action == 2) {
                    dialog_details.giftsDialogRequested = true;
                    if (!detailsVar.isFinishing()) {
                        detailsVar.showGiftsDialog();
                    }
                }
                return;
            default:
                my_card cardVar = (my_card) owner;
                dialogInterface.cancel();
                // Same guard pattern as the badges case, but using my_card.editOpened as the
                // once-only flag.
                if (action == 1 && !cardVar.isFinishing() && !my_card.editOpened) {
                    my_card.editOpened = true;
                    cardVar.startActivity(new Intent(cardVar, new_card.class));
                }
                if (action == 2 && !cardVar.isFinishing() && !my_card.editOpened) {
                    my_card.editOpened = true;
                    cardVar.startActivity(new Intent(cardVar, my_card.class));
                    return;
                }
                return;
        }
    }
}
