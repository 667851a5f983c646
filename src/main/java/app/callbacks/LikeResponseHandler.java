/*
 * Response listener for a dialogs-screen request. A body containing success clears every dialog
 * list and the liked_ids preference when isLiked is true. When isLiked is false, it removes the
 * row at position from the static parallel lists. If the lists end up empty, the empty state is
 * shown. Any other body shows the delete-failed alert unless the activity is finishing. The queue
 * is stopped in every case.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.dialogs;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

public final class LikeResponseHandler implements Response.Listener {
    public final dialogs dialogsScreen;
    public final boolean isLiked;
    public final int position;
    public final RequestQueue callback;

    public LikeResponseHandler(dialogs screen, boolean isLiked, int position, RequestQueue queue) {
        this.dialogsScreen = screen;
        this.isLiked = isLiked;
        this.position = position;
        this.callback = queue;
    }

    @Override
    public final void onResponse(Object responseObj) {
        String response = (String) responseObj;
        dialogs screen = this.dialogsScreen;
        // The check lowercases and trims before contains, so " SUCCESS\n" matches, and so does any
        // body with success anywhere inside it.
        if (response.toLowerCase().trim().contains("success")) {
            if (isLiked) {
                dialogs.clearLists();
                dialogs.adapter.notifyDataSetChanged();

                // The preference is removed only if present, so no editor write happens otherwise.
                if (screen.prefs.contains("liked_ids")) {
                    screen.prefsEditor.remove("liked_ids");
                    screen.prefsEditor.apply();
                }
            } else {
                int position = this.position;
                // the parallel lists are only trimmed while they still match the adapter
                if (position >= 0) {
                    // Each guard checks one bound: position 5 with 5 adapter rows fails the count
                    // check, and 5 dialog ids beside a 4-row adapter fail the equality check, so
                    // nothing is removed.
                    if (screen.listView.getAdapter().getCount() > 0) {
                        if (dialogs.dialogIds.size() > position) {
                            if (screen.listView.getAdapter().getCount() > position) {
                                if (dialogs.dialogIds.size() == screen.listView.getAdapter().getCount()) {
                                    // All fourteen parallel lists lose the same index so their
                                    // rows stay aligned. Position 2 with 5 dialogs and 5 adapter
                                    // rows removes the third entry from each list.
                                    dialogs.dialogIds.remove(position);
                                    dialogs.userIds.remove(position);
                                    dialogs.names.remove(position);
                                    dialogs.ages.remove(position);
                                    dialogs.lastMessages.remove(position);
                                    dialogs.countries.remove(position);
                                    dialogs.cities.remove(position);
                                    dialogs.statuses.remove(position);
                                    dialogs.photos.remove(position);
                                    dialogs.gmts.remove(position);
                                    dialogs.onlineFlags.remove(position);
                                    dialogs.accessFlags.remove(position);
                                    dialogs.enterDates.remove(position);
                                    dialogs.enterTimes.remove(position);
                                    dialogs.adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }

            // Runs after either branch, so both a full clear and removing the last row lead to the
            // empty state.
            if (dialogs.dialogIds.size() <= 0) {
                screen.showEmptyState();
            }
        } else if (!screen.isFinishing()) {
            screen.showAlert(screen.getString(R.string.notification), screen.getString(R.string.error_dialog_delete));
        }
        // Stopped on success and on failure alike.
        this.callback.stop();
    }
}
