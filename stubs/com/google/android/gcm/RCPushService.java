// Stand-in for the maker's push service (no push server): on start it posts the local notification of the registered operation.
package com.google.android.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

public class RCPushService extends Service {

    public static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "push";

    private static RCGcmInappOperation operation;

    public static void setInappOperation(RCGcmInappOperation op) {
        operation = op;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (operation != null) {
            NotificationInfo info = operation.getLocalActiveNotificationInfo(this);
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, info.ticker,
                        NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(this, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(this);
            }
            builder.setSmallIcon(operation.getIconDrawableId())
                    .setLargeIcon(info.icon)
                    .setTicker(info.ticker)
                    .setContentTitle(info.ticker)
                    .setContentText(info.content)
                    .setContentIntent(info.intent)
                    .setAutoCancel(true);
            nm.notify(NOTIFICATION_ID, builder.build());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
