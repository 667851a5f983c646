/*
 * Sets the view's layout params to each animated LayoutParams value, so a ValueAnimator over
 * RelativeLayout params moves the card between two layouts frame by frame.
 */
package app.cardstack;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

public final class ReleaseCardLayoutListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public ReleaseCardLayoutListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) animation.getAnimatedValue();
        this.view.setLayoutParams(params);
    }
}
