/*
 * Applies each animated LayoutParams value to a card; swipeTopCard attaches it to every non-top
 * card, so each slides into the saved slot of the card above it.
 */
package app.cardstack;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

public final class StackCardLayoutListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public StackCardLayoutListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) animation.getAnimatedValue();
        this.view.setLayoutParams(params);
    }
}
