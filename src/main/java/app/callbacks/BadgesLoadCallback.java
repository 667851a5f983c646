package app.callbacks;

import android.view.View;

import com.app.befriend.badges;

/**
 * The target type depends on the callback: execute() casts it to WorkInitializer and
 * onErrorResponse() casts it to badges.
 */
public final class BadgesLoadCallback implements com.android.volley.Response.ErrorListener,
        com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection {
    public final Object reporterAttachments;

    public BadgesLoadCallback(Object target) {
        this.reporterAttachments = target;
    }

    // schedules every active transport context again
    @Override
    public final Object execute() {
        com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer sender = (com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer) reporterAttachments;

        sender.ensureContextsScheduled();

        return null;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError errorInfo) {
        // show the progress bar and hide the count
        badges screen_badges = (badges) reporterAttachments;
        screen_badges.ProgressBarBadges.setVisibility(View.VISIBLE);
        screen_badges.CountText.setVisibility(View.INVISIBLE);
    }
}
