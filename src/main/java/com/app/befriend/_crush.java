/*
 * Shows the crash screen. It reads the crash configuration and error details carried in its launch
 * intent, wires its clickable views, and posts the full error text to a server endpoint through a
 * Volley queue. showErrorDetails shows the same text in a dialog. If the intent carries no
 * configuration, the activity closes before reporting anything.
 */
package com.app.befriend;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.listeners.RetryActionListener;
import app.listeners.ShortcutActionListener;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ClickDispatcher;
import app.callbacks.CrushReportRequest;
import app.callbacks.DismissOnResponse;
import app.callbacks.ResponseHandler;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

public class _crush extends AppCompatActivity {

    public SharedPreferences prefs;

    public final void showErrorDetails() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(builder.getContext().getText(R.string.customactivityoncrash_error_activity_error_details_title));
        String details = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent());
        builder.setMessage(details);
        builder.setPositiveButton(builder.getContext().getText(R.string.customactivityoncrash_error_activity_error_details_close), null);
        AlertDialog dialog = builder.create();
        dialog.show();
        // The message view exists only after show() builds the dialog, so the size is applied
        // afterwards. Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel value that
        // getDimension returns.
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextSize(0, getResources().getDimension(R.dimen.customactivityoncrash_error_activity_error_details_text_size));
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._crush);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        prefs = getSharedPreferences(getString(R.string.app_settings), MODE_PRIVATE);
        Button buttonRestart = findViewById(R.id.button_crush_restart);
        TextView textDetails = findViewById(R.id.text_crush_caption);
        ImageView imageLogo = findViewById(R.id.image_crush_logo);
        CaocConfig appState = CustomActivityOnCrash.getConfigFromIntent(getIntent());
        // A launch without crash data yields no config, so there is nothing to show or report.
        if (appState == null) {
            finish();
            return;
        }

        // The restart button gets no listener unless restarting is enabled and a target activity
        // is set, so in that case tapping it does nothing.
        if (appState.isShowRestartButton() && appState.getRestartActivityClass() != null) {
            buttonRestart.setOnClickListener(new RetryActionListener(1, this, appState));
        }
        textDetails.setOnClickListener(new ShortcutActionListener(1, this));
        imageLogo.setOnClickListener(new ClickDispatcher(0, this));
        String error = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent());
        RequestQueue queue = Volley.newRequestQueue(this);
        // The URL joins two string resources. The same queue and defaultFlag are handed to both
        // the success and the error callback, along with the full error text.
        queue.add(new CrushReportRequest(_crush.this, getString(R.string.var_app_site) + getString(R.string.app_php_crush), new ResponseHandler(queue, defaultFlag), new DismissOnResponse(queue, defaultFlag), error));
    }

    public static final int defaultFlag = 0;
}
