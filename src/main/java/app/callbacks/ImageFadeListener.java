/*
 * Animator listener that shows an image for the length of an animation and clears it afterwards.
 * While the animation runs it sets the shared ViewAnimations.isAnimating flag, so other code can
 * tell that an animation is in progress.
 */
package app.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

public final class ImageFadeListener extends AnimatorListenerAdapter {
    public final ImageView imageView;
    /**
     * Drawable resource loaded into the view when the animation starts.
     */
    public final int resourceId;

    public ImageFadeListener(int i, ImageView imageView) {
        this.imageView = imageView;
        this.resourceId = i;
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ViewAnimations.isAnimating = false;
        ImageView imageView = this.imageView;
        // 8 is View.GONE. Dropping the drawable and the layer frees the image once it is hidden.
        imageView.setVisibility(8);
        imageView.setImageDrawable(null);
        imageView.setLayerType(0, null);
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        ViewAnimations.isAnimating = true;
        ImageView imageView = this.imageView;
        // 0 is View.VISIBLE, and layer type 2 is LAYER_TYPE_HARDWARE, so the view is drawn from a
        // GPU layer while it animates.
        imageView.setVisibility(0);
        imageView.setImageResource(this.resourceId);
        imageView.setLayerType(2, null);
    }
}
