/*
 * Combines three unrelated click actions chosen by mode, with target and payload cast to the types
 * each mode expects. Mode 0 copies a promo code to the clipboard on the badges screen and confirms
 * with a long toast. Mode 1 plays the contact screen's click animation on a gift cell. Other modes
 * ask the events screen to start the payload Intent if online.
 */
package app.callbacks;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.app.befriend.R;
import com.app.befriend.badges;
import com.app.befriend.contact;
import com.app.befriend.events;

public final class MultiActionClickListener3 implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object payload;

    public MultiActionClickListener3(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                badges activity = (badges) target;
                String promocode = (String) payload;
                try {
                    ((ClipboardManager) activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("promocode", promocode));
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.badges_promocode_copied), 1).show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 1: {
                com.app.befriend.contact.GiftAdapter adapter = (com.app.befriend.contact.GiftAdapter) target;
                com.app.befriend.contact.GiftAdapter.GiftViewHolder holder = (com.app.befriend.contact.GiftAdapter.GiftViewHolder) payload;
                // The view's context must be the contact activity, since the animation comes from
                // its clickAnimation field.
                holder.giftImage.startAnimation(((contact) v.getContext()).clickAnimation);
                return;
            }
            default: {
                com.app.befriend.events.EventAdapter adapter = (com.app.befriend.events.EventAdapter) target;
                ((events) v.getContext()).startIfOnline((Intent) payload);
                return;
            }
        }
    }
}
