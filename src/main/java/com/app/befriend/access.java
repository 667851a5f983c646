/*
 * Shows an access screen. It offers three access buttons with costs read from preferences, or an
 * active state when launched with an access date, and it animates feature lines after a short
 * delay. onCreate lays out the view and shrinks text on small screens. onResume resets the shared
 * static fields and requests badge data from the server each time the screen returns to the
 * foreground. showConfirmDialog and showInfoDialog are public so callbacks can raise yes/no and
 * informational dialogs on this activity.
 */
package com.app.befriend;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.listeners.ShortcutActionListener;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

import app.callbacks.AccessClickListener;
import app.callbacks.AnimationClickListener;
import app.callbacks.BadgesDialogClick;
import app.callbacks.BadgesRequest;
import app.callbacks.CancelDialogListener;
import app.callbacks.CountResponseCallback;
import app.callbacks.DelayedAnimationRunnable;
import app.callbacks.DialogChoiceListener2;
import app.callbacks.ErrorHandler;
import app.callbacks.MultiActionClickListener;

public class access extends AppCompatActivity {
    /**
     * These static fields outlive any single instance and can be reached from other classes.
     * onResume sets funcIndex back to 0 and badgesLoaded to false before each badge request.
     */
    public static int funcIndex = 0;
    /**
     * The costs persist across instances. When a cost key is missing from preferences, the field
     * keeps whatever value it held before.
     */
    public static int accessCost1 = 0;
    public static int accessCost2 = 0;
    public static int accessCost3 = 0;
    public static boolean badgesLoaded = false;
    public SharedPreferences prefs;
    public android.content.SharedPreferences.Editor prefsEditor;

    @SuppressLint({"SourceLockedOrientationActivity", "SetTextI18n"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.access);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Toolbar toolbar = findViewById(R.id.toolbar_access);
        toolbar.setNavigationIcon(R.drawable.icon_arrow_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new AccessClickListener(this, 0));
        prefs = getSharedPreferences(getString(R.string.app_settings), MODE_PRIVATE);
        Animation blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        ImageView accessImage = findViewById(R.id.img_access_logo);
        Animation clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.click);
        accessImage.setOnClickListener(new AnimationClickListener(accessImage, clickAnimation, 0));
        Button buttonAccess1 = findViewById(R.id.button_get_access_1);
        Button buttonAccess2 = findViewById(R.id.button_get_access_2);
        Button buttonAccess3 = findViewById(R.id.button_get_access_3);
        ImageView accessCostImage1 = findViewById(R.id.image_access_cost_1);
        ImageView accessCostImage2 = findViewById(R.id.image_access_cost_2);
        ImageView accessCostImage3 = findViewById(R.id.image_access_cost_3);
        TextView accessCostText1 = findViewById(R.id.text_access_cost_1);
        TextView accessCostText2 = findViewById(R.id.text_access_cost_2);
        TextView accessCostText3 = findViewById(R.id.text_access_cost_3);
        TextView accessPriceHint1 = findViewById(R.id.text_access_price_1_hint);
        TextView accessPriceHint2 = findViewById(R.id.text_access_price_2_hint);
        TextView accessNeedText = findViewById(R.id.txt_access_need);
        TextView accessFuncText1 = findViewById(R.id.txt_access_func1);
        TextView accessFuncText2 = findViewById(R.id.txt_access_func2);
        TextView accessFuncText3 = findViewById(R.id.txt_access_func3);
        TextView accessFuncText4 = findViewById(R.id.txt_access_func4);
        TextView accessFuncText5 = findViewById(R.id.txt_access_func5);
        TextView accessFuncText6 = findViewById(R.id.txt_access_func6);
        TextView accessFuncText7 = findViewById(R.id.txt_access_func7);
        TextView accessFuncText8 = findViewById(R.id.txt_access_func8);
        TextView accessDoneText = findViewById(R.id.txt_access_done);
        TextView accessDoneDateText = findViewById(R.id.txt_access_done_date);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        float widthDpi = displayMetrics.xdpi;
        float heightDpi = displayMetrics.ydpi;
        // Physical size is pixels divided by dots per inch. For example, 1080 by 1920 pixels at
        // 420 dpi gives about 2.57 by 4.57 inches.
        double widthInches = (double) width / widthDpi;
        double heightInches = (double) height / heightDpi;
        // For the example above, sqrt(2.57² + 4.57²) gives about 5.25 inches.
        double diagonalInches = (Math.sqrt((widthInches * widthInches) + (heightInches * heightInches)));

        // Smaller text on screens under five inches
        if (Math.round(diagonalInches) < 5) {
            // Math.round puts the cut at 4.5 inches: a 4.6-inch diagonal rounds to 5 and keeps the
            // layout sizes, while 4.4 rounds to 4. These sizes are in sp, the unit setTextSize
            // uses by default.
            accessNeedText.setTextSize(16);
            accessFuncText1.setTextSize(14);
            accessFuncText2.setTextSize(14);
            accessFuncText3.setTextSize(14);
            accessFuncText4.setTextSize(14);
            accessFuncText5.setTextSize(14);
            accessFuncText6.setTextSize(14);
            accessFuncText7.setTextSize(14);
            accessFuncText8.setTextSize(14);
            accessDoneText.setTextSize(16);
            accessDoneDateText.setTextSize(14);
        }

