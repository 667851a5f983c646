/*
 * Receives the server reply to the confirm-code request and decides the next step. A reply
 * containing success proceeds to login with the email and password captured when the listener was
 * built. Any other reply restores the confirm controls, shakes the code field and stops the
 * request queue.
 */
package app.callbacks;

import com.app.befriend.login;

public final class LoginResponseListener implements com.android.volley.Response.Listener {
    public final String email;
    public final String password;
    public final com.android.volley.RequestQueue queue;
    public final login login;

    public LoginResponseListener(com.android.volley.RequestQueue requestQueue, login loginVar, String str, String str2) {
        this.login = loginVar;
        this.email = str;
        this.password = str2;
        this.queue = requestQueue;
    }

    @Override
    public final void onResponse(Object obj) {
        String str2 = (String) obj;
        login loginVar = this.login;
        // The reply is lowercased before the containment test, so SUCCESS and Success also match,
        // wherever they appear in the reply.
        if (str2.toLowerCase().trim().contains("success")) {
            loginVar.requestLogin(this.email, this.password);
            return;
        }
        // Failed: show the confirm button again and shake the input.
        loginVar.confirmButton.setVisibility(0);
        loginVar.confirmProgress.setVisibility(4);
        loginVar.verifyEdit.startAnimation(loginVar.shakeAnimation);
        // The queue given at construction is stopped only on the failure path, after the UI has
        // been reset.
        this.queue.stop();
    }
}
