/*
 * Shows the privacy page on a portrait screen. It sets up the toolbar and back arrow, picks the
 * page address from the device language, then hands the text view and progress bar to a background
 * thread running PrivacyPageReader.
 */
package com.app.befriend;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.emoji2.text.PrivacyPageReader;

import app.listeners.ShortcutActionListener;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class privacy extends AppCompatActivity {
	public String privacyUrl;

	public static final int DEFAULT_FLAG = 0;

	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.privacy);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Toolbar toolbar = findViewById(R.id.toolbar_privacy);
		toolbar.setNavigationIcon(R.drawable.icon_arrow_back);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new ShortcutActionListener(11, this));
		TextView privacyText = findViewById(R.id.privacy_text);
		ProgressBar progressBar = findViewById(R.id.progress_privacy);
		progressBar.setVisibility(View.VISIBLE);
		// The Russian page is the default. It is replaced by the English page unless the
		// lowercased default language contains "ru", so "ru" keeps privacy_ru and "en" switches to
		// privacy_en.
		privacyUrl = getString(R.string.var_app_site) + getString(R.string.privacy_ru);
		String get_loc = Locale.getDefault().getLanguage();
		if (!get_loc.trim().toLowerCase().contains("ru")) {
			privacyUrl = getString(R.string.var_app_site) + getString(R.string.privacy_en);
		}

		// privacyUrl is settled before the thread starts, and the progress bar is already visible
		// by then.
		new Thread(new PrivacyPageReader(this, privacyText, progressBar, 1)).start();
	}
}
