/*
 * Plays a short pop effect on an image view: a 200 ms grow-in, a 100 ms settle and, after a 400 ms
 * pause, a 200 ms shrink-out, chained in order for about 900 ms in total. The sequence is skipped
 * while the static isAnimating flag is set, but the closing fade runs either way.
 */
package app.callbacks;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

/**
 * Animation helper.
 */
public final class ViewAnimations {

    /**
     * Shared by all callers; while it is true, animatePop only fades the view in.
     */
    public static boolean isAnimating = false;

    /**
     * Plays a pop-in, bounce and pop-out animation on the given view unless
     * animations are blocked, then fades the view in.
     *
     * @param writeRes value handed to the listener that runs when the animation ends
     * @param msg      the animated ImageView
     */
    public static void animatePop(final int writeRes, final ImageView msg) {

        // A null view skips both the sequence and the fade.
        if (msg != null && !isAnimating) {
            AnimatorSet popIn = new AnimatorSet();
            popIn.setDuration(200).playTogether(
                    ObjectAnimator.ofFloat(msg, View.ALPHA, 0.0F, 1.0F),
                    ObjectAnimator.ofFloat(msg, View.SCALE_X, 0.2F, 1.4F),
                    ObjectAnimator.ofFloat(msg, View.SCALE_Y, 0.2F, 1.4F));

            AnimatorSet popBounce = new AnimatorSet();
            popBounce.setDuration(100).playTogether(
                    ObjectAnimator.ofFloat(msg, View.SCALE_X, 1.4F, 1.0F),
                    ObjectAnimator.ofFloat(msg, View.SCALE_Y, 1.4F, 1.0F));

            AnimatorSet popOut = new AnimatorSet();
            popOut.setDuration(200).playTogether(
                    ObjectAnimator.ofFloat(msg, View.ALPHA, 1.0F, 0.0F),
                    ObjectAnimator.ofFloat(msg, View.SCALE_X, 1.0F, 0.2F),
                    ObjectAnimator.ofFloat(msg, View.SCALE_Y, 1.0F, 0.2F));
            // The delay counts from the end of the bounce, because the set plays sequentially.
            popOut.setStartDelay(400L);

            AnimatorSet chain = new AnimatorSet();
            chain.playSequentially(popIn, popBounce, popOut);
            chain.addListener(new ImageFadeListener(writeRes, msg));
            chain.start();
        }
        if (msg != null) {
            // This fade starts straight after the chain is started, not when the chain ends, and
            // finishes at full opacity.
            msg.animate().alphaBy(0.0F).alpha(1.0F).start();
        }
    }
}
