/*
 * Deferred action with two kinds. Kind 2 loads my_gifts' gift list through a fresh Volley queue
 * shared with both callbacks. Any other kind hands its target to DeferredLaunch kind 3, which runs
 * at once on the current thread.
 */
package androidx.appcompat.widget;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.app.befriend.R;
import com.app.befriend.my_gifts;

import app.callbacks.GiftsRequest;
import app.callbacks.ResultHandler;
import app.callbacks.ResultHandler2;

/**
 * R8-merged Runnable of the app (app code, despite the package name). Kind 2 loads the own gifts,
 * 3 retries the launch on welcome after the offline dialog.
 */
public final class DeferredRetry implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredRetry(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                my_gifts host = (my_gifts) target;
                RequestQueue queue = Volley.newRequestQueue(host);
                queue.add(new GiftsRequest(host, host.getString(R.string.var_app_site) + host.getString(R.string.app_php_gifts),
                        new ResultHandler(6, host, queue), new ResultHandler2(host, queue, 7)));
                return;
            }
            default:
                // Kind 3 reaches DeferredLaunch's default branch, the welcome connectivity check,
                // so the target here must be a welcome activity.
                new androidx.activity.DeferredLaunch(3, target).run();
        }
    }
}
