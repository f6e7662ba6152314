/*
 * Posts a single status-bar notification built from the icon, title and text fixed at
 * construction. On Android O and later a "message" channel is created first and the builder is
 * bound to it. notify(intent) stores a PendingIntent that later notifyed() calls reuse, and each
 * post replaces whatever is shown under id 1.
 */
package com.gallevex.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 状态栏通知（id 为 1）：notify(intent) 带点击跳转发出，notifyed() 按已有设置再发出，cancel(id) 取消
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "message";
    private static final int NOTIFY_ID = 1;
    private final Context context;
    private final NotificationManager manager;
    private final int icon;
    private final String title;
    private final String text;
    private PendingIntent contentIntent;

    public NotificationUtils(Context context, int icon, String title, String text) {
        this.context = context;
        this.icon = icon;
        this.title = title;
        this.text = text;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps one channel, so every instance can
            // run this.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public void notifyed() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        // Auto-cancel removes the notification when the user taps it.
        builder.setSmallIcon(icon).setContentTitle(title).setContentText(text).setAutoCancel(true);
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        manager.notify(NOTIFY_ID, builder.build());
    }

    public void notify(Intent intent) {
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls update one PendingIntent
        // with the latest intent's extras; FLAG_IMMUTABLE stops other apps from changing it.
        contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notifyed();
    }

    public void cancel(int id) {
        manager.cancel(id);
    }
}
