package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.login;

import d6.h_2$a;

import java.util.Set;

public final class DeferredTask2 implements Runnable {
    public final int index;
    public final Object target;
    public final Object arg;

    /**
     * The parameter names do not match their use. For index 0 the target is a login screen and the
     * argument a token String; for 1 they are a c6.r_2 and an n6.a_2.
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
                    // Sends the login request with the entered credentials and the push token.
                    login fe = (login) obj;
                    // The token is passed through unchanged; it may be null if the caller passed
                    // null.
                    String gcmToken = (String) obj2;
                    // Both the login and the password are trimmed, so surrounding spaces are never
                    // sent.
                    String tmpLogin = fe.emailEdit.getText().toString().trim();
                    String tmpPassword = fe.passwordEdit.getText().toString().trim();
                    k1.o_2 queue = l1.k_2.a(fe);
                    queue.a(new LoginRequest(fe, fe.getString(R.string.var_app_site) + fe.getString(R.string.app_php_login), new LoginResponseListener(queue, fe, tmpLogin, tmpPassword), new LoginErrorListener(6, fe, queue), tmpLogin, gcmToken));
                    return;

            case 1:
                c6.r_2 pool = (c6.r_2) obj;
                n6.a_2 weakRef = (n6.a_2) obj2;
                Object value = weakRef;
                // The choice between the two sets and the add are made under the pool's lock, so b
                // cannot change between them.
                synchronized (pool) {
                    Set targetCollection;
                    // When b is null the wrapper itself is added to a. Otherwise the value
                    // returned by get() is added to b.
                    if (pool.b == null) {
                        targetCollection = pool.a;
                    } else {
                        targetCollection = pool.b;
                        value = weakRef.get();
                    }
                    targetCollection.add(value);
                }
                return;

            default:
                Runnable runnable = (Runnable) obj;
                d6.h_2.b_2 completion = (d6.h_2.b_2) obj2;
                // An Exception thrown by the runnable or by the completion step goes to the
                // completion's a(e) instead of propagating.
                try {
                    runnable.run();
                    d6.h_2 retryTask = ((h_2$a) completion).this$0;
                    Object resultValue = p.a_2.r;
                    if (p.a_2.q.b(retryTask, null, resultValue)) {
                        p.a_2.p(retryTask);
                    }
                } catch (Exception e) {
                    ((h_2$a) completion).a(e);
                }
        }
    }
}
