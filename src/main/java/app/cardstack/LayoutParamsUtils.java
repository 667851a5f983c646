/*
 * Helpers for RelativeLayout params in the card stack: making an independent copy, offsetting
 * margins, and sorting a drag into one of four quadrants.
 */
package app.cardstack;

import android.view.View;
import android.widget.RelativeLayout;

public final class LayoutParamsUtils {
    public static RelativeLayout.LayoutParams copyLayoutParams(RelativeLayout.LayoutParams param) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(param.width, param.height);
        params.leftMargin = param.leftMargin;
        params.topMargin = param.topMargin;
        params.rightMargin = param.rightMargin;
        params.bottomMargin = param.bottomMargin;
        int[] rules = param.getRules();
        for (int i = 0; i < rules.length; i++) {
            // Copying every rule by its verb index keeps the alignment rules, and because the copy
            // is a new object, later margin edits leave the source untouched.
            params.addRule(i, rules[i]);
        }
        return params;
    }

    public static int getSwipeDirection(float initX, float initY, float lastX, float lastY) {
        // An equal X or Y counts as not greater; for example, (0,0) to (10,-5) returns 1, and an
        // unmoved touch returns 0.
        if (lastX > initX) {
            if (lastY > initY) {
                return 3;
            }
            return 1;
        } else if (lastY > initY) {
            return 2;
        } else {
            return 0;
        }
    }

    public static RelativeLayout.LayoutParams offsetLayoutParams(View view, int vertOffset, int horizOffset) {
        RelativeLayout.LayoutParams params = copyLayoutParams((RelativeLayout.LayoutParams) view.getLayoutParams());
        // A positive horizOffset moves the card right and a positive vertOffset moves it up; for
        // example, a vertOffset of 1000 cuts topMargin by 1000.
        params.leftMargin += horizOffset;
        params.rightMargin -= horizOffset;
        params.topMargin -= vertOffset;
        params.bottomMargin += vertOffset;
        return params;
    }
}
