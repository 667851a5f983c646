// Stand-in for the card-stack library's swipe-off end listener (com.wenchao.cardstack.a_2), which no registry serves.
package com.wenchao.cardstack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends a swipe-off of the stack's top card in the given direction: the next item comes up and
 * the stack's listener hears of it.
 */
public final class a_2 extends AnimatorListenerAdapter {
    public final CardStack stack;
    public final int direction;

    public a_2(CardStack stack, int direction) {
        this.stack = stack;
        this.direction = direction;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        stack.onDiscarded(direction);
    }
}
