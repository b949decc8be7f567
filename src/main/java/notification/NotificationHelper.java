package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.privevio.dtzs.rg_DaTiZhuShou;

/**
 * The service notification's channel (API 26 and above).
 */
public final class NotificationHelper {

    /** Removes a channel left from an earlier run, so the new one takes its settings. */
    public static void prepareChannel() {
        NotificationManager manager = (NotificationManager) rg_DaTiZhuShou.instance.getSystemService("notification");
        manager.deleteNotificationChannel(rg_DaTiZhuShou.instance.getPackageName());
    }

    public static NotificationChannel createChannel(String id) {
        return new NotificationChannel(id, "答题助手", NotificationManager.IMPORTANCE_LOW);
    }

    public static void configureChannel(NotificationChannel channel) {
        channel.setDescription("服务正在运行中");
        channel.setShowBadge(false);
    }

    public static void setChannelId(Notification.Builder builder, String id) {
        builder.setChannelId(id);
    }
}
