/*
 * Runs one of four deferred screen actions, picked by kind. Any value other than 4, 5 or 6 takes
 * the default branch, which casts the target to new_card_photo. Kind 4 starts a network load of
 * the favourites on a fresh Volley queue. Kinds 5 and 6 start another activity, guarded by a
 * static flag on the host class, so repeated calls open it once. The default closes the photo
 * screen unless it is already finishing.
 */
package androidx.activity;

import android.content.Intent;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.app.befriend.R;
import com.app.befriend.favorites;
import com.app.befriend.main;
import com.app.befriend.my_card;
import com.app.befriend.my_gifts;
import com.app.befriend.new_card_photo;
import com.app.befriend.settings_act;

import app.callbacks.DispatchCallback;
import app.callbacks.FavoritesRequest;
import app.callbacks.UiCallbackRouter;

/**
 * R8-merged Runnable of the app (app code, despite the package name). Kind 4 loads the favourites,
 * 5 opens settings from main, 6 opens the gifts from my_card, 7 closes new_card_photo.
 */
public final class DeferredScreenAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredScreenAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                favorites host = (favorites) target;
                // A new queue is made on each call and passed to both callbacks along with the
                // request, so they hold the queue that carries it.
                RequestQueue queue = Volley.newRequestQueue(host);
                queue.add(new FavoritesRequest(host, host.getString(R.string.var_app_site) + host.getString(R.string.app_php_get_cards),
                        new DispatchCallback(3, host, queue), new UiCallbackRouter(5, host, queue)));
                return;
            }
            case 5: {
                main host = (main) target;
                // main.actionInProgress is also set by DeferredOpen kind 2, so whichever runs
                // first blocks the other until the flag is cleared.
                if (!host.isFinishing() && !main.actionInProgress) {
                    main.actionInProgress = true;
                    host.startActivity(new Intent(host, settings_act.class));
                }
                return;
            }
            case 6: {
                my_card host = (my_card) target;
                if (host.isFinishing() || my_card.editOpened) return;
                // my_card.editOpened is the same flag that DeferredLaunch and DeferredOpen set, so
                // only one of blocklist, gifts or guests opens per clearing.
                my_card.editOpened = true;
                host.startActivity(new Intent(host, my_gifts.class));
                return;
            }
            default: {
                new_card_photo host = (new_card_photo) target;
                if (!host.isFinishing()) host.finish();
            }
        }
    }
}
