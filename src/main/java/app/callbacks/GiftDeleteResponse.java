/*
 * Volley success listener for a gift deletion. A reply containing success, compared
 * case-insensitively after trimming, removes the row at the stored position from the static
 * parallel lists of my_gifts and refreshes their shared adapter. Any other reply shows an error
 * alert. The queue passed in is stopped at the end of every call.
 */
package app.callbacks;

import android.widget.Toast;

import com.app.befriend.R;
import com.app.befriend.my_gifts;

import com.android.volley.Response;

/**
 * Handles the server's reply to a gift deletion.
 *   - On success: removes the gift at the clicked position from all parallel lists
 *   - On failure: shows an error dialog
 */
public final class GiftDeleteResponse implements Response.Listener {

    public final my_gifts giftsScreen;
    public final int position;
    public final com.android.volley.RequestQueue task;

    public GiftDeleteResponse(int position,
                              com.android.volley.RequestQueue task,
                              my_gifts user_id) {
        this.giftsScreen = user_id;
        this.position = position;
        this.task = task;
    }

    @Override
    public final void onResponse(Object response) {

        String body = (String) response;
        my_gifts scr = this.giftsScreen;

        String bodyLower = body.toLowerCase();
        String trimmed = bodyLower.trim();

        if (trimmed.contains("success")) {
            // Remove gift from lists by position (only at the clicked position)
            int pos = this.position;
            // Removal happens only when pos is inside both the lists and the adapter and their
            // sizes agree; with 3 rows and pos 3, or with 4 ids against 3 adapter rows, nothing is
            // removed.
            if ((pos < 0)
                    || scr.mygiftsListview.getAdapter().getCount() <= 0
                    || my_gifts.ids.size() <= pos
                    || scr.mygiftsListview.getAdapter().getCount() <= pos
                    || my_gifts.ids.size() != scr.mygiftsListview.getAdapter().getCount()) {
                // Guard: do nothing if indices are invalid
            } else {
                // All thirteen lists drop the same index, so entries stay aligned row by row; the
                // adapter is notified only after every list has shrunk.
                my_gifts.ids.remove(pos);
                my_gifts.user_ids.remove(pos);
                my_gifts.gifts.remove(pos);
                my_gifts.names.remove(pos);
                my_gifts.ages.remove(pos);
                my_gifts.genders.remove(pos);
                my_gifts.countries.remove(pos);
                my_gifts.cities.remove(pos);
                my_gifts.dates.remove(pos);
                my_gifts.times.remove(pos);
                my_gifts.photos.remove(pos);
                my_gifts.online.remove(pos);
                my_gifts.accesses.remove(pos);
                my_gifts.adapter.notifyDataSetChanged();
                // The toast only appears while the launch count is at most the newby_launches
                // resource.
                if (my_gifts.launches <= scr.getResources().getInteger(R.integer.newby_launches)) {
                    Toast.makeText(scr.getApplicationContext(), scr.getString(R.string.gift_deleted), Toast.LENGTH_SHORT).show();
                }
            }

            // This check runs even when the guard skipped removal, so an already empty list still
            // shows the empty state.
            if (my_gifts.ids.size() <= 0) {
                scr.showEmptyState("", true);
            }

        } else {
            if (!scr.isFinishing()) {
                scr.showAlert(scr.getString(R.string.notification),
                        scr.getString(R.string.error_gift_delete));
            }
        }

        this.task.stop();
    }

}
