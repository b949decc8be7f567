/*
 * Foreground service that passes an integer key from its start or bind intent to the app's service
 * registry, and that posts an ongoing notification and enters foreground mode when it is created.
 * onCreate builds the notification step by step: title and text, then a channel on Android O and
 * later, then a content intent that opens rg_JiangZhiTuiChuChuangKou. If building fails, it falls
 * back to a bare Notification. The registry, context and icon all come from the rg_DaTiZhuShou
 * instance, so the Application must already be created.
 */
package com.privevio.dtzs;

import notification.NotificationHelper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.StrictMode;

import com.privevio.dtzs.exit.rg_JiangZhiTuiChuChuangKou;

import foreground.ForegroundHelper;

public class rg_JieTuFuWu extends Service {
    @Override
    public final boolean onUnbind(Intent intent) {
        // Returning false means onRebind is not called when clients bind again after all of them
        // have unbound.
        return false;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        int onStartCommand = super.onStartCommand(intent, flags, startId);
        // The system can pass a null intent when it restarts the service after its process was
        // killed, so dispatch is skipped then. An intent without the extra dispatches key 0. The
        // superclass result decides the restart behaviour.
        if (intent != null) {
            rg_DaTiZhuShou.instance.serviceRegistry.dispatch(intent.getIntExtra("@service_start_params", 0));
        }
        return onStartCommand;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // No binder is returned, so binding clients get no interface. The bind key is still
        // dispatched, and it is 0 when the extra is absent.
        rg_DaTiZhuShou.instance.serviceRegistry.dispatch(intent.getIntExtra("@service_bind_params", 0));
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        // l first holds the notification channel and is later reused for the built Notification
        // passed to startForeground.
        Object l = null;
        final NotificationManager notificationManager = (NotificationManager) rg_DaTiZhuShou.instance.getSystemService("notification");
        Notification.Builder builder = new Notification.Builder(rg_DaTiZhuShou.instance).setSmallIcon(rg_DaTiZhuShou.instance.getResources().getIdentifier("volapp", "drawable", rg_DaTiZhuShou.instance.getPackageName()));
        // Empty title and text are set first, so the builder still has values if the later setters
        // throw.
        builder.setContentTitle("").setContentText("");
        try {
            builder.setContentTitle("答题助手.");
        } catch (Exception e1) {
        }
        try {
            builder.setContentText("服务正在运行中,点我退出程序...");
        } catch (Exception e2) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.prepareChannel();
            // On Android O and later a notification needs a channel. Before O, l stays null and no
            // channel is used.
            l = NotificationHelper.createChannel(rg_DaTiZhuShou.instance.getPackageName());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.configureChannel((NotificationChannel) l);
        }
        PendingIntent activity = PendingIntent.getActivity(this, 0, new Intent(this, rg_JiangZhiTuiChuChuangKou.class), PendingIntent.FLAG_MUTABLE);
        Intent intent = new Intent("android.intent.action.VOLDEV_NOTIFICATION").putExtra("NotiID", 123).putExtra("NotiTag", "查看流水");
        intent.setPackage(rg_DaTiZhuShou.instance.getPackageName());
        // getActivity only returns null when no PendingIntent can be created. In that case a
        // broadcast to this package is used instead, with request code 123.
        if (activity == null) {
            activity = PendingIntent.getBroadcast(rg_DaTiZhuShou.instance, 123, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        builder.setContentIntent(activity);
        // The channel must be registered with the NotificationManager before a notification using
        // its id is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && l != null) {
            notificationManager.createNotificationChannel((NotificationChannel) l);
            NotificationHelper.setChannelId(builder, ((NotificationChannel) l).getId());
        }
        try {
            // If build throws, an empty Notification is used, so startForeground is always reached
            // with a notification.
            l = builder.build();
        } catch (Exception e3) {
            l = new Notification();
        }
        ForegroundHelper.startForeground(this, (Notification) l);
    }}
