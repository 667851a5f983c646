/*
 * Runnable that starts one shared animation on one of six TextViews, chosen by the step value
 * fixed at construction. Building several of these with different steps and posting them with
 * increasing delays lets the same animation run across the views in turn.
 */
package app.callbacks;

import android.view.animation.Animation;
import android.widget.TextView;

import com.app.befriend.access;

public final class DelayedAnimationRunnable implements Runnable {
    /**
     * Selects which view animates: 1 is firstView and so on up to 6 for sixthView.
     */
    public final int step;
    public final TextView firstView;
    public final TextView secondView;
    public final TextView thirdView;
    public final TextView fourthView;
    public final TextView fifthView;
    public final TextView sixthView;
    public final Animation animation;

    public DelayedAnimationRunnable(int index, TextView view0, Animation anim, TextView view1, TextView view2, TextView view3, TextView view4, TextView view5) {
        step = index;
        firstView = view0;
        animation = anim;
        secondView = view1;
        thirdView = view2;
        fourthView = view3;
        fifthView = view4;
        sixthView = view5;
    }

    @Override
    public void run() {
        int index = access.funcIndex;
        // The checks are independent ifs on the same value, so at most one view animates. A step
        // outside 1 to 6 starts nothing.
        if (step == 1) {
            firstView.startAnimation(animation);
        }
        if (step == 2) {
            secondView.startAnimation(animation);
        }
        if (step == 3) {
            thirdView.startAnimation(animation);
        }
        if (step == 4) {
            fourthView.startAnimation(animation);
        }
        if (step == 5) {
            fifthView.startAnimation(animation);
        }
        if (step == 6) {
            sixthView.startAnimation(animation);
        }
    }
}
