/*
 * Runs the splash screen. onCreate picks the next activity from the "activity" extra, sizes text
 * for small screens, and stores device, OS and GMT-offset strings in static fields and
 * preferences. On first run it also makes a random user id, its hash and a promo code, then posts
 * a delayed DeferredTask. onResume checks connectivity and, when online, proceedToLaunch either
 * fades the texts and posts a DeferredOpen or sends the launch POST. getParams reads the static
 * fields, so onCreate must fill them before any request is sent.
 */
package com.app.befriend;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.emoji2.text.DeferredOpen;
import androidx.fragment.app.RequestHelpers;

import b4.RequestStamp;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.listeners.DialogButtonListener;
import app.listeners.MultiActionListener;

import java.util.TimeZone;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.callbacks.DispatchCallback;
import app.callbacks.UiCallbackRouter;

import tasks.DeferredTask;

public class welcome extends AppCompatActivity {	
    /**
     * Static identity and device strings, filled in onCreate and sent as POST fields by
     * sendLaunchRequest.
     */
    public static String userId = "";
    public static String userHash = "";
    public static String gmtOffset = "+00";
    public static String osModel = "";
    public static String phoneModel = "";
	/**
	 * Reset to false on every onResume; nothing in this class sets it to true.
	 */
	public static boolean launchInProgress = false;
	
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    /**
     * Static target activity: main by default, replaced in onCreate when the launch extras name
     * dialogs or events.
     */
    public static Intent nextIntent;
    
    public ImageView refreshImage;
    public TextView captionText;
    public TextView descText;
    public TextView descText2;

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public final void onCreate(Bundle b) {
        super.onCreate(b);

        setContentView(com.app.befriend.R.layout.welcome);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Switch the app-wide night mode to 1 and reapply it to every live delegate
        AppCompatDelegate.setDefaultNightMode(1);

        try {
            // Turns on immersive-sticky with a hidden navigation bar through reflection; any
            // failure is only printed, and onCreate carries on.
            View.class.getMethod("setSystemUiVisibility", int.class).invoke(getWindow().getDecorView(),
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }

        prefs = getSharedPreferences(getString(com.app.befriend.R.string.app_settings), 0);
        editor = prefs.edit();

        final Animation rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), com.app.befriend.R.anim.rotate);

