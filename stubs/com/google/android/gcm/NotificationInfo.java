// Stand-in for the maker's push library: content of one local notification.
package com.google.android.gcm;

import android.app.PendingIntent;
import android.graphics.Bitmap;

public class NotificationInfo {

    public final PendingIntent intent;
    public final String ticker;
    public final String content;
    public final Bitmap icon;

    public NotificationInfo(PendingIntent intent, String ticker, String content, Bitmap icon) {
        this.intent = intent;
        this.ticker = ticker;
        this.content = content;
        this.icon = icon;
    }
}
