/*
 * Runnable whose mode 0 clears the static main.undoUsed flag; any other mode does nothing.
 */
package app.callbacks;

import com.app.befriend.main;

public final class ResetFlagTask implements Runnable {

    public final int mode;

    public ResetFlagTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                main.undoUsed = false;
                break;
            default:
                break;
        }
    }
}
