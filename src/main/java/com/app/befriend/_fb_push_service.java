/*
 * Receives Firebase Cloud Messaging pushes and turns qualifying ones into a local notification.
 * onMessageReceived checks stored preferences for a global opt-out and for a set of blocked sender
 * ids. It requires both a data and a notification payload with non-blank userid and activity
 * fields, optionally downloads a large icon, and then calls showNotification. showNotification
 * picks the activity to open from the activity field, builds the notification, creates the channel
 * on newer Android versions and posts it under one fixed id.
 */
package com.app.befriend;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import compat.NotificationChannels;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import androidx.core.app.NotificationCompat;

public class _fb_push_service extends FirebaseMessagingService {
    /**
     * Serves as both the PendingIntent request code and the notification id, so each new push
     * replaces the previous notification instead of stacking.
     */
    public final Integer notificationId = 1;

    @Override
    public final void onDeletedMessages() {
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        RemoteMessage.Notification content = remoteMessage.getNotification();
        Map<String, String> data = remoteMessage.getData();

        SharedPreferences prefs = getSharedPreferences(getString(R.string.app_settings), MODE_PRIVATE);
        // Only the presence of the key matters: any value stored under no_push turns all
        // notifications off.
        if (prefs.contains("no_push")) {
            return;
        }

        // Data-only messages and messages with an empty data map are ignored. Any exception below
        // is caught and only printed, which drops the message.
        if (data.size() > 0 && content != null) {
            try {
                String userId = (String) data.getOrDefault("userid", null);
                String activityName = (String) data.getOrDefault("activity", null);
                if (userId != null && activityName != null) {
                    // Values that are blank after trimming, such as "  ", end processing silently,
                    // just like missing keys.
                    if (userId.trim().equalsIgnoreCase("") || activityName.trim().equalsIgnoreCase("")) {
                        return;
                    }

                    boolean blocked = false;

                    if (prefs.contains("block_ids")) {
                        // A sender is skipped when its userid exactly matches any stored id. This
                        // comparison is case-sensitive, unlike the blank checks above.
                        Set<String> set = prefs.getStringSet("block_ids", new HashSet<>());
                        for (String id : set) {
                            if (id.equals(userId)) {
                                blocked = true;
                                break;
                            }
                        }
                    }

                    if (blocked) {
                        return;
                    }

                    Bitmap bitmap = null;
                    try {
                        String iconUrl = (String) data.getOrDefault("icon", null);
                        // A missing, empty or failing icon leaves bitmap null, and the
                        // notification is still shown, only without a large icon.
                        if (iconUrl != null) {
                            if (!iconUrl.equalsIgnoreCase("")) {
                                try {
                                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(iconUrl).openConnection();
                                    httpURLConnection.setDoInput(true);
                                    httpURLConnection.connect();
                                    bitmap = BitmapFactory.decodeStream(httpURLConnection.getInputStream());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    showNotification(content, activityName, bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void showNotification(RemoteMessage.Notification content, String activityName, Bitmap bitmap) {
        Intent intent = new Intent(this, welcome.class);

        // Only "dialogs" and "events", trimmed and case-insensitive, change the target; any other
        // value opens welcome.
        if (!activityName.trim().equalsIgnoreCase("")) {
            if (activityName.trim().equalsIgnoreCase("dialogs")) {
                intent = new Intent(this, dialogs.class);
            }
            if (activityName.trim().equalsIgnoreCase("events")) {
                intent = new Intent(this, events.class);
            }
        }

        // If the target activity is already in the task, the activities above it are closed rather
        // than a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int sdkInt = Build.VERSION.SDK_INT;
        // Reusing request code 1 with FLAG_UPDATE_CURRENT rewrites the extras of the existing
        // PendingIntent. FLAG_IMMUTABLE exists only from API 23, which is why the SDK check is
        // needed.
        PendingIntent activity = PendingIntent.getActivity(this, notificationId, intent, (sdkInt >= 23) ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id));
        builder.setCategory("service");
        String title = content.getTitle();
        builder.setContentTitle(title);
        builder.setContentText(content.getBody());
        builder.setAutoCancel(true);
        CharSequence appName = getString(R.string.app_name);
        builder.setTicker(appName);
        builder.setSound(defaultUri);
        builder.setSubText(title);
        builder.setWhen(System.currentTimeMillis());
        builder.setColor(getResources().getColor(R.color.color_white));
        // -1 is 0xFFFFFFFF, which is opaque white. The LED is on for 1000 ms and off for 300 ms.
        int ledColor = -1;
        builder.setLights(ledColor, 1000, 300);
        // The pattern starts with a wait and then alternates: wait 0 ms, vibrate 1000 ms, pause
        // 500 ms, vibrate 1000 ms.
        builder.setVibrate(new long[]{0, 1000, 500, 1000});

        builder.setSmallIcon(R.drawable.app_icon_small_dlg);

        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }
        builder.setContentIntent(activity);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 the channel's sound, lights, vibration and importance govern the
        // notification, and the builder's equivalents are ignored. Creating a channel whose id
        // already exists does not rebuild its user-visible behaviour.
        if (sdkInt >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.default_notification_channel_id), getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(getString(R.string.notification));
            if (sdkInt >= 29) {
                NotificationChannels.configure(notificationChannel);
            }

            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationChannel.canShowBadge();
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(getColor(R.color.white));
            notificationChannel.enableVibration(true);
            // Read as wait 100, vibrate 200, wait 300, vibrate 400, wait 500 milliseconds.
            long[] vibrationPattern = {100, 200, 300, 400, 500};
            notificationChannel.setVibrationPattern(vibrationPattern);
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(notificationId, builder.build());
    }

}
