/*
 * At process start, initializes Firebase and then replaces the crash handler's global
 * configuration. The replacement is a copy of the current settings that sends restarts to welcome
 * and crash screens to _crush.
 */
package com.app.befriend;

import android.app.Application;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.google.firebase.FirebaseApp;

public class _app extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(getApplicationContext());
        // Copy the current crash settings and point them at this app's activities
        CaocConfig appState = CustomActivityOnCrash.getConfig();
        CaocConfig appState2 = new CaocConfig();
        appState2.setBackgroundMode(1);
        appState2.setEnabled(appState.isEnabled());
        appState2.setShowErrorDetails(appState.isShowErrorDetails());
        appState2.setShowRestartButton(appState.isShowRestartButton());
        appState2.setLogErrorOnRestart(appState.isLogErrorOnRestart());
        appState2.setTrackActivities(appState.isTrackActivities());
        appState2.setMinTimeBetweenCrashesMs(appState.getMinTimeBetweenCrashesMs());
        appState2.setErrorDrawable(appState.getErrorDrawable());
        appState2.setRestartActivityClass(welcome.class);
        appState2.setErrorActivityClass(_crush.class);
        // The new config takes effect only once it is set here. Any field not copied above keeps
        // the default of a freshly constructed CaocConfig.
        CustomActivityOnCrash.setConfig(appState2);
    }
}