        nextIntent = new Intent(this, main.class);
        try {
            final Bundle bActivity = getIntent().getExtras();
            if (bActivity != null && !bActivity.isEmpty()) {
                // A non-empty bundle with no "activity" key gives null here, so trim throws, the
                // catch prints it and main stays the target. Matching is trimmed and
                // case-insensitive, e.g. " Events " opens events.
                String sActivity = bActivity.getString("activity");
                if (sActivity.trim().equalsIgnoreCase("dialogs")) nextIntent = new Intent(this, dialogs.class);
                if (sActivity.trim().equalsIgnoreCase("events")) nextIntent = new Intent(this, events.class);

                bActivity.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        captionText = findViewById(com.app.befriend.R.id.text_welcome_caption);
        
        descText = findViewById(com.app.befriend.R.id.text_welcome_desc);
        
        descText2 = findViewById(com.app.befriend.R.id.text_welcome_desc2);
               
        
        refreshImage = findViewById(com.app.befriend.R.id.img_welcome_refresh);
        
        refreshImage.setVisibility(View.INVISIBLE);
        refreshImage.setOnClickListener(new MultiActionListener(10, this, rotateAnimation));
                       
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);       
        
        final int iWidthScreenResolution = metrics.widthPixels;
        final int iHeightScreenResolution = metrics.heightPixels;

        // Physical size in inches is pixels over dpi on each axis; e.g. 1080x1920 at 480 dpi gives
        // 2.25 by 4.0, a 4.59-inch diagonal that rounds to 5, so the sizes below stay unchanged.
        final double dWidthScreenInch = iWidthScreenResolution / (double) metrics.xdpi;
        final double dHeightScreenInch = iHeightScreenResolution / (double) metrics.ydpi;

        final double dDiagonalScreenInch = Math.sqrt(Math.pow(dWidthScreenInch, 2) + Math.pow(dHeightScreenInch, 2));
        final long dUnitScreenInch = Math.round(dDiagonalScreenInch);

        // Only a rounded diagonal of 4 or less, meaning a real diagonal under 4.5 inches, shrinks
        // the caption to 26 sp and both descriptions to 14 sp.
        if (dUnitScreenInch < 5.0) {
        	captionText.setTextSize(26);
        	descText.setTextSize(14);
        	descText2.setTextSize(14);
        }
        
        final String osModel1 = "Android: " + Build.VERSION.SDK_INT + " (" + Build.VERSION.RELEASE + ")";
        // E.g. SDK 33 with release 13 gives "Android:_33_(13)"; spaces become underscores.
        osModel = (capitalizeFirst(osModel1).replace(" ","_")).trim();

        String sPhoneModel1 = Build.MANUFACTURER;
        String sPhoneModel2 = Build.MODEL;
        
        // When the model already begins with the manufacturer (a case-sensitive check), only the
        // model is used and its spaces are kept; otherwise e.g. "google" and "Pixel 7" become
        // "Google_Pixel_7".
        if (sPhoneModel2.startsWith(sPhoneModel1)) phoneModel = capitalizeFirst(sPhoneModel2);
        else phoneModel = ((capitalizeFirst(sPhoneModel1) + " " + sPhoneModel2).replace(" ","_")).trim();

        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        Date currentLocalTime = cal.getTime();
        DateFormat date = new SimpleDateFormat("Z", Locale.getDefault());
        gmtOffset = date.format(currentLocalTime).substring(0, 3);

        editor.putString("app_os_model", osModel);
        editor.putString("app_phone_model", phoneModel);
        editor.putString("app_gmt", gmtOffset);

        // These send flags and the message counter are reset on every onCreate, not only on first
        // run.
        editor.putBoolean("support_send_base", false);
        editor.putBoolean("support_send_shp", false);
        editor.putBoolean("support_send_photo", false);

        editor.putInt("send_mess_count", 0);
        editor.putBoolean("send_mess_check", true);

        editor.apply();

        // First run only: 4 random digits followed by 16 random lowercase letters, all uppercased,
        // give a 20-character id.
        if (!prefs.contains("app_userid")) {
        	Random random = new SecureRandom();
            StringBuilder sb = new StringBuilder(4);
            for (int i1 = 0; i1 < 4; i1++) {
                sb.append("0123456789".charAt(random.nextInt("0123456789".length())));
            }

            StringBuilder sb2 = new StringBuilder(16);
            for (int i2 = 0; i2 < 16; i2++) {
                sb2.append("qwertyuiopasdfghjklzxcvbnm".charAt(random.nextInt("qwertyuiopasdfghjklzxcvbnm".length())));
            }

            userId = (sb.toString() + sb2).toUpperCase().trim();
            
            if (!userId.equalsIgnoreCase("")) {
	            // Reverses each 10-character half and lowercases it, e.g. id
	            // "1234ABCDEFGHIJKLMNOP" gives "fedcba4321ponmlkjihg".
	            userHash = new StringBuilder(userId.substring(0, 10)).reverse().toString().trim().toLowerCase()
	                + new StringBuilder(userId.substring(10, 20)).reverse().toString().toLowerCase().trim();
            }
            
            editor.putString("app_userid", userId);
            editor.putString("app_userhash", userHash);
            editor.apply();
        } else {
            userId = prefs.getString("app_userid", "");
            userHash = prefs.getString("app_userhash", "");
        }

        // Same reversal as the hash, keeping the first 6 characters, e.g. "fedcba"; both
        // substrings need a userId of at least 20 characters, which is the generated length.
        if (!prefs.contains("app_promocode")) {
            String promoCode = new StringBuilder(userId.substring(0, 10)).reverse().toString().trim().toLowerCase() +
                    new StringBuilder(userId.substring(10, 20)).reverse().toString().toLowerCase().trim();

            editor.putString("app_promocode", promoCode.substring(0, 6));
            editor.apply();
        }
        
        final Handler handler = new Handler(Looper.getMainLooper());
        // Posted on the main looper 1500 ms after onCreate; onResume does not wait for it.
        handler.postDelayed(new DeferredTask(4, this), 1500);
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        
        launchInProgress = false;
               
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);        
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        
        // No active network, or one that is neither connected nor connecting, counts as offline.
        boolean isOffline = (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting());
                
