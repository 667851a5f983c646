package app.callbacks;

import android.widget.Toast;

import com.app.befriend.R;
import com.app.befriend.events;

import network.ErrorInfo;
import network.Response.ErrorCallback;

public final class EventsCardCallback implements ErrorCallback {

    public final events eventsScreen;
    public final network.RequestQueue task;
    public final int mode;

    public EventsCardCallback(events eventsScreen, network.RequestQueue task, int mode) {
        this.mode = mode;
        this.eventsScreen = eventsScreen;
        this.task = task;
    }

    @Override
    public final void onError(ErrorInfo error) {
        switch (this.mode) {
            case 0:
                events scr = this.eventsScreen;
                network.RequestQueue t = this.task;
                t.stop();
                Toast.makeText(scr.getApplicationContext(),
                        scr.getString(R.string.card_unavaliable), Toast.LENGTH_SHORT).show();
                break;
            default:
                events scr0 = this.eventsScreen;
                network.RequestQueue t0 = this.task;
                scr0.resetView("", true);
                t0.stop();
                break;
        }
    }
}
