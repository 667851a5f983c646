/*
 * Handles two buttons on the filter screen: kind 0 acts as back, and any other value opens the
 * orientation chooser.
 */
package app.callbacks;

import android.view.View;

import com.app.befriend.filter;

public final class FilterClickListener implements View.OnClickListener {
    public final int kind;
    public final filter filter;

    public FilterClickListener(filter filter, int kind) {
        this.filter = filter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
           case 0: {
                final filter activity = filter;
                activity.onBackPressed();
                return;
            }
           default: {
                final filter activity = filter;
                // filterTarget is static and set before show(), so the chooser knows which field
                // it fills; MultiActionClickListener sets 3 for gender.
                filter.filterTarget = 4;
                activity.orientationAdapter.show();
                return;
            }
        }
    }
}
