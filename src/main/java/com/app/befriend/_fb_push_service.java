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

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import collection.IndexedMap;
import collection.SimpleIndexedMap;

import messaging.NotificationData;
import messaging.PushMessage;

import notifications.NotificationBuilder;

public class _fb_push_service extends FirebaseMessagingService {
    public final Integer notificationId = 1;

    @Override
    public final void e() {
    }

    @Override
    public final void d(PushMessage remoteMessage) {
        PushMessage.Content content = remoteMessage.content;
        Bundle bundle = remoteMessage.bundle;
        if (content == null && NotificationData.isNotification(bundle)) {
            remoteMessage.content = new PushMessage.Content(new NotificationData(bundle));
        }

        content = remoteMessage.content;
        if (remoteMessage.data == null) {
            IndexedMap<String, String> dataMap = new IndexedMap<>();
            Iterator it = bundle.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                Object value = bundle.get(key);
                if ((value instanceof String)) {
                    String stringValue = (String) value;
                    if ((!key.startsWith("google.")) && (!key.startsWith("gcm.")) && (!key.equals("from")) && (!key.equals("message_type")) && (!key.equals("collapse_key"))) {
                        dataMap.put(key, stringValue);
                    }
                }
            }
            remoteMessage.data = dataMap;
        }
        SimpleIndexedMap data = remoteMessage.data;

        SharedPreferences prefs = getSharedPreferences(getString(R.string.app_settings), MODE_PRIVATE);
        if (prefs.contains("no_push")) {
            return;
        }

        if (data.size > 0 && content != null) {
            try {
                String userId = (String) data.getOrDefault("userid", null);
                String activityName = (String) data.getOrDefault("activity", null);
                if (userId != null && activityName != null) {
                    if (userId.trim().equalsIgnoreCase("") || activityName.trim().equalsIgnoreCase("")) {
                        return;
                    }

                    boolean blocked = false;

                    if (prefs.contains("block_ids")) {
                        Set<String> set = prefs.getStringSet("block_ids", new HashSet<>());
                        for (String id : set) {
                            if (id.contains(userId)) {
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

    public final void showNotification(PushMessage.Content content, String activityName, Bitmap bitmap) {
        Intent intent = new Intent(this, welcome.class);

        if (!activityName.trim().equalsIgnoreCase("")) {
            if (activityName.trim().equalsIgnoreCase("dialogs")) {
                intent = new Intent(this, dialogs.class);
            }
            if (activityName.trim().equalsIgnoreCase("events")) {
                intent = new Intent(this, events.class);
            }
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int sdkInt = Build.VERSION.SDK_INT;
        PendingIntent activity = PendingIntent.getActivity(this, notificationId, intent, (sdkInt >= 23) ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationBuilder builder = new NotificationBuilder(this, getString(R.string.default_notification_channel_id));
        builder.category = "service";
        String title = content.title;
        builder.contentTitle = NotificationBuilder.limitLength(title);
        builder.contentText = NotificationBuilder.limitLength(content.body);
        builder.setAutoCancel(true);
        Notification notification = builder.notification;
        CharSequence appName = getString(R.string.app_name);
        notification.tickerText = NotificationBuilder.limitLength(appName);
        builder.setSound(defaultUri);
        builder.secondaryText = NotificationBuilder.limitLength(title);
        notification.when = System.currentTimeMillis();
        builder.color = getResources().getColor(R.color.color_white);
        int ledColor = -1;
        notification.ledARGB = ledColor;
        notification.ledOnMS = 1000;
        notification.ledOffMS = 300;
        notification.flags = notification.flags & ~Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_SHOW_LIGHTS;
        notification.vibrate = new long[]{0, 1000, 500, 1000};

        notification.icon = R.drawable.app_icon_small_dlg;

        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
            builder.contentIntent = activity;
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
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
            long[] vibrationPattern = {100, 200, 300, 400, 500};
            notificationChannel.setVibrationPattern(vibrationPattern);
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(notificationId, builder.build());
    }

}
