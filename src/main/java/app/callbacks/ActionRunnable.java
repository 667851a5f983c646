/*
 * Wraps one of three deferred actions as a Runnable: kind picks the branch when run is called, and
 * target and argument are cast to whatever that branch needs. Kind 0 starts the Animation in
 * argument on the likeButton of the contact in target. Kind 1 runs the Runnable in target and
 * passes any Exception to the SettableFuture in argument. Every other kind logs the Intent in
 * argument through Firebase MessagingAnalytics.logNotificationReceived.
 */
package app.callbacks;

import android.content.Intent;
import android.view.animation.Animation;

import com.app.befriend.contact;

import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.messaging.MessagingAnalytics;

public final class ActionRunnable implements Runnable
{
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActionRunnable(final int kind, final Object target, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                // target is not read on this path.
                final Intent intent = (Intent)this.argument;
                MessagingAnalytics.logNotificationReceived(intent);
                break;
            }
            case 1: {
                final Runnable runnable = (Runnable)this.target;
                final SettableFuture completionListener = (SettableFuture)this.argument;
                // The runnable's exception is handed to the listener instead of escaping run.
                // argument must be a SettableFuture, or the cast throws.
                try {
                    runnable.run();
                }
                catch (Exception e) {
                    completionListener.setException(e);
                }
                break;
            }
            case 0: {
                ((contact)this.target).likeButton.startAnimation((Animation)this.argument);
                break;
            }
        }
    }
}
