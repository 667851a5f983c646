/*
 * Runs a registration request for the login_reg screen. It builds the endpoint from the site and
 * login-script string resources, creates a new Volley queue and adds a RegisterRequest carrying
 * the email and password.
 */
package app.callbacks;

import com.app.befriend.R;
import com.app.befriend.login_reg;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class LoginRegisterRunnable implements Runnable {
    public final login_reg login;
    public final String email;
    public final String password;

    public LoginRegisterRunnable(login_reg login, String email, String password) {
        this.login = login;
        this.email = email;
        this.password = password;
    }

    @Override
    public final void run() {
        String email = this.email;
        String password = this.password;
        login_reg activity = login;
        RequestQueue queue = Volley.newRequestQueue(activity);
        StringBuilder sb = new StringBuilder();
        sb.append(activity.getString(R.string.var_app_site));
        sb.append(activity.getString(R.string.app_php_login));
        // The success router and the error handler receive the same queue, both with mode 2, and
        // the router also gets the email.
        queue.add(new RegisterRequest(activity, sb.toString(), new ServerResponseRouter(activity, queue, email, 2), new ResultHandler(2, activity, queue), email, password));
    }
}
