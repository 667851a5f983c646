/*
 * Handles a dialog button press with one of three actions, picked by the caseId given at
 * construction. The target is cast to the activity type that action expects. Case 0 copies the
 * crash report of a DefaultErrorActivity to the clipboard, and case 1 marks a new_card screen
 * finished and closes it. Any other id cancels the dialog and schedules a DeferredRetry on a
 * welcome screen. A target of the wrong type for its case fails with ClassCastException.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.widget.DeferredRetry;

import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;

import com.app.befriend.R;
import com.app.befriend.new_card;
import com.app.befriend.welcome;

import androidx.appcompat.app.AppCompatActivity;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

public final class DialogButtonListener implements DialogInterface.OnClickListener
{
	public final int caseId;
	public final AppCompatActivity target;

	public DialogButtonListener( AppCompatActivity target, int caseId )
	{
		this.caseId = caseId;
		this.target = target;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
		switch ( caseId )
		{
			case 0:
			{
				DefaultErrorActivity activity = (DefaultErrorActivity) target;
				int requestCode = 0;
				String log = CustomActivityOnCrash.getAllErrorDetailsFromIntent( activity, activity.getIntent() );
				ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
				// Without a clipboard service nothing is copied and no toast appears.
				if ( clipboard != null )
				{
					String label = activity.getString(R.string.customactivityoncrash_error_activity_error_details_clipboard_label);
					ClipData clip = ClipData.newPlainText( label, log );
					clipboard.setPrimaryClip(clip);
					Toast.makeText( activity, R.string.customactivityoncrash_error_activity_error_details_copied, Toast.LENGTH_SHORT ).show();
				}
				return;
			}
			case 1:
			{
				new_card host = (new_card) target;
				// The flag is queued with apply before finish, so it is written even though the
				// activity closes right after.
				host.editor.putBoolean("action_finish", true);
				host.editor.apply();
				dialog.dismiss();
				host.finish();
				return;
			}
			default:
			{
				welcome host = (welcome) target;
				dialog.cancel();
				// The retry runs on the main thread 500 ms after the dialog is cancelled.
				new Handler( Looper.getMainLooper() ).postDelayed( new DeferredRetry( 3, host ), 500L );
			}
		}
	}
}
