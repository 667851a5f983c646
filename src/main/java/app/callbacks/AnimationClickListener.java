/*
 * Plays an ImageView animation on a click. The stored view and animation are fixed at
 * construction, so each tap restarts that same animation on that same view.
 */
package app.callbacks;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

public final class AnimationClickListener implements View.OnClickListener {
    public final int mode;
    public final ImageView target;
    public final Animation animation;

    public AnimationClickListener(ImageView view, Animation anim, int type) {
        mode = type;
        target = view;
        animation = anim;
    }

    @Override
    public void onClick(View view) {
        // The case 0 branch and the default branch run the same call, so the value of mode does
        // not change what a click does.
        switch (mode) {
            case 0:
                target.startAnimation(animation);
                break;
            default:
                target.startAnimation(animation);
                break;
        }
    }
}
