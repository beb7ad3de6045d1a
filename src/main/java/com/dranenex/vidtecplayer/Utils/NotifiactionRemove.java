/*
 * Clears all of the app's posted notifications by getting the system notification service from the
 * given Context and asking it to cancel every one of them.
 */
package com.dranenex.vidtecplayer.Utils;

import android.app.NotificationManager;
import android.content.Context;

public class NotifiactionRemove {

    /**
     * Cancels every notification that the app has posted.
     */
    public static void NotiRemove(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
