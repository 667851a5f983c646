// Stand-in for the card-stack library's layout-params evaluator (RelativeLayoutParamsEvaluator), which no registry serves.
package app.evaluator;

import android.animation.TypeEvaluator;
import android.widget.RelativeLayout;

import app.cardstack.LayoutParamsUtils;

/**
 * Animates a card between two RelativeLayout.LayoutParams: size and rules come from the start,
 * the four margins move linearly towards the end.
 */
public final class LayoutParamsEvaluator implements TypeEvaluator<RelativeLayout.LayoutParams> {
    @Override
    public RelativeLayout.LayoutParams evaluate(float fraction, RelativeLayout.LayoutParams start, RelativeLayout.LayoutParams end) {
        RelativeLayout.LayoutParams params = LayoutParamsUtils.copyLayoutParams(start);
        params.leftMargin = step(fraction, start.leftMargin, end.leftMargin);
        params.topMargin = step(fraction, start.topMargin, end.topMargin);
        params.rightMargin = step(fraction, start.rightMargin, end.rightMargin);
        params.bottomMargin = step(fraction, start.bottomMargin, end.bottomMargin);
        return params;
    }

    private static int step(float fraction, int from, int to) {
        return (int) (from + (to - from) * fraction);
    }
}
