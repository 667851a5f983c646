/*
 * Dialog button listener that cancels its dialog; every mode, including unknown ones, does the
 * same, so the mode value never changes the result.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
public final int mode;

	public DialogCancelListener(final int mode) {
		this.mode = mode;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		switch (mode) {
			case 0: {
				dialog.cancel();
				break;
			}

			case 1: {
				dialog.cancel();
				break;
			}

			case 2: {
				dialog.cancel();
				break;
			}

			case 3: {
				dialog.cancel();
				break;
			}

			default: {
				dialog.cancel();
				break;
			}
		}
	}
}
