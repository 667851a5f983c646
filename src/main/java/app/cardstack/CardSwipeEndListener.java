/*
 * Runs once the whole swipe animation set ends. It sends the swiped top card to the back, calls
 * the caller's listener, then refreshes originalParams from each card's current layout params.
 */
package app.cardstack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.HashMap;

public final class CardSwipeEndListener extends AnimatorListenerAdapter {
    public final Animator.AnimatorListener userListener;
    public final SwipeCardStack cardStack;

    public CardSwipeEndListener(SwipeCardStack swipeCardStack, AnimatorListenerAdapter userListener) {
        this.cardStack = swipeCardStack;
        this.userListener = userListener;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Read before the list is rotated, while the swiped card is still the last entry.
        View view = this.cardStack.getTopCard();
        ViewGroup rv = (ViewGroup) view.getParent();
        if (rv != null) {
            // Re-adding at index 0 makes the card draw first, beneath the others.
            rv.removeView(view);
            rv.addView(view, 0);
        }
        // Move the swiped top card to the bottom of the stack
        for (int i = this.cardStack.cards.size() - 1; i > 0; i--) {
            // For [A, B, C] the shift gives [A, A, B], and the next step stores C first, giving
            // [C, A, B].
            this.cardStack.cards.set(i, this.cardStack.cards.get(i - 1));
        }
        this.cardStack.cards.set(0, view);
        if (this.userListener != null) {
            this.userListener.onAnimationEnd(animation);
        }
        this.cardStack.originalParams = new HashMap();
        for (View v : this.cardStack.cards) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
            this.cardStack.originalParams.put(v, LayoutParamsUtils.copyLayoutParams(params));
        }
    }
}
