/*
 * Routes several callback interfaces through one class, with owner cast to whatever each callback
 * needs. then turns a messaging registration Bundle into a token or an IOException, and
 * onActivityResult passes a picked image to dialog_details. onComplete saves the messaging token
 * on welcome when kind is 1 and otherwise completes a TaskCompletionSource. Only onComplete reads
 * kind.
 */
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

public final class TaskResultRouter implements androidx.activity.result.ActivityResultCallback, com.google.android.gms.tasks.OnCompleteListener, com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection, com.google.android.gms.tasks.Continuation {

    public final int kind;
    public final Object owner;

    public TaskResultRouter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object then(com.google.android.gms.tasks.Task bestStatus) throws IOException {
        // getResult(IOException.class) rethrows an IOException from the task unchanged, and a null
        // bundle is reported as SERVICE_NOT_AVAILABLE.
        Bundle bundle = ((com.google.android.gms.tasks.Task<Bundle>) bestStatus).getResult(IOException.class);
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        String token = bundle.getString("registration_id");
        // registration_id wins. The value of unregistered is returned only when registration_id is
        // absent, and the error key is read only when both are missing.
        if (token != null || (token = bundle.getString("unregistered")) != null) {
            return token;
        }
        String error = bundle.getString("error");
        // An RST error becomes INSTANCE_ID_RESET, and any other non-null error string is used as
        // the exception message unchanged.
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
    public void onActivityResult(Object obj) {
        dialog_details screen = (dialog_details) this.owner;
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
        // -1 is Activity.RESULT_OK, so a cancelled pick does nothing.
        if (result.getResultCode() == -1) {
            Intent intent = result.getData();
            if (intent != null) {
                try {
                    Uri data = intent.getData();
                    // A blank URI is skipped, and any exception from sendPhoto is caught and
                    // reported by a toast.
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
    public Object execute() {
        ((com.google.android.datatransport.runtime.scheduling.persistence.EventStore) this.owner).getClass();
        return null;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task bestStatus) {
        switch (this.kind) {
            case 1: {
                welcome screen = (welcome) this.owner;
                // If the task failed, the saved token is left as it was.
                if (bestStatus.isSuccessful() && bestStatus.isComplete()) {
                    try {
                        String fcmToken = (String) bestStatus.getResult();
                        SharedPreferences.Editor edit = screen.editor;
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
                com.google.android.gms.tasks.TaskCompletionSource holder = (com.google.android.gms.tasks.TaskCompletionSource) this.owner;
                // trySetResult completes the task at most once, even with concurrent calls.
                holder.trySetResult(null);
                return;
            }
        }
    }
}