        if (isOffline) {
        	// When offline, shows the error dialog unless the activity is finishing and skips the
        	// launch step; the check runs again on the next onResume.
        	if (!isFinishing()) showErrorDialog(getString(com.app.befriend.R.string.notification), getString(com.app.befriend.R.string.error_no_internet));
            return;
        }

        proceedToLaunch();
    }
    
    /**
     * Uppercases only the first character and leaves the rest unchanged, e.g. "samsung" becomes
     * "Samsung". An empty string gives "", a string already starting in uppercase is returned as
     * is, and null throws.
     */
    public static String capitalizeFirst(String s) {
        if (s.length() < 1) return "";

        final char first = s.charAt(0);
        if (Character.isUpperCase(first)) return s;
        else return Character.toUpperCase(first) + s.substring(1);
    }
    
    public final void sendLaunchRequest() {
        // A new request queue is made on each call and passed, with this activity, to both
        // callbacks.
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Method 1 is Volley's POST; the URL is the two string resources joined with no separator.
        final StringRequest request = new StringRequest(1, getString(com.app.befriend.R.string.var_app_site) + getString(com.app.befriend.R.string.app_php_launch),
        		new DispatchCallback(14, this, requestQueue),
        		new UiCallbackRouter(14, this, requestQueue)) {
            @Override
            public final Map<String, String> getParams() {
                // Volley calls getParams when it builds the body, so the static fields are read as
                // they are at that moment. The map from paramsOf is extended with put, so it must
                // be mutable.
                Map<String, String> p = RequestHelpers.paramsOf("action", "acc_launch");

                p.put("userid", userId);
                p.put("userhash", userHash);
                p.put("phonemodel", phoneModel);
                p.put("osmodel", osModel);
                p.put("gmt", gmtOffset);
                RequestStamp.putLocaleAndTime(getResources().getConfiguration().locale, p, "locale", 1000L, "unix_time");
                p.put("lang", getString(com.app.befriend.R.string.app_lang));
                p.put("store", getString(com.app.befriend.R.string.var_app_store));
                p.put("version", getString(com.app.befriend.R.string.var_app_version));
                p.put("mod", getString(com.app.befriend.R.string.var_app_mod));
                return p;
            }

        };
        requestQueue.add(request);
    }


    
    public final void showErrorDialog(String title, String message) {
        // Non-cancelable, so back presses and outside taps do not close it; only the OK button
        // with its DialogButtonListener can act.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, com.app.befriend.R.style.DialogThemeWhite);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setIcon(com.app.befriend.R.drawable.app_icon_small_dlg);
        builder.setPositiveButton(getString(com.app.befriend.R.string.ok), new DialogButtonListener(this, 2));
        builder.show();
    }
    

    
    public final void proceedToLaunch() {
        // time_login_start is in seconds and is compared with current epoch seconds. It is not
        // written here; when it is missing, the default 0 makes the gap huge, so the fade branch
        // runs.
        final long timeStartLogin = prefs.getLong("time_login_start", 0);
        long timeCurrent = System.currentTimeMillis() / 1000;
        
        // 43200 s is 12 hours. An older start fades the texts and posts DeferredOpen after 2500
        // ms; a newer one sends the launch request right away.
        if (timeCurrent - timeStartLogin > 43200) {
        	final Animation fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), com.app.befriend.R.anim.fade);
        	captionText.startAnimation(fadeAnimation);
            descText.startAnimation(fadeAnimation);
            descText2.startAnimation(fadeAnimation);
            
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new DeferredOpen(5, this), 2500);
        } else {
        	if (!isFinishing()) 
        		sendLaunchRequest();
        }
    }

}
