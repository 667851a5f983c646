/*
 * Builds and shows a non-cancelable update prompt over the main activity by reusing the yes/no
 * dialog layout. The caption, the text and the yes button are filled from the update strings, and
 * the layout's extra ok button is hidden. The no button gets a DismissDialogClickListener for the
 * dialog. The yes button hands the activity and the dialog to ActionClickListener kind 2.
 */
package tasks;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.befriend.R;
import com.app.befriend.main;

import app.callbacks.ActionClickListener;
import app.callbacks.DismissDialogClickListener;

/**
 * R8-merged Runnable of the app. Kind 2 shows main's "new version" prompt, whose button opens the
 * store.
 */
public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final main activity;

    public DeferredRunnable(int kind, main activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Skips the prompt when the activity is finishing, since showing a dialog on a finishing
        // activity can fail with a bad window token.
        if (activity.isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogThemeBlack);
        View view = LayoutInflater.from(activity).inflate(R.layout._dialog_yesno, null);
        TextView caption = view.findViewById(R.id.text_cap_action_caption);
        TextView desc = view.findViewById(R.id.text_cap_action_desc);
        Button updateButton = view.findViewById(R.id.button_cap_action_yes);
        Button laterButton = view.findViewById(R.id.button_cap_action_no);
        Button okButton = view.findViewById(R.id.button_sugg_action_ok);
        caption.setText(activity.getString(R.string.update_cap));
        desc.setText(activity.getString(R.string.update_need));
        updateButton.setText(activity.getString(R.string.update));
        okButton.setVisibility(View.GONE);
        builder.setView(view);
        // Back presses and taps outside can't close the prompt, so only the two visible buttons
        // end it.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Both listeners get the created dialog, so each can close it.
        laterButton.setOnClickListener(new DismissDialogClickListener(dialog, 1));
        updateButton.setOnClickListener(new ActionClickListener(2, activity, dialog));
    }
}
