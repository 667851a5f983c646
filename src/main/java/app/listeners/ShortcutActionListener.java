/*
 * Turns a view click into one of sixteen actions selected by caseId. Target is cast per case,
 * except that ids 5 and 12 take their activity from the clicked view's context. Ids 0 to 14 cover
 * crash-report display, navigation, back presses and guarded launches, and any other id toggles
 * password visibility on a TextInputLayout. The crash branch builds an AlertDialog whose Copy
 * button is a DialogButtonListener with id 0. Launch branches check that the host is not finishing
 * and that a static flag is clear, then set the flag before starting the activity.
 */
package app.listeners;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;

import com.app.befriend.R;
import com.app.befriend._crush;
import com.app.befriend.access;
import com.app.befriend.badges;
import com.app.befriend.check;
import com.app.befriend.contact;
import com.app.befriend.events;
import com.app.befriend.login_reg;
import com.app.befriend.main;
import com.app.befriend.my_gifts;
import com.app.befriend.online;
import com.app.befriend.privacy;
import com.app.befriend.rating;
import com.app.befriend.settings_act;
import com.app.befriend.shp;
import com.app.befriend.shp_process;
import com.app.befriend.social;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.google.android.material.textfield.TextInputLayout;

public final class ShortcutActionListener implements View.OnClickListener
{
	public final int caseId;
	public final Object target;

	public ShortcutActionListener( int caseId, Object target )
	{
		this.caseId = caseId;
		this.target = target;
	}

