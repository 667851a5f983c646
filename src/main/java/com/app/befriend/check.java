/*
 * Drives a portrait screen with three visual states: an intro with description texts and a start
 * button, an input state with a search field and find button, and a searching state with a
 * spinner, the goal text and a cancel image. showSearching and showInput switch between the last
 * two. onCreate picks the starting state from the check_goal setting: a non-blank stored goal
 * opens the searching state, and anything else opens the intro. Clicks are handed to listener
 * objects that carry a number and this activity. The static stopped flag is cleared each time the
 * screen resumes.
 */
package com.app.befriend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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

import androidx.appcompat.widget.Toolbar;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ClickDispatcher;
import app.callbacks.ViewClickDispatcher;

import app.listeners.MultiActionListener;
import app.listeners.RetryActionListener;
import app.listeners.ShortcutActionListener;

public class check extends AppCompatActivity {

    public TextView needText, descText1, descText2, descText3, descText4, titleText, waitText, goalText;
    public Button   startButton, findButton;
    public EditText findEdit;
    public ProgressBar           findProgress;
    public Animation             shakeAnimation;
    public CircleImageView       cancelImage;
    public ImageView             logoImage, findImage;
    public SharedPreferences        preferences;
    public SharedPreferences.Editor editor;
    /**
     * Static, so every instance shares it; onResume sets it back to false.
     */
    public static boolean           stopped        = false;

