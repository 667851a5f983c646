/*
 * Shows a small window with two community images and a close button, and
 * setFinishOnTouchOutside(false) keeps it open when the user taps outside it. Each image gets its
 * own listener, which receives the shared click animation and the app preferences, and the close
 * button gets ClickDispatcher code 9. openUri is the public helper that opens a link in whichever
 * app handles ACTION_VIEW.
 */
package com.app.befriend;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CallGroupClickListener;
import app.callbacks.VkLinkClickListener;
import app.callbacks.ClickDispatcher;

public class social extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social);

        setFinishOnTouchOutside(false);

        //загружаем настройки
        SharedPreferences prefs = getSharedPreferences(getString(R.string.app_settings), MODE_PRIVATE);

        //анимация нажатия
        final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.click);
        //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

        //группы в соцсетях
        final CircleImageView telImg = (CircleImageView) findViewById(R.id.social_tel_img);
        final CircleImageView vkImg = (CircleImageView) findViewById(R.id.social_vk_img);
        Button closeButton = findViewById(R.id.button_social_close);

        // Both listeners share the single Animation instance loaded above.
        telImg.setOnClickListener(new CallGroupClickListener(this, telImg, animation, prefs));
        vkImg.setOnClickListener(new VkLinkClickListener(this, vkImg, animation, prefs));
        closeButton.setOnClickListener(new ClickDispatcher(9, this));
        //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    }

    public final void openUri(Uri uri) {

        //переход на ссылку
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            // No launch is attempted while the activity is finishing.
            if (!isFinishing()) {
                startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();

            //если ссылка не открылась, повторяем попытку в новой задаче
            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(uri)));
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                if (!isFinishing()) {
                    startActivity(intent2);
                }
            } catch (ActivityNotFoundException e2) {
                e2.printStackTrace();
            }
        }
    }
}
