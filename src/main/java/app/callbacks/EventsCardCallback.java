/*
 * Volley error listener for the events screen whose mode picks the reaction. Mode 0 stops the
 * queue and shows a short card-unavailable toast. Any other mode (EventsLoadTask passes 1) resets
 * the view through resetView and then stops the queue.
 */
package app.callbacks;

import android.widget.Toast;

import com.app.befriend.R;
import com.app.befriend.events;

import com.android.volley.VolleyError;
import com.android.volley.Response;

public final class EventsCardCallback implements Response.ErrorListener {

    public final events eventsScreen;
    public final com.android.volley.RequestQueue task;
    public final int mode;

    public EventsCardCallback(events eventsScreen, com.android.volley.RequestQueue task, int mode) {
        this.mode = mode;
        this.eventsScreen = eventsScreen;
        this.task = task;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (this.mode) {
            case 0:
                events scr = this.eventsScreen;
                com.android.volley.RequestQueue t = this.task;
                // The queue is stopped on every error path, whatever the mode.
                t.stop();
                Toast.makeText(scr.getApplicationContext(),
                        scr.getString(R.string.card_unavaliable), Toast.LENGTH_SHORT).show();
                break;
            default:
                events scr0 = this.eventsScreen;
                com.android.volley.RequestQueue t0 = this.task;
                scr0.resetView("", true);
                t0.stop();
                break;
        }
    }
}
