/*
 * Runs the password-reset screen in portrait with hidden navigation. It has a single email field,
 * filled from the saved user_email setting when that key exists. The continue button's tap goes to
 * a RetryActionListener built with this activity and a shake animation. The controls are public
 * fields and showDialog is public, so code holding this activity can reach them.
 */
package com.app.befriend;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.RetryActionListener;

public class login_res extends AppCompatActivity {

    // VARIABLES
    public android.content.SharedPreferences prefs;
    public android.content.SharedPreferences.Editor prefsEditor;
    public ImageView backButton;
    public EditText emailEdit;
    public Button continueButton;
    public ProgressBar progressBar;
    public static int state;

    /**********************************************************************************************/

    // NORMAL ALERT DIALOG, FINISHES CURRENT ACTIVITY DEPENDING ON RESPONSE (BOOLEAN VARIABLE)
    public final void showDialog(String titleText, String messageText, final boolean finishing) {
        // The dialog can only be dismissed with OK. With finishing true, that press also closes
        // this screen; otherwise the screen stays open.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogThemeWhite);
        builder.setTitle(titleText);
        builder.setMessage(messageText);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.app_icon_small_dlg);
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            if (finishing) login_res.this.finish();
        });
        builder.show();
    }

    /**********************************************************************************************/

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_res);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        try {
            // The immersive flags are set by reflection. Any failure is printed and ignored, so
            // the screen still loads, just without hidden navigation.
            View.class.getMethod("setSystemUiVisibility", Integer.TYPE).invoke(getWindow().getDecorView(), View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // SHARED PREFERENCES INIT
        prefs = getSharedPreferences(getString(R.string.app_settings), Context.MODE_PRIVATE);
        // ANIMATIONS
        Animation shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_left_right);
        // INTERFACE INIT
        progressBar = findViewById(R.id.progress_res);
        // The progress bar starts hidden and only the listener can change it.
        progressBar.setVisibility(View.INVISIBLE);
        emailEdit = findViewById(R.id.edit_res_email);
        // The saved email is copied in only when its key exists. With no key, the field keeps the
        // layout's text, and the empty default is never reached because contains is checked first.
        if (prefs.contains("user_email")) emailEdit.setText(prefs.getString("user_email", ""));
        backButton = findViewById(R.id.login_res_back);
        backButton.setOnClickListener(v -> finish());
        continueButton = findViewById(R.id.button_res_done);
        // The button label is set in code, which overrides any label from the layout.
        continueButton.setText(getString(R.string.countinue));
        // Taps are handled by a RetryActionListener built with the code 6, this activity and the
        // shake animation.
        continueButton.setOnClickListener(new RetryActionListener(6, this, shakeAnimation));
    }
}
