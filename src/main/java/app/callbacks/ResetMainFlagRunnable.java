/*
 * Clears the static main.chatPanelOpened flag each time it runs.
 */
package app.callbacks;

import com.app.befriend.main;

public final class ResetMainFlagRunnable implements Runnable {
    @Override
    public final void run() {
        main.chatPanelOpened = false;
    }
}
