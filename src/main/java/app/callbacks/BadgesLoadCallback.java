package app.callbacks;

import android.view.View;

import com.app.befriend.badges;

/**
 * The target type depends on the callback: c() casts it to w2.k_2 and d() casts it to badges.
 */
public final class BadgesLoadCallback implements k1.p_2.a_2, y2.b_2.a_2 {
    public final Object reporterAttachments;

    public BadgesLoadCallback(Object target) {
        this.reporterAttachments = target;
    }

    // forwards each entry loaded from b.D() to c.a(entry, 1)
    @Override
    public final Object c() {
        w2.k_2 sender = (w2.k_2) reporterAttachments;

        // Each entry is passed with 1. An empty D() does nothing, and c() always returns null.
        for (q2.s_2 entry : sender.b.D()) {
            sender.c.a(entry, 1);
        }

        return null;
    }

    @Override
    public final void d(k1.t_2 errorInfo) {
        // show the progress bar and hide the count
        badges screen_badges = (badges) reporterAttachments;
        screen_badges.progressBar.setVisibility(View.VISIBLE);
        screen_badges.countText.setVisibility(View.INVISIBLE);
    }
}
