/*
 * Lets the given notification channel show its notifications as bubbles; the call needs API 29 or
 * later.
 */
package compat;

import android.app.NotificationChannel;

/**
 * R8-outlined API 29 call (app code).
 */
public final class NotificationChannels {

    public static void configure(NotificationChannel channel) {
        channel.setAllowBubbles(true);
    }
}
