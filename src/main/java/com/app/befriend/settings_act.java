/*
 * Builds the settings screen: shows the app version, sets the push checkbox from stored
 * preferences, and attaches a listener to the back arrow and each option. Push, support, social,
 * update, account deletion and exit are each handled by a listener object built with a code and
 * this activity. settingsChanged is a static flag cleared on every resume. showDialog gives a
 * non-cancelable message dialog with one OK button.
 */
package com.app.befriend;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.callbacks.ClickDispatcher;
import app.callbacks.DialogCancelListener;
import app.callbacks.MultiActionClickListener;
import app.callbacks.MultiActionClickListener2;
import app.callbacks.SettingsClickListener;
import app.listeners.MultiActionListener;
import app.listeners.ShortcutActionListener;

import androidx.appcompat.app.AppCompatActivity;

public class settings_act extends AppCompatActivity {
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;

	/**
	 * Nothing in this class sets it to true; onResume sets it to false each time the screen comes
	 * back.
	 */
	public static boolean settingsChanged;

	/**
	 * Back presses and outside taps cannot close the dialog, so the OK button with its
	 * DialogCancelListener is the only way out.
	 */
	public final void showDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogThemeWhite);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setIcon(R.drawable.app_icon_small_dlg);
		// OK button
		DialogInterface.OnClickListener dialog_click_listener = new DialogCancelListener(3);
		builder.setPositiveButton(getString(R.string.ok), dialog_click_listener);
		builder.show();
	}

	@SuppressLint({"SourceLockedOrientationActivity", "SetTextI18n"})
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings_act);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Toolbar toolbar = findViewById(R.id.toolbar_settings);
		toolbar.setNavigationIcon(R.drawable.icon_arrow_back);
		setSupportActionBar(toolbar);
		// The back arrow and the delete-account option share SettingsClickListener and differ only
		// by the second argument, 0 or 1.
		toolbar.setNavigationOnClickListener(new SettingsClickListener(this, 0));
		// Mode 0 opens app_settings privately, and one editor is created here for this activity's
		// lifetime.
		prefs = getSharedPreferences(getString(R.string.app_settings), 0);
		prefsEditor = prefs.edit();
		CheckBox pushCheckBox = findViewById(R.id.checkbox_sett_push);
		TextView deleteAccText = findViewById(R.id.text_sett_deleteacc);
		TextView exitText =findViewById(R.id.text_sett_exit);
		TextView versionText = findViewById(R.id.text_sett_version);
		TextView updateText = findViewById(R.id.text_sett_update);
		TextView supportText = findViewById(R.id.text_sett_support);
		TextView socialText = findViewById(R.id.text_sett_social);

		// Show app version
		versionText.setText("ver. " + getString(R.string.var_app_version));
		// Push notifications are on unless "no_push" is stored
		if (prefs.contains("no_push")) {
			// The value stored under "no_push" is never read, only its presence. The box shows
			// checked again only after the key is removed.
			pushCheckBox.setChecked(false);
		}
		else {
			pushCheckBox.setChecked(true);
		}
		// The listener is given the checkbox along with the activity.
		pushCheckBox.setOnClickListener(new MultiActionListener(9, this, pushCheckBox));
		// Support
		supportText.setOnClickListener(new MultiActionClickListener(8, this));
		// Social networks
		socialText.setOnClickListener(new ShortcutActionListener(13, this));
		// Update
		updateText.setOnClickListener(new ClickDispatcher(8, this));
		// Delete user account
		deleteAccText.setOnClickListener(new SettingsClickListener(this, 1));
		// Exit
		exitText.setOnClickListener(new MultiActionClickListener2(10, this));
	}

	@Override
	public final void onResume() {
		super.onResume();

		settingsChanged = false;
	}
}
