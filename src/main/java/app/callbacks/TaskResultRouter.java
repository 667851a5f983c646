package app.callbacks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.app.befriend.R;
import com.app.befriend.dialog_details;
import com.app.befriend.welcome;

import java.io.IOException;

/**
 * Only e() looks at kind. The other callbacks always cast owner to the one type each of them
 * needs.
 */
public final class TaskResultRouter implements androidx.activity.result.b_2, m4.d, y2.b_2.a_2, k0.d, m4.a_2 {

    public final int kind;
    public final Object owner;

    public TaskResultRouter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object h(m4.i_2 bestStatus) throws IOException {
        Bundle bundle = (Bundle) bestStatus.k();
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        String token = bundle.getString("registration_id");
        // The assignment inside the condition falls back to "unregistered" only when
        // "registration_id" is absent.
        if (token != null || (token = bundle.getString("unregistered")) != null) {
            return token;
        }
        String error = bundle.getString("error");
        if ("RST".equals(error)) {
            throw new IOException("INSTANCE_ID_RESET");
        }
        if (error == null) {
            Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        throw new IOException(error);
    }

    @Override
    public void a(Object obj) {
        dialog_details screen = (dialog_details) this.owner;
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
        com.app.befriend.DialogAdapter dialogAdapter = dialog_details.adapter;
        // -1 is Activity.RESULT_OK. Cancelled picks, missing data and blank URIs send nothing.
        if (result.l == -1) {
            Intent intent = result.m;
            if (intent != null) {
                try {
                    Uri data = intent.getData();
                    if (data != null && !data.toString().trim().equals("")) {
                        screen.sendPhoto(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(screen.getApplicationContext(), screen.getString(R.string.dialog_err_send_photo), 0).show();
                }
            }
        }
    }

    @Override
    public Object c() {
        ((w2.i_2) this.owner).i.d();
        return null;
    }

    @Override
    public void e(m4.i_2 bestStatus) {
        switch (this.kind) {
            case 1: {
                welcome screen = (welcome) this.owner;
                String mode = welcome.mode;
                // The token is stored only when both checks pass. A failure while reading it is
                // printed and dropped.
                if (bestStatus.n() && bestStatus.m()) {
                    try {
                        String fcmToken = (String) bestStatus.j();
                        SharedPreferences.Editor edit = screen.prefsEditor;
                        edit.putString("app_fb_token", fcmToken);
                        edit.apply();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            }
            default: {
                t6.l0_2.a_2 holder = (t6.l0_2.a_2) this.owner;
                int i = t6.k0_2.b;
                m4.z_2 task = holder.b.a;
                // The check-and-set under task.a runs the code below at most once per task, even
                // with concurrent calls. task.b.b is then called outside the lock.
                synchronized (task.a) {
                    if (task.c) {
                        return;
                    }
                    task.c = true;
                    task.e = null;
                }
                task.b.b(task);
                return;
            }
        }
    }
}
