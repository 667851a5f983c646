/*
 * Clears the static main.chatPanelOpened flag when run, so the check on it in ViewClickDispatcher
 * lets a send through again.
 */
package app.callbacks;

import com.app.befriend.main;

public final class ResetMainFlagRunnable2 implements Runnable {

    @Override
    public void run() {
        main.chatPanelOpened = false;
    }
}
