/*
 * Animates the avatar on every tap. Then, if a value is stored under gr_tel, it parses that value
 * as a Uri and hands it to the social screen's openUri.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;

import com.app.befriend.social;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CallGroupClickListener implements View.OnClickListener {
    public final social activity;
    public final CircleImageView avatar;
    public final Animation animation;
    public final SharedPreferences prefs;

    public CallGroupClickListener(social activity, CircleImageView avatar, Animation animation, SharedPreferences prefs) {
        this.activity = activity;
        this.avatar = avatar;
        this.animation = animation;
        this.prefs = prefs;
    }

    @Override
    public void onClick(View view) {
        avatar.startAnimation(animation);
        // Without gr_tel only the animation runs; the stored text is parsed exactly as saved, with
        // nothing added to it.
        if (prefs.contains("gr_tel")) {
            String phone = prefs.getString("gr_tel", "");
            Uri number = Uri.parse(phone);
            activity.openUri(number);
        }
    }
}
