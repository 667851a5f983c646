/*
 * Confirms a gift deletion from a dialog by closing the dialog and sending a DeleteGiftRequest for
 * the stored gift id on a fresh Volley queue. GiftDeleteResponse gets the list position to remove
 * locally and the queue to stop, and MyGiftsCallback in mode 1 gets the same queue for the error
 * path.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.app.befriend.R;
import com.app.befriend.my_gifts;

public final class DeleteGiftListener implements DialogInterface.OnClickListener {

    public final my_gifts giftsScreen;
    public final String giftId;
    public final int position;

    public DeleteGiftListener(my_gifts giftsScreen, String giftId, int position) {
        this.giftsScreen = giftsScreen;
        this.giftId = giftId;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String id = this.giftId;
        my_gifts scr = this.giftsScreen;
        dialog.dismiss();
        // A new queue is made per click; both callbacks hold it, so whichever one runs can stop
        // it.
        com.android.volley.RequestQueue t = com.android.volley.toolbox.Volley.newRequestQueue(scr);
        t.add(
                new DeleteGiftRequest(
                        scr, scr.getString(R.string.var_app_site) + scr.getString(R.string.app_php_gifts),
                        new GiftDeleteResponse(this.position, t, scr),
                        new MyGiftsCallback(1, t, scr), id
                )
        );
    }
}
