/*
 * Runs the sign-up screen in portrait with hidden navigation: an email field, a password field
 * with show and hide icons, a consent checkbox, and privacy and terms links. The done button's tap
 * goes to a MultiActionListener built with this activity and a shake animation. The controls are
 * kept in public fields, and enableControls, showDialog and isOffline are public, so code holding
 * this activity can reach them. The static resumed flag is cleared each time the screen resumes
 * and set just before a finishing dialog closes it.
 */
package com.app.befriend;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.MultiActionListener;

public class login_reg extends AppCompatActivity {

    // VARIABLES
    public android.content.SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Static, so every instance shares it. onResume sets it to false, and showDialog sets it to
     * true right before finishing.
     */
    public static boolean resumed;
    public ImageView backButton;
    public EditText emailEdit;
    public EditText passEdit;
    public ImageView showPassIcon;
    public ImageView hidePassIcon;
    public Button doneButton;
    public ProgressBar progressBar;
    public CheckBox agreeCheckBox;

    /**********************************************************************************************/

    // ANIMATED ELEMENTS (INPUTS, BUTTONS, ETC) REACTIVATION LAYOUT
    public final void enableControls() {
        backButton.setEnabled(true);
        emailEdit.setEnabled(true);
        passEdit.setEnabled(true);
        agreeCheckBox.setEnabled(true);
        showPassIcon.setEnabled(true);
        hidePassIcon.setEnabled(true);
        doneButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**********************************************************************************************/

    // NORMAL ALERT DIALOG, FINISHES CURRENT SCREEN DEPENDING ON BOOLEAN VARIABLE
    public final void showDialog(String titleText, String messageText, final boolean finishing) {
        // The dialog can only be closed with its OK button because cancelling is off. With
        // finishing true, OK sets resumed and closes this screen. With finishing false, OK only
        // closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogThemeWhite);
        builder.setTitle(titleText);
        builder.setMessage(messageText);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.app_icon_small_dlg);
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            if (finishing) {
                resumed = true;
                finish();
            }
        });
        builder.show();
    }

    /**********************************************************************************************/

    // CHECK IF THERE IS INTERNET CONNECTION OR NOT (TRUE WHEN OFFLINE)
    public static boolean isOffline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // True when getActiveNetworkInfo returns null, which means no active network, or when the
        // active network is neither connected nor connecting.
        return activeNetwork == null || !activeNetwork.isConnectedOrConnecting();
    }

    /**********************************************************************************************/

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_reg);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        try {
            // The immersive flags are set by reflection. Any exception is printed and ignored, so
            // the screen still opens, only without hidden navigation.
            View.class.getMethod("setSystemUiVisibility", Integer.TYPE).invoke(getWindow().getDecorView(), View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // SHARED PREFERENCES INIT
        prefs = getSharedPreferences(getString(R.string.app_settings), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // ANIMATIONS
        Animation shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_left_right);
        // INTERFACE INIT
        progressBar = findViewById(R.id.progress_reg);
        progressBar.setVisibility(View.INVISIBLE);
        agreeCheckBox = findViewById(R.id.checkbox_reg_agree);
        emailEdit = findViewById(R.id.edit_reg_email);
        passEdit = findViewById(R.id.edit_reg_pass);
        backButton = findViewById(R.id.login_reg_back);
        // The back arrow only closes this screen and saves nothing.
        backButton.setOnClickListener(v -> finish());
        TextView privacyText = findViewById(R.id.text_login_reg_privacy);
        privacyText.setOnClickListener(v -> Toast.makeText(getApplicationContext(), getString(R.string.privacy_popup), Toast.LENGTH_LONG).show());
        TextView termsText = findViewById(R.id.text_login_reg_terms);
        // The terms link opens the terms screen on top of this one, so the form stays underneath.
        termsText.setOnClickListener(v -> startActivity(new Intent(this, terms.class)));
        showPassIcon = findViewById(R.id.image_reg_pass_show);
        hidePassIcon = findViewById(R.id.image_reg_pass_hide);
        // Only the hide icon is visible at first. Each icon's tap changes the mask and swaps which
        // of the two icons is shown.
        showPassIcon.setVisibility(View.INVISIBLE);
        hidePassIcon.setVisibility(View.VISIBLE);
        showPassIcon.setOnClickListener(view -> {
            // A null transformation shows the password as plain text.
            passEdit.setTransformationMethod(null);
            showPassIcon.setVisibility(View.INVISIBLE);
            hidePassIcon.setVisibility(View.VISIBLE);
        });
        hidePassIcon.setOnClickListener(v -> {
            // A fresh PasswordTransformationMethod masks the characters again without changing the
            // typed text.
            passEdit.setTransformationMethod(new PasswordTransformationMethod());
            showPassIcon.setVisibility(View.VISIBLE);
            hidePassIcon.setVisibility(View.INVISIBLE);
        });
        doneButton = findViewById(R.id.button_reg_done);
        // The tap is handled by a MultiActionListener built with the code 5, this activity and the
        // shake animation.
        doneButton.setOnClickListener(new MultiActionListener(5, this, shakeAnimation));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Cleared each time the screen comes to the front.
        resumed = false;
    }
}
