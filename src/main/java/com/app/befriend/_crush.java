package com.app.befriend;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;

import app.listeners.RetryActionListener;
import app.listeners.ShortcutActionListener;

import base.ActivityHost;

import app.callbacks.ClickDispatcher;
import app.callbacks.CrushReportRequest;
import app.callbacks.DismissOnResponse;
import app.callbacks.ResponseHandler;

import crash.AppUtils;

import crashconfig.AppState;

import network.RequestQueue;

import queues.RequestQueueProvider;

public class _crush extends ActivityHost {

    public SharedPreferences prefs;

    public final void showErrorDetails() {
        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(this);
        AlertController.b_2 params = builder.a;
        params.d = params.a.getText(R.string.customactivityoncrash_error_activity_error_details_title);
        String details = AppUtils.getErrorDetails(this, getIntent());
        params.f = details;
        params.g = params.a.getText(R.string.customactivityoncrash_error_activity_error_details_close);
        params.h = null;
        androidx.appcompat.app.b_2 dialog = builder.a();
        dialog.show();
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
        AppState appState = AppUtils.getConfigFromIntent(getIntent());
        if (appState == null) {
            finish();
            return;
        }

        if (appState.showRestartButton && appState.restartActivityClass != null) {
            buttonRestart.setOnClickListener(new RetryActionListener(1, this, appState));
        }
        textDetails.setOnClickListener(new ShortcutActionListener(1, this));
        imageLogo.setOnClickListener(new ClickDispatcher(0, this));
        String error = AppUtils.getErrorDetails(this, getIntent());
        RequestQueue queue = RequestQueueProvider.create(this);
        queue.add(new CrushReportRequest(_crush.this, getString(R.string.var_app_site) + getString(R.string.app_php_crush), new ResponseHandler(queue, defaultFlag), new DismissOnResponse(queue, defaultFlag), error));
    }

    public static final int defaultFlag = 0;
}