        Intent intent = getIntent();
        Bundle b = intent.getExtras();

        if (b != null) {
            // getInt returns 0 when blink_func is absent, so a missing value behaves like 0.
            int blinkText = b.getInt("blink_func");
            String access_date = b.getString("access_date");

            // With blink_func 0 and a non-blank date, the screen switches to its unlocked state.
            // The done texts appear, and every button, cost icon, cost text and price hint is
            // hidden.
            if (blinkText == 0 && !access_date.trim().equals("")) {
                accessImage.setImageResource(R.drawable.unlock);
                accessDoneText.setVisibility(View.VISIBLE);
                String access_msg = getString(R.string.access_active_yes) + " " + access_date;
                accessDoneDateText.setText(access_msg);
                accessDoneDateText.setVisibility(View.VISIBLE);
                buttonAccess1.setVisibility(View.GONE);
                buttonAccess2.setVisibility(View.GONE);
                buttonAccess3.setVisibility(View.GONE);
                accessCostImage1.setVisibility(View.GONE);
                accessCostImage2.setVisibility(View.GONE);
                accessCostImage3.setVisibility(View.GONE);
                accessCostText1.setVisibility(View.GONE);
                accessCostText2.setVisibility(View.GONE);
                accessCostText3.setVisibility(View.GONE);
                accessPriceHint1.setVisibility(View.GONE);
                accessPriceHint2.setVisibility(View.GONE);
            }

            // This is posted to the main looper with a 750 ms delay. It receives blinkText, the
            // blink animation and only the first six feature lines, not lines seven and eight.
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedAnimationRunnable(blinkText, accessFuncText1, blinkAnimation, accessFuncText2, accessFuncText3, accessFuncText4, accessFuncText5, accessFuncText6), 750);
        }

        // Each cost label is overwritten only when its key exists; otherwise it keeps the text
        // from the layout.
        if (prefs.contains("access_cost_1")) {
            accessCost1 = prefs.getInt("access_cost_1", 0);
            accessCostText1.setText(String.valueOf(accessCost1));
        }
        if (prefs.contains("access_cost_2")) {
            accessCost2 = prefs.getInt("access_cost_2", 0);
            accessCostText2.setText(String.valueOf(accessCost2));
        }
        if (prefs.contains("access_cost_3")) {
            accessCost3 = prefs.getInt("access_cost_3", 0);
            accessCostText3.setText(String.valueOf(accessCost3));
        }

        buttonAccess1.setOnClickListener(new MultiActionClickListener(0, access.this));
        buttonAccess2.setOnClickListener(new ShortcutActionListener(2, access.this));
        buttonAccess3.setOnClickListener(new AccessClickListener(access.this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // These are reset on every resume, including the first one after onCreate, before the new
        // badge request is queued.
        funcIndex = 0;
        badgesLoaded = false;
        RequestQueue queue = Volley.newRequestQueue(this);
        // A new Volley queue is created on each resume and passed to both callbacks. The URL is
        // the site string joined with the badges path string.
        queue.add(new BadgesRequest(access.this, getString(R.string.var_app_site) + getString(R.string.app_php_badges), new CountResponseCallback(queue, 0), new ErrorHandler(queue, 0)));
    }

    public final void showConfirmDialog(String id, String dlgTitle, String dlgMess) {
        // The dialog is non-cancelable, so back presses and outside taps cannot close it. The user
        // must press Yes, which hands id to BadgesDialogClick, or No.
        final AlertDialog.Builder builder = new AlertDialog.Builder(access.this, R.style.DialogThemeWhite);
        builder.setTitle(dlgTitle);
        builder.setMessage(dlgMess);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.app_icon_small_dlg);
        builder.setPositiveButton(getString(R.string.yes), new BadgesDialogClick(access.this, id));
        builder.setNegativeButton(getString(R.string.no), new CancelDialogListener(1));
        builder.show();
    }

    public final void showInfoDialog(String dlgTitle, String dlgMess) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(access.this, R.style.DialogThemeWhite);
        builder.setTitle(dlgTitle);
        builder.setMessage(dlgMess);
        // Like the confirm dialog, it cannot be cancelled; OK is always present.
        builder.setCancelable(false);
        builder.setIcon(R.drawable.app_icon_small_dlg);
        builder.setPositiveButton(getString(R.string.ok), new CancelDialogListener(0));

        // The buy button appears only when user_add_card is stored and short_app is not. Both
        // checks test whether the key is present, not its value.
        if (prefs.contains("user_add_card") && !prefs.contains("short_app") ) {
            builder.setNegativeButton(getString(R.string.shop_title_buy), new DialogChoiceListener2(access.this, 0));
        }

        builder.show();
    }
}
