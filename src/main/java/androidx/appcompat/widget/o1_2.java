package androidx.appcompat.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.app.befriend.R;
import com.app.befriend.my_gifts;
import com.app.befriend.welcome;

import app.callbacks.GiftsRequest;
import app.callbacks.ResultHandler;
import app.callbacks.ResultHandler2;

/**
 * R8-merged Runnable of the app (app code, despite the package name). Kind 2 loads the own gifts,
 * 3 retries the launch on welcome after the offline dialog.
 */
public final class o1_2 implements Runnable {
    public final int kind;
    public final Object target;

    public o1_2(int kind, Object target) {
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
            default: {
                welcome host = (welcome) target;
                if (host.isFinishing()) return;
                ConnectivityManager manager = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info == null || !info.isConnectedOrConnecting()) {
                    host.showErrorDialog(host.getString(R.string.notification), host.getString(R.string.error_no_internet));
                    return;
                }
                host.proceedToLaunch();
            }
        }
    }
}
