package com.app.befriend;

import android.app.Application;

import crash.AppUtils;

import crashconfig.AppState;

import startup.AppInitializer;

public class _app extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        AppInitializer.initialize(getApplicationContext());
        // Copy the current crash settings and point them at this app's activities
        AppState appState = AppUtils.config;
        AppState appState2 = new AppState();
        appState2.backgroundMode = 1;
        appState2.enabled = appState.enabled;
        appState2.showErrorDetails = appState.showErrorDetails;
        appState2.showRestartButton = appState.showRestartButton;
        appState2.logErrorOnRestart = appState.logErrorOnRestart;
        appState2.trackActivities = appState.trackActivities;
        appState2.minTimeBetweenCrashesMs = appState.minTimeBetweenCrashesMs;
        appState2.errorDrawable = appState.errorDrawable;
        appState2.restartActivityClass = welcome.class;
        appState2.errorActivityClass = _crush.class;
        AppUtils.config = appState2;
    }
}
