/*
 * Handles items of a gift row's popup menu, with the row position fixed when the listener is made.
 * Choosing the delete item looks up the gift id at that position in the static my_gifts.ids list.
 * It then asks for confirmation in a dialog whose yes button hands the id and position to
 * DeleteGiftListener.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.app.befriend.R;
import com.app.befriend.my_gifts;

public final class GiftMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final com.app.befriend.my_gifts.GiftAdapter owner;
    public final int position;

    public GiftMenuClickListener(com.app.befriend.my_gifts.GiftAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        com.app.befriend.my_gifts.GiftAdapter adapter = owner;
        int id = item.getItemId();
        if (id == R.id.action_mygifts_menu) {
            my_gifts activity = adapter.outer;
            // When the screen is finishing no dialog is shown, yet the click still counts as
            // handled.
            if (!activity.isFinishing()) {
                String cap = activity.getString(R.string.dialogs_delete_cap);
                String text = activity.getString(R.string.gift_delete_txt);
                String id_gift = (String) my_gifts.ids.get(position);
                AlertDialog.Builder b = new AlertDialog.Builder(activity, R.style.DialogThemeWhite);
                b.setTitle(cap);
                b.setMessage(text);
                // Not cancelable, so the dialog only closes through its yes or no button.
                b.setCancelable(false);
                b.setIcon(R.drawable.app_icon_small_dlg);
                b.setPositiveButton(activity.getString(R.string.yes), new DeleteGiftListener(activity, id_gift, position));
                b.setNegativeButton(activity.getString(R.string.no), new DialogDismissListener(5));
                b.show();
            }
            return true;
        } else {
            // Other items return false so they are not marked as consumed here.
            return false;
        }
    }
}
