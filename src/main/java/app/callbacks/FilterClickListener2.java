package app.callbacks;

import android.view.View;

import com.app.befriend.filter;

/**
 * caseId 0 opens the country chooser with filterTarget 0. Any other value opens the goal chooser
 * with filterTarget 5.
 */
public final class FilterClickListener2 implements View.OnClickListener {

    public final int caseId;
    public final filter activity;

    public FilterClickListener2(filter activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (caseId) {

            case 0: {
                filter.filterTarget = 0;
                activity.countryAdapter.show();
                break;
            }

            default: {
                filter.filterTarget = 5;
                activity.goalAdapter.show();
                break;
            }
        }
    }
}
