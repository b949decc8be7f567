package foreground;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;
import android.os.Build;

/**
 * Puts a service in the foreground with its notification, as a media-projection service.
 */
public final class ForegroundHelper {
    public static final int NOTIFICATION_ID = 123;

    public static void startForeground(Service service, Notification notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service.startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            service.startForeground(NOTIFICATION_ID, notification);
        }
    }
}
