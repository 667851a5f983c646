/*
 * Deferred network sends chosen by kind. Kind 1 posts value to the login endpoint from a login_res
 * screen. Any other kind posts value as an extra photo from my_card, together with
 * my_card.loadCount. Each run builds its own Volley queue and hands it to both response callbacks.
 * host must be the activity its kind expects, or the cast throws ClassCastException.
 */
package app.tasks;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.app.befriend.R;
import com.app.befriend.login_res;
import com.app.befriend.my_card;

import app.callbacks.AccountCodeRequest;
import app.callbacks.AddOptPhotoRequest;
import app.callbacks.CardLoadHandler;
import app.callbacks.ResultHandler;
import app.callbacks.ResultHandler2;
import app.callbacks.UiCallbackRouter;

/**
 * R8-merged Runnable of the app. Kind 1 sends the typed value of the current password-restore
 * step, 2 uploads the additional photo of my_card.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object host;
    public final String value;

    public DelayedTask(int kind, Object host, String value) {
        this.kind = kind;
        this.host = host;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                login_res screen = (login_res) host;
                RequestQueue queue = Volley.newRequestQueue(screen);
                queue.add(new AccountCodeRequest(screen, screen.getString(R.string.var_app_site) + screen.getString(R.string.app_php_login),
                        new ResultHandler(3, screen, queue), new ResultHandler2(screen, queue, 5), value));
                return;
            }
            default: {
                my_card screen = (my_card) host;
                RequestQueue queue = Volley.newRequestQueue(screen);
                // loadCount is read from the static field when run executes, not when the task was
                // created, so a change between posting and running is what gets sent.
                queue.add(new AddOptPhotoRequest(screen, screen.getString(R.string.var_app_site) + screen.getString(R.string.app_php_my_card),
                        new UiCallbackRouter(7, screen, queue), new CardLoadHandler(3, screen, queue), my_card.loadCount, value));
            }
        }
    }
}
