/*
 * Copies each animated Float value onto the view's rotation, so a ValueAnimator over floats turns
 * the card frame by frame.
 */
package app.cardstack;

import android.animation.ValueAnimator;
import android.view.View;

public final class CardRotationListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public CardRotationListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float rotation = ((Float) animation.getAnimatedValue()).floatValue();
        this.view.setRotation(rotation);
    }
}