	@Override
	public final void onClick( View v )
	{
		switch ( caseId )
		{
			case 0:
			{
				DefaultErrorActivity host = (DefaultErrorActivity) target;
				int requestCode = 0;
				AlertDialog.Builder builder = new AlertDialog.Builder(host);
				AlertDialog.Builder params = builder;
				params.setTitle(R.string.customactivityoncrash_error_activity_error_details_title);
				// The message is the full error report read from the activity's intent, the same
				// text that the Copy button puts on the clipboard.
				params.setMessage( CustomActivityOnCrash.getAllErrorDetailsFromIntent( host, host.getIntent() ) );
				params.setPositiveButton(R.string.customactivityoncrash_error_activity_error_details_close, null);
				DialogButtonListener copyListener = new DialogButtonListener( host, 0 );
				params.setNeutralButton(R.string.customactivityoncrash_error_activity_error_details_copy, copyListener);
				AlertDialog dialog = builder.create();
				dialog.show();
				// The message view is looked up only after show(), and the crash library's text
				// size is applied to it; a null view keeps the default size.
				TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
				if ( messageView != null )
				{
					messageView.setTextSize( TypedValue.COMPLEX_UNIT_PX, host.getResources().getDimension(R.dimen.customactivityoncrash_error_activity_error_details_text_size) );
				}
				return;
			}
			case 1:
			{
				_crush host = (_crush) target;
				int requestCode = _crush.defaultFlag;
				host.showErrorDetails();
				return;
			}
			case 2:
			{
				access host = (access) target;
				int index = access.funcIndex;
				int cost = access.accessCost2;
				String message;
				// With enough badges the six_month confirmation is offered; otherwise, for
				// example, cost 5 with index 3 gives the need-badges text, then " 5 ", the caption
				// and a period.
				if ( ( index >= cost ) )
				{
					if ( !host.isFinishing() )
					{
						host.showConfirmDialog( "six_month", host.getString(R.string.access_get_2), host.getString(R.string.access_get_ok_2) );
					}
				}
				else
				{
					if ( !host.isFinishing() )
					{
						message = host.getString(R.string.access_need_badges) + " " + cost + " " + host.getString(R.string.badges_caption_) + ".";
						host.showInfoDialog( host.getString(R.string.access_get_2), message );
					}
				}
				return;
			}
			case 3:
			{
				badges activity = (badges) target;
				String message;
				int typeCode;
				// The checks run in order (offline, then no user_add_card, then no
				// user_have_card), mapping to typeCode 0, 1 or 2 for showAlert, and each alert
				// path returns early if the activity is finishing.
				if ( badges.isOffline( activity.getApplicationContext() ) )
				{
					if ( !activity.isFinishing() )
					{
						typeCode = 0;
						message = activity.getString(R.string.error_no_internet);
					}
					else
					{
						return;
					}
				}
				else
				{
					if ( !activity.prefs.contains("user_add_card") )
					{
						if ( !activity.isFinishing() )
						{
							typeCode = 1;
							message = activity.getString(R.string.alert_rating);
						}
						else
						{
							return;
						}
					}
					else
					{
						if ( !activity.prefs.contains("user_have_card") )
						{
							if ( !activity.isFinishing() )
							{
								typeCode = 2;
								message = activity.getString(R.string.alert_no_have_card);
							}
							else
							{
								return;
							}
						}
						else
						{
							// With both prefs present, rating opens only while the static
							// AccessLaunched flag is clear.
							if ( activity.isFinishing() || badges.AccessLaunched )
							{
								return;
							}
							badges.AccessLaunched = true;
							Intent intent = new Intent( activity.getApplicationContext(), rating.class );
							activity.startActivity(intent);
							return;
						}
					}
				}
				activity.showAlert( activity.getString(R.string.notification), message, typeCode );
				return;
			}
			case 4:
			{
				check host = (check) target;
				host.showInput();
				return;
			}
			case 5:
			{
				// The activity comes from the clicked view's context, not from target, so the view
				// must belong to a contact activity.
				contact host = (contact) v.getContext();
				host.openFullScreenPhoto();
				return;
			}
			case 6:
			{
				events host = (events) target;
				host.onBackPressed();
				return;
			}
			case 7:
			{
				login_reg activity = (login_reg) target;
				if ( !login_reg.isOffline( activity.getApplicationContext() ) )
				{
					// When online, privacy opens only while login_reg.resumed is clear; when
					// offline, a no-internet dialog shows instead.
					if ( !activity.isFinishing() && !login_reg.resumed )
					{
						login_reg.resumed = true;
						Intent intent = new Intent( activity.getApplicationContext(), privacy.class );
						activity.startActivity(intent);
					}
				}
				else
				{
					if ( !activity.isFinishing() )
					{
						activity.showDialog( activity.getString(R.string.notification), activity.getString(R.string.error_no_internet), false );
					}
				}
				return;
			}
			case 8:
			{
				main host = (main) target;
				host.sideMenu.openMenu(0);
				return;
			}
			case 9:
			{
				my_gifts host = (my_gifts) target;
				host.onBackPressed();
				return;
			}
			case 10:
			{
				online host = (online) target;
				host.onBackPressed();
				return;
			}
			case 11:
			{
				privacy host = (privacy) target;
				int requestCode = privacy.DEFAULT_FLAG;
				host.onBackPressed();
				return;
			}
			case 12:
			{
				// The activity comes from the view's context, and the contactOpened flag keeps
				// badges from opening twice.
				rating activity = (rating) v.getContext();
				if ( !activity.isFinishing() && !rating.contactOpened )
				{
					rating.contactOpened = true;
					Intent intent = new Intent( activity.getApplicationContext(), badges.class );
					activity.startActivity(intent);
				}
				return;
			}
			case 13:
			{
				settings_act host = (settings_act) target;
				if ( !host.isFinishing() && !settings_act.settingsChanged )
				{
					settings_act.settingsChanged = true;
					Intent intent = new Intent( host, social.class );
					host.startActivity(intent);
				}
				return;
			}
			case 14:
			{
				shp activity = (shp) target;
				String title;
				// messageId starts as the no-internet text, so the offline path sets only a title;
				// the shop-closed path overrides it with shop_disable.
				int messageId = R.string.error_no_internet;
				if ( shp.isOffline( activity.getApplicationContext() ) )
				{
					if ( activity.isFinishing() )
					{
						return;
					}
					title = activity.getString(R.string.notification);
				}
				else
				{
					// With the shop open, the click either starts shp_process for purchase 4 or,
					// without pay_link_3, does nothing; this path never shows an alert.
					if ( shp.shopOpen )
					{
						if ( activity.prefs.contains("pay_link_3") )
						{
							Intent intent = new Intent( activity, shp_process.class );
							// Missing badge and cost prefs fall back to "3300" and "1000".
							intent.putExtra( "badges", activity.prefs.getString( "pay_badges_3", "3300" ) );
							intent.putExtra( "cost", activity.prefs.getString( "pay_cost_3", "1000" ) );
							intent.putExtra( "link", activity.prefs.getString( "pay_link_3", "" ) );
							intent.putExtra( "purchase_id", "4" );
							if ( !activity.isFinishing() && !shp.supportStarted )
							{
								shp.supportStarted = true;
								activity.startActivity(intent);
							}
						}
						return;
					}
					if ( activity.isFinishing() )
					{
						return;
					}
					title = activity.getString(R.string.notification);
					messageId = R.string.shop_disable;
				}
				activity.showAlert( title, activity.getString(messageId) );
				return;
			}
			default:
			{
				TextInputLayout host = (TextInputLayout) target;
				if ( host.getEditText() != null )
				{
					// The caret position is read before the transformation changes and restored
					// afterward, so toggling keeps the cursor in place; a negative value is not
					// restored.
					int selectionEnd = host.getEditText().getSelectionEnd();
					boolean isPasswordHidden = false;
					if ( ( host.getEditText() != null ) && ( host.getEditText().getTransformationMethod() instanceof PasswordTransformationMethod ) )
					{
						isPasswordHidden = true;
					}
					// A hidden password becomes plain text through a null method, and any other
					// state, including no method, becomes hidden.
					host.getEditText().setTransformationMethod( !isPasswordHidden ? PasswordTransformationMethod.getInstance() : null );
					if ( selectionEnd >= 0 )
					{
						host.getEditText().setSelection(selectionEnd);
					}
					host.refreshEndIconDrawableState();
				}
			}
		}
	}
}
