package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.login;

import com.google.common.util.concurrent.SettableFuture;

import java.util.Set;

public final class DeferredTask2 implements Runnable {
    public final int index;
    public final Object target;
    public final Object arg;

    /**
     * The parameter names do not match their use. For index 0 the target is a login screen and the
     * argument the typed code String; for 1 they are two Providers.
     */
    public DeferredTask2(int i, Object view, Object runnable) {
        this.index = i;
        this.target = view;
        this.arg = runnable;
    }

    @Override
    public final void run() {
        int i = this.index;
        Object obj = this.target;
        Object obj2 = this.arg;
        switch (i) {
            case 0:
                    // Sends the confirm-code request with the entered e-mail and the typed code.
                    login fe = (login) obj;
                    // The code is passed through unchanged; it may be null if the caller passed
                    // null.
                    String gcmToken = (String) obj2;
                    // Both the login and the password are trimmed, so surrounding spaces are never
                    // sent.
                    String tmpLogin = fe.emailEdit.getText().toString().trim();
                    String tmpPassword = fe.passwordEdit.getText().toString().trim();
                    com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(fe);
                    queue.add(new ConfirmCodeRequest(fe, fe.getString(R.string.var_app_site) + fe.getString(R.string.app_php_login), new LoginResponseListener(queue, fe, tmpLogin, tmpPassword), new UiCallbackRouter(6, fe, queue), tmpLogin, gcmToken));
                    return;

            case 1:
                com.google.firebase.inject.Provider pool = (com.google.firebase.inject.Provider) obj;
                com.google.firebase.inject.Provider weakRef = (com.google.firebase.inject.Provider) obj2;
                Object value = weakRef;
                // The add is made under the pool's lock.
                synchronized (pool) {
                    Set targetCollection;
                    // The value returned by get() is added to the pool's set.
                    targetCollection = (Set) pool.get();
                    value = weakRef.get();
                    targetCollection.add(value);
                }
                return;

            default:
                Runnable runnable = (Runnable) obj;
                SettableFuture completion = (SettableFuture) obj2;
                // An Exception thrown by the runnable or by the completion step goes to the
                // completion's setException(e) instead of propagating.
                try {
                    runnable.run();
                    completion.set(null);
                } catch (Exception e) {
                    completion.setException(e);
                }
        }
    }
}
