// Stand-in for the maker's push library interface: what the app supplies for its notifications.
package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public interface RCGcmInappOperation {

    PendingIntent getIntentActive(Context context);

    PendingIntent getIntentNewMaterial(Context context);

    Intent getJumpIntentActivity(Context context);

    Intent getJumpIntentNewMatrial(Context context);

    NotificationInfo getLocalActiveNotificationInfo(Context context);

    int getIconDrawableId();
}
