/*
 * Handles a dialog button press by cancelling the dialog and then acting on the stored choice. On
 * the main screen it opens the new-card or my-card screen; on the report screen it opens the
 * new-card screen or finishes. Static flags on main and report keep a second screen from being
 * started while one is already pending.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.app.befriend.main;
import com.app.befriend.my_card;
import com.app.befriend.new_card;
import com.app.befriend.report;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
	public final androidx.appcompat.app.AppCompatActivity host;
	public final int outType;
	public final int which;
	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		// outType 0 expects a main host; any other value expects report, and a mismatch throws
		// ClassCastException.
		switch (outType) {
			case 0: {
				main mainVar = (main) host;
				dialogInterface.cancel();
				if (which == 1 && !mainVar.isFinishing() && !main.actionInProgress) {
					main.actionInProgress = true;
					mainVar.startActivity(new Intent(mainVar, new_card.class));
				}
				if (which == 2 && !mainVar.isFinishing() && !main.actionInProgress) {
					main.actionInProgress = true;
					mainVar.startActivity(new Intent(mainVar, my_card.class));
					return;
				}
				return;
			}
			 default:
			 {
				report active = (report) host;
				dialogInterface.cancel();
				if (which == 1 && !active.isFinishing() && !report.reportSent) {
					report.reportSent = true;
					active.startActivity(new Intent(active, new_card.class));
				}
				if (which == 2) {
					active.finish();
					return;
				}
				return;
			}
	}
}

	public DialogChoiceListener(androidx.appcompat.app.AppCompatActivity activityHost, int n,int ou) {
		this.outType = ou;
		host = activityHost;
		which = n;
	}
}
