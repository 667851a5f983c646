/*
 * Four deferred actions chosen by kind. Kinds 2 and 5 start online from main and login from
 * welcome, kind 3 starts my_guests from my_card, and kind 4 posts the new card to the server. Any
 * kind other than 2, 3 or 4 takes the welcome branch. Each launch is guarded by a static flag on
 * the host class, set before startActivity, so a second call before the flag is cleared does
 * nothing.
 */
package androidx.emoji2.text;

import android.content.Intent;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.app.befriend.R;
import com.app.befriend.login;
import com.app.befriend.main;
import com.app.befriend.my_card;
import com.app.befriend.my_guests;
import com.app.befriend.new_card;
import com.app.befriend.online;
import com.app.befriend.welcome;

import app.callbacks.AddCardRequest;
import app.callbacks.DispatchCallback;
import app.callbacks.UiCallbackRouter;

/**
 * R8-merged Runnable of the app (app code, despite the package name). Kind 2 opens online from
 * main, 3 opens the guests from my_card, 4 sends the new card, 5 opens login from welcome.
 */
public final class DeferredOpen implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredOpen(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                main host = (main) target;
                if (!host.isFinishing() && !main.actionInProgress) {
                    main.actionInProgress = true;
                    host.startActivity(new Intent(host, online.class));
                }
                return;
            }
            case 3: {
                my_card host = (my_card) target;
                if (host.isFinishing() || my_card.editOpened) return;
                my_card.editOpened = true;
                host.startActivity(new Intent(host, my_guests.class));
                return;
            }
            case 4: {
                new_card host = (new_card) target;
                RequestQueue queue = Volley.newRequestQueue(host);
                // The stored photo string is read when the request is built; if user_photo_string
                // was never saved, an empty string is sent.
                queue.add(new AddCardRequest(host, host.getString(R.string.var_app_site) + host.getString(R.string.app_php_my_card),
                        new DispatchCallback(7, host, queue), new UiCallbackRouter(9, host, queue),
                        host.sharedPreferences.getString("user_photo_string", "")));
                return;
            }
            default: {
                welcome host = (welcome) target;
                // The flag is static, so it is set before the launch and a repeated post opens
                // login only once.
                if (!host.isFinishing() && !welcome.launchInProgress) {
                    welcome.launchInProgress = true;
                    host.startActivity(new Intent(host, login.class));
                }
            }
        }
    }
}
