/*
 * Asks Firebase Messaging for the current registration token and passes the finished task to
 * TaskResultRouter kind 1 along with the welcome host. run returns at once, and the token arrives
 * later through the completion listener.
 */
package tasks;

import com.app.befriend.welcome;
import com.google.firebase.messaging.FirebaseMessaging;

import app.callbacks.TaskResultRouter;

/**
 * R8-merged Runnable of the app. Kind 4 fetches the push token for welcome, which stores it.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final welcome host;

    public DeferredTask(int kind, welcome host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void run() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TaskResultRouter(1, host));
    }
}
