package app.callbacks;

import android.content.DialogInterface;

import com.app.befriend.dialogs;
import com.app.befriend.events;
import com.app.befriend.photo_full_screen;

import java.util.ArrayList;

/**
 * kind 0 dismisses the dialog and any other value cancels it. Only cancel() also runs the dialog's
 * cancel listener.
 */
public final class DialogDismissListener2 implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogDismissListener2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        switch (kind) {
           case 0: {
                dialog.dismiss();
                return;
            }
           case 1: {
                dialog.cancel();
                return;
            }
           default: {
                dialog.cancel();
                return;
            }
        }
    }
}
