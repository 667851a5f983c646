/*
 * Dispatches a view click to one of nine actions chosen by caseId, casting target and payload to
 * the types each one expects. Ids 0 to 7 have branches, and any other id falls to the
 * new_card_photo branch. The actions end or restart the app from a crash screen, reset a check
 * screen, show a details popup menu, launch an event, run a three-step login_res form, or pick
 * photos with a storage-permission fallback. The login_res branch reads the static login_res.state
 * to choose its validation. Once the input passes, it locks the form and posts a DelayedTask that
 * receives the entered value 2000 ms later.
 */
package app.listeners;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupMenu;

import app.callbacks.DialogMenuListener;

import app.tasks.DelayedTask;

import androidx.core.content.ContextCompat;

import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;

import com.app.befriend.R;
import com.app.befriend._crush;
import com.app.befriend.check;
import com.app.befriend.contact;
import com.app.befriend.dialog_details;
import com.app.befriend.events;
import com.app.befriend.login_res;
import com.app.befriend.my_card;
import com.app.befriend.new_card_photo;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import androidx.core.app.ActivityCompat;

public final class RetryActionListener implements View.OnClickListener
{
	public final int caseId;
	public final Object target;
	public final Object payload;

	public RetryActionListener( int caseId, Object target, Object payload )
	{
		this.caseId = caseId;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void onClick( View v )
	{
		switch ( caseId )
		{
			case 0:
			{
				DefaultErrorActivity host = (DefaultErrorActivity) target;
				CaocConfig state = (CaocConfig) payload;
				int requestCode = 0;
				Application application = host.getApplication();
				// The activity is finished, then the process is killed and System.exit is called
				// with status 10; unlike case 1, this branch does not restart the app.
				host.finish();
				android.os.Process.killProcess( android.os.Process.myPid() );
				System.exit(10);
				return;
			}
			case 1:
			{
				_crush host = (_crush) target;
				CaocConfig state = (CaocConfig) payload;
				int requestCode = _crush.defaultFlag;
				// This branch restarts through CustomActivityOnCrash with the payload config
				// instead of ending the process.
				CustomActivityOnCrash.restartApplication( host, state );
				return;
			}
			case 2:
			{
				check host = (check) target;
				Animation anim = (Animation) payload;
				host.cancelImage.startAnimation(anim);
				// check_goal is removed only when present, and the input is shown in either case.
				if ( host.preferences.contains("check_goal") )
				{
					host.editor.remove("check_goal");
					host.editor.apply();
				}
				host.showInput();
				return;
			}
			case 3:
			{
				contact host = (contact) target;
				ImageView imageView = (ImageView) payload;
				imageView.startAnimation(host.clickAnimation);
				host.openAccess();
				return;
			}
			case 4:
			{
				dialog_details host = (dialog_details) target;
				String userId = (String) payload;
				PopupMenu popupMenu;
				try
				{
					// Menu creation and display sit inside the try, so any failure is printed and
					// the click shows nothing; the DialogMenuListener receives the userId payload.
					popupMenu = new PopupMenu( host, host.menuButton );
					popupMenu.inflate(R.menu.menu_dialogs_det);
					popupMenu.setOnMenuItemClickListener( new DialogMenuListener( host, userId ) );
					popupMenu.show();
				}
				catch ( Exception exceptionInstance )
				{
					exceptionInstance.printStackTrace();
				}
				return;
			}
			case 5:
			{
				events.EventAdapter host = (events.EventAdapter) target;
				Intent intent = (Intent) payload;
				( (events) v.getContext() ).startIfOnline(intent);
				return;
			}
			case 6:
			{
				login_res host = (login_res) target;
				Animation anim = (Animation) payload;
				// A null active network, or one neither connected nor connecting, leads to the
				// no-internet dialog below.
				ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService("connectivity");
				NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
				if ( activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() )
				{
					String value = host.emailEdit.getText().toString().trim();
					// step 0 expects the e-mail address
					if ( login_res.state == 0 )
					{
						// This uses the same e-mail rule as registration, and only a valid address
						// is saved as res_email through a fresh editor from prefs.
						if ( value.equals("") || !value.contains(".") || !value.contains("@") || value.length() < 10 )
						{
							host.emailEdit.startAnimation(anim);
							return;
						}
						host.prefsEditor = host.prefs.edit();
						host.prefsEditor.putString( "res_email", value );
						host.prefsEditor.apply();
					}
					// step 1 expects a four digit code
					if ( login_res.state == 1 && !( value.length() == 4 && value.matches("\\d+") ) )
					{
						host.emailEdit.startAnimation(anim);
						return;
					}
					// step 2 expects a new password with letters and digits
					if ( login_res.state == 2 && !( value.length() >= 5 && value.matches(".*[a-zA-Z].*") && value.matches(".*\\d.*") ) )
					{
						if ( host.isFinishing() )
						{
							return;
						}
						host.showDialog( host.getString(R.string.notification), host.getString(R.string.reg_err_pass), false );
						return;
					}
					// Any state that passes its check reaches this point and locks the form,
					// including a state outside 0 to 2, which has no check at all.
					host.backButton.setEnabled(false);
					host.emailEdit.setEnabled(false);
					host.continueButton.setVisibility(View.INVISIBLE);
					host.progressBar.setVisibility(View.VISIBLE);
					new Handler( Looper.getMainLooper() ).postDelayed( new DelayedTask( 1, host, value ), 2000L );
					return;
				}
				if ( host.isFinishing() )
				{
					return;
				}
				host.showDialog( host.getString(R.string.notification), host.getString(R.string.error_no_internet), false );
				return;
			}
			case 7:
			{
				my_card.adapter host = (my_card.adapter) target;
				my_card.adapter.ViewHolder holder = (my_card.adapter.ViewHolder) payload;
				my_card outer = (my_card) host.getContext();
				Animation plusAnim = AnimationUtils.loadAnimation( outer.getApplicationContext(), R.anim.rotate );
				holder.addPhotoButton.startAnimation(plusAnim);
				// This follows the same flow as the my_card branch in MultiActionListener, except
				// that loadCount becomes 3, again set before the finishing check.
				my_card.loadCount = 3;
				if ( outer.isFinishing() )
				{
					return;
				}
				boolean readGranted;
				if ( ContextCompat.checkSelfPermission( outer, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED )
				{
					readGranted = true;
				}
				else
				{
					readGranted = false;
				}
				if ( readGranted )
				{
					outer.openPhotoPicker();
				}
				else
				{
					String[] permissions = new String[1];
					permissions[ 0 ] = android.Manifest.permission.READ_EXTERNAL_STORAGE;
					ActivityCompat.requestPermissions( outer, permissions, 3 );
				}
				return;
			}
			default:
			{
				// Any other id expects a new_card_photo adapter, and its permission request uses
				// code 1 rather than the code 3 of the my_card branch.
				new_card_photo.PhotoCardAdapter host = (new_card_photo.PhotoCardAdapter) target;
				new_card_photo.PhotoCardAdapter.ViewHolder holder = (new_card_photo.PhotoCardAdapter.ViewHolder) payload;
				new_card_photo outer = (new_card_photo) host.getContext();
				Animation plusAnim = AnimationUtils.loadAnimation( outer.getApplicationContext(), R.anim.rotate );
				holder.addImage.startAnimation(plusAnim);
				if ( outer.isFinishing() )
				{
					return;
				}
				boolean readGranted;
				if ( ContextCompat.checkSelfPermission( outer, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED )
				{
					readGranted = true;
				}
				else
				{
					readGranted = false;
				}
				if ( readGranted )
				{
					outer.openPicker();
				}
				else
				{
					String[] permissions = new String[1];
					permissions[ 0 ] = android.Manifest.permission.READ_EXTERNAL_STORAGE;
					ActivityCompat.requestPermissions( outer, permissions, 1);
				}
			}
		}
	}
}
