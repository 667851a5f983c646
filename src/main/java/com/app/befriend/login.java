/*
 * Shows the login form and posts the credentials to the server. onCreate binds the views, wires
 * each control to a callback object that gets this activity and a numeric code, and puts the
 * screen into its login layout with showLoginView. requestLogin builds a Volley POST whose
 * parameters are assembled only when Volley asks for them: the email, an MD5 hex digest of the
 * password, and any device and session values found in prefs. The server reply and any error go to
 * the handler objects passed in. The public fields and helpers (enableInputs, showDialog,
 * showLoginView) give those handlers a way to change the screen.
 */
package com.app.befriend;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.callbacks.DialogButtonClickListener;
import app.callbacks.DialogDismissListener;
import app.callbacks.LoginClickListener;
import app.callbacks.LoginNavClick;
import app.callbacks.NavigationClick;
import app.callbacks.ResultHandler2;
import app.callbacks.ServerResponseHandler;
import app.callbacks.SubmitClickListener;
import app.callbacks.MultiActionClickListener2;

public class login extends AppCompatActivity {
    public static boolean autoFillSuppressed = false, forceUpdate = false;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public EditText emailEdit, passwordEdit, verifyEdit;
    public Button doneButton, confirmButton;
    public TextView captionText, registerText, termsText, privacyText, privacyAgreeText, verifyText, forgotPasswordText;
    public ImageView showPassIcon, hidePassIcon, verifyBackButton;
    public ProgressBar loginProgress, confirmProgress;
    public Animation shakeAnimation;

