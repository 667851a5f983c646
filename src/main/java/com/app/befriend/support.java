/*
 * Collects a support message and an e-mail address and hands both fields, with the apply button,
 * to SubmitClickListener2 for sending. Callers pass a "hint" for the message field and a "type"
 * that is stored in the static sendType, which defaults to "support_send_base". A saved
 * "user_email" pre-fills the address field. showAlert shows a non-cancelable dialog, and whether
 * its OK button also closes this screen depends on the finishActivity argument.
 */
package com.app.befriend;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.DialogFinishListener;
import app.callbacks.ViewClickDispatcher;
import app.callbacks.SubmitClickListener2;

//активность, которая отправляет сообщения в поддержку

public class support extends AppCompatActivity {

    //переменные
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public Animation animation;
    /**
     * Static, so a type set by one launch remains for a later launch that passes a blank type or
     * no extras at all.
     */
    public static String sendType = "support_send_base";

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.support);

        //принудительная ориентация - портрет
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //кнопки в верхней панели
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_support);
        toolbar.setNavigationIcon(R.drawable.icon_arrow_back);
        setSupportActionBar(toolbar);
        // The back arrow is handled by ViewClickDispatcher with code 11.
        toolbar.setNavigationOnClickListener(new ViewClickDispatcher(11, this));

        //настройки приложения
        prefs =  getSharedPreferences(getString(R.string.app_settings), Context.MODE_PRIVATE);

        //анимация
        animation = AnimationUtils.loadAnimation(getApplicationContext(),  R.anim.shake_left_right);
        //---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

        //основная информация окна
        final Button applyButton = (Button) findViewById(R.id.button_apply_support);
        final EditText messageEdit = (EditText) findViewById(R.id.support_edit);
        final EditText emailEdit = (EditText) findViewById(R.id.support_email);

        //тип запроса
        Bundle arguments = getIntent().getExtras();

        // Blank or whitespace-only values leave the layout's own hint and the current sendType
        // unchanged.
        if (arguments != null) {
            String hint = arguments.getString("hint");
            String type = arguments.getString("type");

            if (!hint.trim().equalsIgnoreCase("")) messageEdit.setHint(hint);
            if (!type.trim().equalsIgnoreCase("")) sendType = type;
        }
        //------------------------------------------------------------------------------------------------------------------------------------------------------------

        //если указан email, выводим его
        if (prefs.contains("user_email")) {
            // The field is pre-filled only when the key exists, so the empty default is never used
            // in that branch.
            emailEdit.setText(prefs.getString("user_email", ""));
        }
        //------------------------------------------------------------------------------------------------------------------------------------------------------------

        applyButton.setOnClickListener(new SubmitClickListener2(this, messageEdit, emailEdit, applyButton, 1));
        //-----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    }

    public final void showAlert(String title, String message, boolean finishActivity){

        //message box
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(support.this,  R.style.DialogThemeWhite);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.app_icon_small_dlg);
        // finishActivity is passed to DialogFinishListener with code 1, so the caller of showAlert
        // decides whether OK also closes the screen.
        builder.setPositiveButton(getString(R.string.ok), new DialogFinishListener(this, finishActivity, 1));

        builder.show();
    }
    //--------------------------------------------------------------------------------------------------------------------------------------------------------
}
