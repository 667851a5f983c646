/*
 * Closes the held AlertDialog when the view is clicked.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
	public final int kind;
	public final AlertDialog dialog;
	@Override
	public final void onClick(View view) {
		int kind = this.kind;
		AlertDialog alertDialog = dialog;
		// Every kind takes the same dismiss path, including values other than 0 and 1.
		switch (kind) {
			case 0: {
				alertDialog.dismiss();
				return;
			}
			case 1: {
				alertDialog.dismiss();
				return;
			}
			default: {
				alertDialog.dismiss();
				return;
			}
		}
	}

	public DismissClickListener(AlertDialog alertDialog,int n) {
		this.kind = n;
		dialog = alertDialog;
	}
}