    /**
     * Returns true when there is no active network at all, or when the active one is neither
     * connected nor connecting. A null NetworkInfo is treated as unavailable.
     */
    public static boolean isNetworkUnavailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return !(networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * Left empty, so the back key does nothing and the user cannot leave this screen that way.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * A new request queue is created on every call. Method 1 is Volley's POST. The URL is the site
     * string followed by the login script string.
     */
    public void requestLogin(final String email, final String password) {
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        StringRequest r = new StringRequest(1, getString(R.string.var_app_site) + getString(R.string.app_php_login),
                new ServerResponseHandler(this, requestQueue, email, 1), new ResultHandler2(this, requestQueue, 4)) {

            // Volley calls this when it sends the request, so prefs and the resources are read
            // then, not when requestLogin is called.
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("action", "acc_login");
                params.put("email", email);

                // If MD5 is unavailable, the exception is only printed and the password is sent as
                // an empty string.
                String md5Password = "";
                try {
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    md.update(password.getBytes());

                    byte byteData[] = md.digest();

                    StringBuilder hexString = new StringBuilder();
                    for (byte aByteData : byteData) {
                        // Masking with 0xff turns the signed byte into 0..255, so -1 becomes "ff"
                        // rather than a negative value. Single-digit results are left-padded, so
                        // 0x0a becomes "0a". The result is always 32 lowercase hex characters.
                        StringBuilder hex = new StringBuilder(Integer.toHexString(0xff & aByteData));
                        while (hex.length() < 2) {
                            hex.insert(0, "0");
                        }
                        hexString.append(hex);
                    }

                    md5Password = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

                params.put("pass", md5Password);

                // Each optional value is sent only if its key exists in prefs, so the server may
                // receive any subset of userid, userhash, osmodel, phonemodel, gmt and token.
                if (prefs.contains("app_userid")) {
                    params.put("userid", prefs.getString("app_userid", ""));
                }
                if (prefs.contains("app_userhash")) {
                    params.put("userhash", prefs.getString("app_userhash", ""));
                }
                if (prefs.contains("app_os_model")) {
                    params.put("osmodel", prefs.getString("app_os_model", ""));
                }
                if (prefs.contains("app_phone_model")) {
                    params.put("phonemodel", prefs.getString("app_phone_model", ""));
                }
                if (prefs.contains("app_gmt")) {
                    params.put("gmt", prefs.getString("app_gmt", "+00"));
                }
                if (prefs.contains("app_fb_token")) {
                    params.put("token", prefs.getString("app_fb_token", ""));
                }

                params.put("locale", getResources().getConfiguration().locale.toString());
                // The timestamp is in whole seconds, from milliseconds divided by 1000.
                params.put("unix_time", String.valueOf(System.currentTimeMillis() / 1000L));
                params.put("lang", getString(R.string.app_lang));

                params.put("store", getString(R.string.var_app_store));

                // App version
                params.put("version", getString(R.string.var_app_version));

                // app mod
                params.put("mod", getString(R.string.var_app_mod));

                return params;
            }
        };
        requestQueue.add(r);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The flags are set by reflection, so a missing method or a failed call is only logged,
        // and the screen still loads with the system bars showing.
        try {
            // hide navigation, immersive sticky
            View.class
                    .getMethod("setSystemUiVisibility", Integer.TYPE)
                    .invoke(getWindow().getDecorView(),
                            0x00002 | 0x01000);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // prefs must be assigned here, before onResume and requestLogin read it.
        prefs = getSharedPreferences(getString(R.string.app_settings), Context.MODE_PRIVATE);

        shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_left_right);

        captionText = findViewById(R.id.text_login_caption);

        loginProgress = findViewById(R.id.progress_login);
        confirmProgress = findViewById(R.id.progress_login_confirm);
        confirmProgress.setVisibility(View.INVISIBLE);
        loginProgress.setVisibility(View.INVISIBLE);

        emailEdit = findViewById(R.id.edit_login_email);
        passwordEdit = findViewById(R.id.edit_login_pass);
        verifyEdit = findViewById(R.id.edit_login_verify);
        doneButton = findViewById(R.id.button_login_done);
        confirmButton = findViewById(R.id.button_login_confirm);
        confirmButton.setOnClickListener(new LoginClickListener(this, 0));
        privacyAgreeText = findViewById(R.id.text_login_privacyagree);
        verifyText = findViewById(R.id.text_login_verify);
        verifyBackButton = findViewById(R.id.login_verify_back);
        verifyBackButton.setOnClickListener(new LoginNavClick(this, 0));
        privacyText = findViewById(R.id.text_login_privacy);
        termsText = findViewById(R.id.text_login_terms);
        registerText = findViewById(R.id.text_login_reg);
        forgotPasswordText = findViewById(R.id.text_login_fogotpass);
        showPassIcon = findViewById(R.id.image_login_pass_show);
        hidePassIcon = findViewById(R.id.image_login_pass_hide);

        showLoginView();

        // This runs after showLoginView, which makes both icons visible. Calling them in the other
        // order would leave the show icon visible.
        showPassIcon.setVisibility(View.INVISIBLE);
        hidePassIcon.setVisibility(View.VISIBLE);

        // The same rounded diagonal as in the filter screen is used, so under 5 means a rounded
        // value of 4 or less.
        if(screenDiagonalInchesParam()<5){
            verifyText.setTextSize(14);
        }

        privacyText.setOnClickListener(new NavigationClick(this, 0));
        termsText.setOnClickListener(new SubmitClickListener(this, 0));
        showPassIcon.setOnClickListener(new MultiActionClickListener2(2, this));
        hidePassIcon.setOnClickListener(new LoginClickListener(this, 1));
        registerText.setOnClickListener(new LoginNavClick(this, 1));
        forgotPasswordText.setOnClickListener(new NavigationClick(this, 1));

        if(screenDiagonalInchesParam()<5){
            registerText.setTextSize(15);
            forgotPasswordText.setTextSize(15);

            privacyAgreeText.setTextSize(11);
            privacyText.setTextSize(11);
            termsText.setTextSize(11);
        }

        doneButton.setOnClickListener(new SubmitClickListener(this, 1));
    }

    /**
     * Computes the diagonal with Pythagoras on the width and height in inches, each pixel count
     * divided by its axis dpi, and rounds it to a whole number.
     */
    public double screenDiagonalInchesParam(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        double x = Math.pow((double) dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow((double) dm.heightPixels / dm.ydpi, 2);

        return Math.round(Math.sqrt(y + x));
    }

    /**
     * Turns the form back on after a request, and swaps the progress spinner for the done button.
     * verifyEdit and confirmButton are not touched here.
     */
    public void enableInputs() {
        emailEdit.setEnabled(true);
        passwordEdit.setEnabled(true);
        forgotPasswordText.setEnabled(true);
        registerText.setEnabled(true);
        showPassIcon.setEnabled(true);
        hidePassIcon.setEnabled(true);
        termsText.setEnabled(true);
        privacyText.setEnabled(true);

        doneButton.setVisibility(View.VISIBLE);
        loginProgress.setVisibility(View.INVISIBLE);
    }

    /**
     * The dialog cannot be cancelled, so only its buttons close it. The update button is added
     * only when showGetUpdateButton is true.
     */
    public void showDialog(String title, String message, boolean showGetUpdateButton) {
        AlertDialog.Builder d = new AlertDialog.Builder(this, R.style.DialogThemeWhite);
        d.setTitle(title);
        d.setMessage(message);
        d.setCancelable(false);
        d.setIcon(R.drawable.app_icon_small_dlg);
        d.setPositiveButton(getString(R.string.ok), new DialogDismissListener(3));

        if (showGetUpdateButton) {
            d.setNegativeButton(getString(R.string.update), new DialogButtonClickListener(this, 1));
        }

        d.show();
    }

    /**
     * Puts the screen into login mode, hiding the verification field, its text, its back button
     * and the confirm button and spinner. The verification text is also cleared. Email, password,
     * links and both password icons are shown.
     */
    public void showLoginView() {
        captionText.setText(getString(R.string.login_caption));
        doneButton.setVisibility(View.VISIBLE);

        verifyText.setText("");
        verifyEdit.setVisibility(View.INVISIBLE);
        verifyText.setVisibility(View.INVISIBLE);
        privacyText.setVisibility(View.VISIBLE);
        termsText.setVisibility(View.VISIBLE);
        emailEdit.setVisibility(View.VISIBLE);
        passwordEdit.setVisibility(View.VISIBLE);
        registerText.setVisibility(View.VISIBLE);
        forgotPasswordText.setVisibility(View.VISIBLE);

        hidePassIcon.setVisibility(View.VISIBLE);
        showPassIcon.setVisibility(View.VISIBLE);

        verifyBackButton.setVisibility(View.INVISIBLE);

        confirmButton.setVisibility(View.INVISIBLE);
        confirmProgress.setVisibility(View.INVISIBLE);

        privacyAgreeText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reset on every return to the screen, so the suppression lasts only until the activity is
        // resumed again.
        autoFillSuppressed = false;

        // Only the email is restored from prefs, and only when it was saved before. The password
        // field is never pre-filled.
        if (prefs.contains("user_email"))
            emailEdit.setText(prefs.getString("user_email", ""));
    }
}
