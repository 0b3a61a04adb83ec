// Plain stand-in for JPush (a push service, not rebuilt): the registration id comes from the
// System property "jpush.registrationId", and a notification is cleared through NotificationManager.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return System.getProperty("jpush.registrationId", "local-registration-id");
    }

    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }
}
