/*
 * Runnable that makes the given menu item visible when it runs; mode 0 and every other mode do the
 * same thing.
 */
package app.callbacks;

import android.view.MenuItem;

public final class MenuShowRunnable implements Runnable {

	public final int mode;
	public final MenuItem menuItem;

	public MenuShowRunnable(final int mode, final MenuItem menuItem) {
		this.mode = mode;
		this.menuItem = menuItem;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0: {
				menuItem.setVisible(true);
				break;
			}

			default: {
				menuItem.setVisible(true);
				break;
			}
		}
	}
}
