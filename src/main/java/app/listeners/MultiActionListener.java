/*
 * Routes a view click to one of eleven actions selected by caseId. In each case, target and
 * payload are cast to the screen and the extra object that action needs, such as an animation,
 * view, path, intent, dialog, holder or checkbox. Ids 0 to 9 have their own branches, and every
 * other id falls to the welcome branch. Several branches guard activity launches with static flags
 * set before startActivity. Delayed work such as the login request is posted to the main looper
 * instead of running in the click.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;

import app.callbacks.LoginRegisterRunnable;

import androidx.core.content.ContextCompat;

import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;

import com.app.befriend.R;
import com.app.befriend.check;
import com.app.befriend.contact;
import com.app.befriend.dialog_details;
import com.app.befriend.events;
import com.app.befriend.favorites;
import com.app.befriend.login_reg;
import com.app.befriend.main;
import com.app.befriend.my_card;
import com.app.befriend.photo_full_screen;
import com.app.befriend.settings_act;
import com.app.befriend.welcome;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import androidx.core.app.ActivityCompat;

public final class MultiActionListener implements View.OnClickListener
{
	public final int caseId;
	public final Object target;
	public final Object payload;

	public MultiActionListener( int caseId, Object target, Object payload )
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
				// The CaocConfig passed as payload controls how the crash library restarts the
				// app.
				CustomActivityOnCrash.restartApplication( host, state );
				return;
			}
			case 1:
			{
				check host = (check) target;
				Animation anim = (Animation) payload;
				host.logoImage.startAnimation(anim);
				return;
			}
			case 2:
			{
				contact host = (contact) target;
				ImageView imageView = (ImageView) payload;
				imageView.startAnimation(host.clickAnimation);
				host.openAccess();
				return;
			}
			case 3:
			{
				dialog_details host = (dialog_details) target;
				String photoPath = (String) payload;
				Intent intent = new Intent( host.getApplicationContext(), photo_full_screen.class );
				// The viewer receives the static userId and this one photo path, while the second
				// and third photo extras are empty strings.
				intent.putExtra( "userid", dialog_details.userId );
				intent.putExtra( "photo", photoPath );
				intent.putExtra( "photo_two", "" );
				intent.putExtra( "photo_two_st", "" );
				intent.putExtra( "photo_three", "" );
				intent.putExtra( "photo_three_st", "" );
				// Setting the static flag before the launch means rapid repeat taps start at most
				// one viewer, and a finishing host launches nothing.
				if ( !host.isFinishing() && !dialog_details.photoScreenOpened )
				{
					dialog_details.photoScreenOpened = true;
					host.startActivity(intent);
				}
				return;
			}
			case 4:
			{
				com.app.befriend.events.EventAdapter host = (com.app.befriend.events.EventAdapter) target;
				Intent intent = (Intent) payload;
				((events) v.getContext()).startIfOnline(intent);
				return;
			}
			case 5:
			{
				login_reg host = (login_reg) target;
				Animation anim = (Animation) payload;
				int messageId;
				// The offline check comes before any form check, and it shares the final
				// notification dialog with the bad-password path, differing only in message id;
				// both skip the dialog when the host is finishing.
				if ( login_reg.isOffline(host) )
				{
					if ( host.isFinishing() )
					{
						return;
					}
					messageId = R.string.error_no_internet;
				}
				else
				{
					String email = host.emailEdit.getText().toString().trim();
					String password = host.passEdit.getText().toString().trim();
					if ( email.equals("") || !email.contains(".") || !email.contains("@") || email.length() < 10 )
					{
						host.emailEdit.startAnimation(anim);
						return;
					}
					// the password needs at least five characters with letters and digits
					if ( password.length() >= 5 && password.matches(".*[a-zA-Z].*") && password.matches(".*\\d.*") )
					{
						if ( !host.agreeCheckBox.isChecked() )
						{
							host.agreeCheckBox.startAnimation(anim);
							return;
						}
						// Every input is disabled and the done button is replaced by the progress
						// bar before the runnable is posted, so the form cannot be edited or
						// resubmitted during the 2000 ms wait.
						host.showPassIcon.setEnabled(false);
						host.emailEdit.setEnabled(false);
						host.passEdit.setEnabled(false);
						host.hidePassIcon.setEnabled(false);
						host.backButton.setEnabled(false);
						host.agreeCheckBox.setEnabled(false);
						host.doneButton.setVisibility(View.INVISIBLE);
						host.progressBar.setVisibility(View.VISIBLE);
						new Handler( Looper.getMainLooper() ).postDelayed( new LoginRegisterRunnable( host, email, password ), 2000L );
						return;
					}
					if ( host.isFinishing() )
					{
						return;
					}
					messageId = R.string.reg_err_pass;
				}
				host.showDialog( host.getString(R.string.notification), host.getString(messageId), false );
				return;
			}
			case 6:
			{
				main host = (main) target;
				Dialog dialog = (AlertDialog) payload;
				dialog.dismiss();
				// rate_app is recorded even when the host is finishing and the store is therefore
				// not opened.
				host.prefsEditor.putBoolean( "rate_app", true );
				host.prefsEditor.apply();
				if ( !host.isFinishing() )
				{
					host.openMarket( host.getString(R.string.var_app_store) );
				}
				return;
			}
			case 7:
			{
				main.CardAdapter host = (main.CardAdapter) target;
				main.CardAdapter.CardHolder holder = (main.CardAdapter.CardHolder) payload;
				View favoritesView = holder.favoriteButton;
				// The adapter's context must be the main activity, and the click animation plays
				// whether or not favorites opens.
				main outer = (main) host.getContext();
				favoritesView.startAnimation(outer.clickAnimation);
				// actionInProgress works like photoScreenOpened: it is set before the launch and
				// gates repeat taps.
				if ( !outer.isFinishing() && !main.actionInProgress )
				{
					main.actionInProgress = true;
					outer.startActivity( new Intent( outer.getApplicationContext(), favorites.class ) );
				}
				return;
			}
			case 8:
			{
				my_card.adapter host = (my_card.adapter) target;
				my_card.adapter.ViewHolder holder = (my_card.adapter.ViewHolder) payload;
				my_card outer = (my_card) host.getContext();
				Animation plusAnim = AnimationUtils.loadAnimation( outer.getApplicationContext(), R.anim.rotate );
				holder.addPhotoButton.startAnimation(plusAnim);
				// loadCount is set to 2 before the finishing check, so it changes even when no
				// picker or permission request follows; the matching RetryActionListener branch
				// sets 3.
				my_card.loadCount = 2;
				if ( outer.isFinishing() )
				{
					return;
				}
				boolean readGranted;
				// With read access granted the picker opens at once; otherwise
				// READ_EXTERNAL_STORAGE is requested with request code 3, and this click opens no
				// picker.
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
			case 9:
			{
				settings_act host = (settings_act) target;
				CheckBox checkBox = (CheckBox) payload;
				if ( checkBox.isChecked() )
				{
					// no_push exists only while the box is unchecked; checking the box removes the
					// key rather than storing false.
					host.prefsEditor.remove("no_push");
				}
				else
				{
					host.prefsEditor.putBoolean( "no_push", true );
				}
				host.prefsEditor.apply();
				return;
			}
			default:
			{
				welcome host = (welcome) target;
				Animation anim = (Animation) payload;
				// The refresh animation starts immediately, and a DeferredLaunch with argument 3
				// is posted to run 500 ms later on the main thread.
				host.refreshImage.startAnimation(anim);
				new Handler( Looper.getMainLooper() ).postDelayed( new androidx.activity.DeferredLaunch( 3, host ), 500L );
			}
		}
	}
}
