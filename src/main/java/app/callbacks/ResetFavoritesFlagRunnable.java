/*
 * Clears the static favorites.swipeBackPending flag each time it runs.
 */
package app.callbacks;

import com.app.befriend.favorites;

public final class ResetFavoritesFlagRunnable implements Runnable {
    @Override
    public final void run() {
        favorites.swipeBackPending = false;
    }
}
