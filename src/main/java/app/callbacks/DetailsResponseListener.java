/*
 * Handles Volley string replies for the dialog details screen. Kind 0 checks a send reply and
 * reloads the dialogs on success. Any other kind re-enables the inputs, parses the dialog list and
 * updates the status for dialogId, then stops the queue.
 */
package app.callbacks;

import com.app.befriend.dialog_details;

import org.json.JSONException;

/**
 * Each instance holds the dialog id and the queue its request went into, so the reply can act on
 * that dialog and stop that queue.
 */
public final class DetailsResponseListener implements com.android.volley.Response.Listener {
    public final int kind;
    public final dialog_details details;
    public final String dialogId;
    public final com.android.volley.RequestQueue requestQueue;

    public DetailsResponseListener(dialog_details details, String dialogId, com.android.volley.RequestQueue requestQueue, int kind) {
        this.kind = kind;
        this.details = details;
        this.dialogId = dialogId;
        this.requestQueue = requestQueue;
    }

    @Override
    public final void onResponse(Object responseObject) {
        int kind = this.kind;
        String dialogId = this.dialogId;
        com.android.volley.RequestQueue requestQueue = this.requestQueue;
        dialog_details dialog_details = this.details;
        switch (kind) {
            case 0: {
                String response = (String) responseObject;
                // A reply containing "success" in any letter case reloads the dialogs for
                // dialogId, and surrounding spaces do not matter. Only the other path calls stop()
                // here.
                if (response.toLowerCase().trim().contains("success")) {
                    dialog_details.loadDialogs(dialogId);
                    return;
                } else {
                    requestQueue.stop();
                    return;
                }
            }
            default: {
                String response = (String) responseObject;
                // Inputs are enabled before parsing, so a JSON error still leaves the screen
                // usable.
                dialog_details.setInputsEnabled(true);
                try {
                    // Parsing runs first, so the status update sees the new dialogs; a
                    // JSONException skips the update but the queue is still stopped below.
                    dialog_details.parseDialogs(response);
                    dialog_details.updateDialogStatus(dialogId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                requestQueue.stop();
                return;
            }
        }
    }
}
