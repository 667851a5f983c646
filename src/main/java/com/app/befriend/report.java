/*
 * Lets the user send a report about another user. onCreate reads report_id, report_userid and
 * report_mess from the launching intent and gives the text field, send button and both ids to the
 * button's listener; without extras it closes at once. showDialog builds a non-cancelable dialog
 * whose OK listener gets the activity and a caller-chosen code. reportSent is cleared every time
 * the screen resumes.
 */
package com.app.befriend;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import app.callbacks.ActionClickListener4;
import app.callbacks.DialogChoiceListener;
import app.callbacks.ViewClickDispatcher;

import androidx.appcompat.app.AppCompatActivity;

public class report extends AppCompatActivity {
	public Animation shakeAnimation;

	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;

	/**
	 * Nothing in this class sets it to true; onResume sets it to false each time.
	 */
	public static boolean reportSent;

	/**
	 * Back presses and outside taps do not close this dialog; only OK does, and its
	 * DialogChoiceListener is given code.
	 */
	public final void showDialog(String title, String message, int code) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogThemeWhite);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setIcon(R.drawable.app_icon_small_dlg);
		// OK button
		DialogInterface.OnClickListener ok_button = new DialogChoiceListener(this, code, 1);
		builder.setPositiveButton(getString(R.string.ok), ok_button);
		builder.show();
	}

	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.report);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Toolbar toolbar = findViewById(R.id.toolbar_report);
		toolbar.setNavigationIcon(R.drawable.icon_arrow_back);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new ViewClickDispatcher(9, this));
		prefs = getSharedPreferences(getString(R.string.app_settings), 0);
		prefsEditor = prefs.edit();
		shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_left_right);
		Button sendReportButton = findViewById(R.id.button_report_send);
		EditText reportEditText = findViewById(R.id.edit_report_text);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String report_id = extras.getString("report_id");
			String report_userid = extras.getString("report_userid");
			String report_mess = extras.getString("report_mess");
			// A non-blank message is shown read-only. A blank one leaves the field empty and
			// editable for the user's own text.
			if (!report_mess.trim().equals("")) {
				reportEditText.setText(report_mess);
				reportEditText.setEnabled(false);
			}
			sendReportButton.setOnClickListener(new ActionClickListener4(this, reportEditText, sendReportButton, report_id, report_userid));
		}
		else {
			// Close the "Report" activity
			finish();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		reportSent = false;
	}
}
