/*
 * Volley error listener for two my_gifts requests, chosen by kind. Kind 0 stops the queue and
 * toasts that the card is unavailable. Any other kind reports a failed gift deletion through
 * showAlert. Both paths stop the queue that was passed to the constructor.
 */
package app.callbacks;

import android.widget.Toast;

import com.app.befriend.R;
import com.app.befriend.my_gifts;

public final class MyGiftsCallback implements com.android.volley.Response.ErrorListener {
    public final int kind;
    public final my_gifts gifts;
    public final com.android.volley.RequestQueue queue;

    public MyGiftsCallback(int i, com.android.volley.RequestQueue requestQueue, my_gifts my_gifts) {
        this.kind = i;
        this.gifts = my_gifts;
        this.queue = requestQueue;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        switch (this.kind) {
            case 0:
                com.android.volley.RequestQueue requestQueue = this.queue;
                my_gifts my_gifts = this.gifts;
                // The toast is shown even while the activity is finishing, because it needs only
                // the application context. The alert path below checks isFinishing first.
                requestQueue.stop();
                Toast.makeText(my_gifts.getApplicationContext(), my_gifts.getString(R.string.card_unavaliable), 0).show();
                return;
            default:
                com.android.volley.RequestQueue requestQueue2 = this.queue;
                my_gifts my_gifts2 = this.gifts;
                // The alert is skipped while the activity is finishing, but the queue's stop() still
                // runs.
                if (!my_gifts2.isFinishing()) {
                    my_gifts2.showAlert(my_gifts2.getString(R.string.notification), my_gifts2.getString(R.string.error_gift_delete));
                }
                requestQueue2.stop();
                return;
        }
    }
}
