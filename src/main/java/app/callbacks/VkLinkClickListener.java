/*
 * Plays a pulse animation on the avatar on every click, then opens the link stored under gr_vk
 * through the social activity.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;

import com.app.befriend.social;

import de.hdodenhof.circleimageview.CircleImageView;

public final class VkLinkClickListener implements View.OnClickListener {
	public final social activity;
	public final CircleImageView avatarView;
	/**
	 * One shared animation instance, restarted on each click.
	 */
	public final Animation pulseAnimation;
	public final SharedPreferences prefs;

	@Override
	public final void onClick(View view) {
		avatarView.startAnimation(pulseAnimation);
		// Without the stored key, a click only animates and nothing is opened.
		if (prefs.contains("gr_vk")) {
			activity.openUri(Uri.parse(prefs.getString("gr_vk", "")));
		}
	}

	public VkLinkClickListener(social activity, CircleImageView avatarView, Animation pulseAnimation, SharedPreferences prefs) {
		this.activity = activity;
		this.avatarView = avatarView;
		this.pulseAnimation = pulseAnimation;
		this.prefs = prefs;
	}
}
