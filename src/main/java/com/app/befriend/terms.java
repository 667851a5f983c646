/*
 * Shows the terms screen locked to portrait, with a toolbar that acts as the action bar and whose
 * back arrow runs the default back handling, so tapping it closes the screen just like the system
 * back key.
 */
package com.app.befriend;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

public class terms extends AppCompatActivity {

	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.terms);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Toolbar toolbar = findViewById(R.id.toolbar_terms);
		toolbar.setNavigationIcon(R.drawable.icon_arrow_back);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(v -> onBackPressed());
	}
}