    /**
     * Switches to the searching state. The logo, intro texts, start button, title, search field
     * and find button are hidden, and the spinner, wait text, goal text, find image and cancel
     * image are shown. INVISIBLE keeps each hidden view's space, so the layout does not shift
     * between states.
     */
    public final void showSearching() {
        logoImage.setVisibility(View.INVISIBLE);
        needText.setVisibility(View.INVISIBLE);
        descText1.setVisibility(View.INVISIBLE);
        descText2.setVisibility(View.INVISIBLE);
        descText3.setVisibility(View.INVISIBLE);
        descText4.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        titleText.setVisibility(View.INVISIBLE);
        needText.setVisibility(View.INVISIBLE);
        descText1.setVisibility(View.INVISIBLE);
        descText2.setVisibility(View.INVISIBLE);
        descText3.setVisibility(View.INVISIBLE);
        descText4.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        titleText.setVisibility(View.INVISIBLE);
        findEdit.setVisibility(View.INVISIBLE);
        findButton.setVisibility(View.INVISIBLE);
        findProgress.setVisibility(View.VISIBLE);
        waitText.setVisibility(View.VISIBLE);
        goalText.setVisibility(View.VISIBLE);
        findImage.setVisibility(View.VISIBLE);
        cancelImage.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to the input state. The logo, title, search field and find button are shown, and
     * the intro texts, start button and every searching-state view are hidden.
     */
    public final void showInput() {
        logoImage.setVisibility(View.VISIBLE);
        needText.setVisibility(View.INVISIBLE);
        descText1.setVisibility(View.INVISIBLE);
        descText2.setVisibility(View.INVISIBLE);
        descText3.setVisibility(View.INVISIBLE);
        descText4.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        titleText.setVisibility(View.VISIBLE);
        findEdit.setVisibility(View.VISIBLE);
        findButton.setVisibility(View.VISIBLE);
        findProgress.setVisibility(View.INVISIBLE);
        waitText.setVisibility(View.INVISIBLE);
        goalText.setVisibility(View.INVISIBLE);
        findImage.setVisibility(View.INVISIBLE);
        cancelImage.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Toolbar toolbar = findViewById(R.id.toolbar_check);
        toolbar.setNavigationIcon(R.drawable.icon_arrow_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ViewClickDispatcher(0, this));
        preferences = getSharedPreferences(getString(R.string.app_settings), Context.MODE_PRIVATE);
        editor = preferences.edit();
        shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_left_right);
        logoImage = findViewById(R.id.img_check_logo);
        // One click animation object is shared by the logo listener and the cancel listener.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.click);
        logoImage.setOnClickListener(new MultiActionListener(1, this, animation));
        needText = findViewById(R.id.txt_check_need);
        descText1 = findViewById(R.id.txt_check_desc1);
        descText2 = findViewById(R.id.txt_check_desc2);
        descText3 = findViewById(R.id.txt_check_desc3);
        descText4 = findViewById(R.id.txt_check_desc4);
        startButton = findViewById(R.id.button_check_start);
        titleText = findViewById(R.id.text_check_title);
        findEdit = findViewById(R.id.edit_check_find);
        findButton = findViewById(R.id.button_check_find);
        findImage = findViewById(R.id.image_check_find);
        findProgress = findViewById(R.id.progress_check_find);
        waitText = findViewById(R.id.text_check_wait);
        goalText = findViewById(R.id.text_check_goal);
        cancelImage = findViewById(R.id.cimage_check_cancel);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen diagonal in inches; smaller text below five inches
        double x = (double) displayMetrics.widthPixels / displayMetrics.xdpi;
        double y = (double) displayMetrics.heightPixels / displayMetrics.ydpi;
        double dp = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        // Below the rounded five-inch mark, eight texts shrink, in sp: the need text to 16, the
        // four descriptions to 14, and the title, wait and goal texts to 18.
        if (Math.round(dp) < 5) {
            needText.setTextSize(16);
            descText1.setTextSize(14);
            descText2.setTextSize(14);
            descText3.setTextSize(14);
            descText4.setTextSize(14);
            titleText.setTextSize(18);
            waitText.setTextSize(18);
            goalText.setTextSize(18);
        }
        // The cancel listener is attached in every state, though the cancel image is visible only
        // while searching.
        cancelImage.setOnClickListener(new RetryActionListener(2, this, animation));
        // A stored goal means a search is already running
        if (preferences.contains("check_goal")) {
            // The key being present is not enough: a stored goal that is empty or only whitespace
            // falls through to the intro state.
            String goal = preferences.getString("check_goal", "");
            if (!goal.trim().equalsIgnoreCase("")) {
                goalText.setText(goal);
                showSearching();
                // The find button gets the same ClickDispatcher tag 2 here as in both intro
                // branches.
                findButton.setOnClickListener(new ClickDispatcher(2, this));
            } else {
                // Intro state. The start button gets its listener only in the intro branches, so
                // when a stored goal opens the searching state, onCreate attaches none to it.
                logoImage.setVisibility(View.VISIBLE);
                needText.setVisibility(View.VISIBLE);
                descText1.setVisibility(View.VISIBLE);
                descText2.setVisibility(View.VISIBLE);
                descText3.setVisibility(View.VISIBLE);
                descText4.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.INVISIBLE);
                findEdit.setVisibility(View.INVISIBLE);
                findButton.setVisibility(View.INVISIBLE);
                findProgress.setVisibility(View.INVISIBLE);
                waitText.setVisibility(View.INVISIBLE);
                goalText.setVisibility(View.INVISIBLE);
                findImage.setVisibility(View.INVISIBLE);
                cancelImage.setVisibility(View.INVISIBLE);
                startButton.setOnClickListener(new ShortcutActionListener(4, this));
                findButton.setOnClickListener(new ClickDispatcher(2, this));
            }
        } else {
            // No check_goal key at all gives the same intro state and listeners as a blank stored
            // goal.
            logoImage.setVisibility(View.VISIBLE);
            needText.setVisibility(View.VISIBLE);
            descText1.setVisibility(View.VISIBLE);
            descText2.setVisibility(View.VISIBLE);
            descText3.setVisibility(View.VISIBLE);
            descText4.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.INVISIBLE);
            findEdit.setVisibility(View.INVISIBLE);
            findButton.setVisibility(View.INVISIBLE);
            findProgress.setVisibility(View.INVISIBLE);
            waitText.setVisibility(View.INVISIBLE);
            goalText.setVisibility(View.INVISIBLE);
            findImage.setVisibility(View.INVISIBLE);
            cancelImage.setVisibility(View.INVISIBLE);
            startButton.setOnClickListener(new ShortcutActionListener(4, this));
            findButton.setOnClickListener(new ClickDispatcher(2, this));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Cleared every time the screen returns to the foreground, including the first start.
        stopped = false;
    }
}
