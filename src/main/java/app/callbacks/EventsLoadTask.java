/*
 * Runnable that requests one page of events, passing the page index, page size and limit into
 * EventsListRequest. It does nothing unless both user_add_card and user_have_card are stored in
 * the screen's preferences. Each run builds its own Volley queue and hands it to
 * EventsResponseListener and EventsCardCallback, both in mode 1, so the reply path or the error
 * path can stop it.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.events;

/**
 * Fetches an events page from the server when the user has added a card.
 */
public final class EventsLoadTask implements Runnable {

    public final events eventsScreen;
    public final int pageIndex;
    public final int pageSize;
    public final int limit;

    public EventsLoadTask(events eventsScreen, int pageIndex, int pageSize, int limit) {
        this.eventsScreen = eventsScreen;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.limit = limit;
    }

    @Override
    public final void run() {

        int pageIndex_ = this.pageIndex;
        int pageSize_ = this.pageSize;
        int limit_ = this.limit;
        events scr = this.eventsScreen;
        if (scr.sp.contains("user_add_card") && scr.sp.contains("user_have_card")) {
            com.android.volley.RequestQueue t = com.android.volley.toolbox.Volley.newRequestQueue(scr);
            t.add(
                    new EventsListRequest(
                            scr, scr.getString(R.string.var_app_site) + scr.getString(R.string.app_php_events),
                            new EventsResponseListener(scr, t, 1),
                            new EventsCardCallback(scr, t, 1), pageIndex_, pageSize_, limit_
                    )
            );
        }
    }
}
