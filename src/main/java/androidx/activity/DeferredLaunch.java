/*
 * Runs a deferred action on an activity, chosen by kind. The target must be the activity that its
 * kind expects, or the cast in run throws ClassCastException. Kind 2 opens blocklist from my_card,
 * guarded by a static one-shot flag. Any other kind checks connectivity for welcome, then either
 * shows the offline dialog or proceeds with the launch.
 */
package androidx.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.befriend.R;
import com.app.befriend.blocklist;
import com.app.befriend.my_card;
import com.app.befriend.welcome;

/**
 * R8-merged Runnable of the app (app code, despite the package name). Kind 2 opens the block list
 * from my_card, 3 retries the launch on welcome.
 */
public final class DeferredLaunch implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredLaunch(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                my_card host = (my_card) target;
                // Setting the static editOpened flag before startActivity stops a repeated post
                // from opening blocklist twice; nothing in run clears it.
                if (host.isFinishing() || my_card.editOpened) return;
                my_card.editOpened = true;
                host.startActivity(new Intent(host, blocklist.class));
                return;
            }
            default: {
                welcome host = (welcome) target;
                if (host.isFinishing()) return;
                ConnectivityManager manager = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                // A null NetworkInfo means there is no active network; that case and a network
                // neither connected nor connecting both end with the dialog and no launch.
                if (info == null || !info.isConnectedOrConnecting()) {
                    host.showErrorDialog(host.getString(R.string.notification), host.getString(R.string.error_no_internet));
                    return;
                }
                host.proceedToLaunch();
            }
        }
    }
}
