/*
 * Robolectric tests of the main page's permission button and of the answers that come back from
 * it. Confirming the dialog sets captureGranted and starts a screen-capture request with code
 * 1024. When overlays are not allowed, it also opens the app's details settings with a toast. It
 * also starts rg_JieTuFuWu, whose start key waits in
 * rg_DaTiZhuShou.instance.serviceRegistry.pending until the service's startCommand takes it. The
 * service then runs in the foreground with a notification that opens the force-exit page. Results
 * for 1024 are passed to imageCapture, and results for 1025 show the float window, once and only
 * when overlays are allowed.
 */
package com.privevio.dtzs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.provider.Settings;

import com.privevio.dtzs.exit.rg_JiangZhiTuiChuChuangKou;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

import app.ui.LinearViewHolder;

@RunWith(RobolectricTestRunner.class)
public class PermissionServiceTest {
    private rg_startup_class page;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetAppConfig();
        AppTestSupport.startServer();
        page = AppTestSupport.launch().get();
    }

    private Dialog askPermission() {
        page.permissionButton.view.performClick();
        Dialog dialog = AppTestSupport.latestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void confirmAsksCaptureOpensSettingsAndStartsServiceWithNotification() {
        ShadowSettings.setCanDrawOverlays(false);
        Dialog dialog = askPermission();
        assertTrue(AppTestSupport.dialogTexts(dialog).containsAll(java.util.Arrays.asList("申请权限",
                "答题助手将申请使用截图用于获取屏幕信息及将快捷键显示在页面最上方，是否允许？", "取消", "确定")));
        AppTestSupport.press(dialog, "确定");
        assertFalse(dialog.isShowing());
        assertTrue(page.captureGranted);
        // Robolectric hands back the latest start first
        Intent settings = shadowOf(page).getNextStartedActivityForResult().intent;
        // The second call returns the earlier start, which is the capture request.
        assertEquals(1024, shadowOf(page).getNextStartedActivityForResult().requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.privevio.dtzs", settings.getDataString());
        assertEquals("请将答题助手设置为”允许“ 显示在其他应用上层！", ShadowToast.getTextOfLatestToast());

        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The start intent carries an int key. The key stays pending until the service consumes it
        // in startCommand.
        int key = start.getIntExtra("@service_start_params", 0);
        assertTrue(rg_DaTiZhuShou.instance.serviceRegistry.pending.containsKey(key));
        // The service is started with flags 0 and start id 1.
        rg_JieTuFuWu service = Robolectric.buildService(rg_JieTuFuWu.class, start).create().startCommand(0, 1).get();
        assertFalse(rg_DaTiZhuShou.instance.serviceRegistry.pending.containsKey(key));
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals("答题助手.", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("服务正在运行中,点我退出程序...", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.volapp, n.getSmallIcon().getResId());
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The notification's channel must be registered with the manager, or it could not be
        // posted on newer Android versions.
        assertNotNull(manager.getNotificationChannel(n.getChannelId()));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(rg_JiangZhiTuiChuChuangKou.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void overlayAllowedOpensNoSettingsAndCancelStartsNothing() {
        ShadowSettings.setCanDrawOverlays(true);
        AppTestSupport.press(askPermission(), "确定");
        // With overlays already allowed, only the capture request is started. No settings page
        // opens and no toast appears.
        assertEquals(1024, shadowOf(page).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(page).getNextStartedActivityForResult());
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertNull(ShadowToast.getTextOfLatestToast());
        Dialog dialog = askPermission();
        // Cancelling starts neither an activity nor the service.
        AppTestSupport.press(dialog, "取消");
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(page).getNextStartedActivityForResult());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void captureAnswerIsHandedToImageCapture() {
        ShadowSettings.setCanDrawOverlays(true);
        AppTestSupport.press(askPermission(), "确定");
        IntentForResult capture = shadowOf(page).getNextStartedActivityForResult();
        // A cancelled answer with no data leaves both the projection and the reader null.
        shadowOf(page).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertNull(page.imageCapture.projection);
        assertNull(page.imageCapture.imageReader);
        // a granted answer carries the system's projection token: a local stand-in of it
        Binder token = new Binder();
        // The proxy answers asBinder with the token, any boolean method with true, any int method
        // with 0, and everything else with null.
        IMediaProjection impl = (IMediaProjection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IMediaProjection.class}, (p, m, a) -> m.getName().equals("asBinder") ? token
                        : m.getReturnType() == boolean.class ? (Object) true : m.getReturnType() == int.class ? (Object) 0 : null);
        // Attaching the interface makes a local lookup on the token return the proxy directly.
        token.attachInterface(impl, IMediaProjection.class.getName());
        Bundle extras = new Bundle();
        // This is the extra name under which the platform reads the projection binder from a
        // granted result.
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        shadowOf(page).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtras(extras));
        assertNotNull(page.imageCapture.imageReader);
        assertNotNull(page.imageCapture.virtualDisplay);
    }

    @Test
    public void overlayAnswerShowsFloatWindowOnlyWhenAllowedAndOnce() {
        ShadowSettings.setCanDrawOverlays(false);
        // When overlays are still refused, an answer on 1025 only shows a toast.
        shadowOf(page).callOnActivityResult(1025, Activity.RESULT_OK, null);
        assertNull(page.floatWindow);
        assertEquals("不允许悬浮窗", ShadowToast.getTextOfLatestToast());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(page).callOnActivityResult(1025, Activity.RESULT_OK, null);
        AppTestSupport.idle();
        Object shown = page.floatWindow;
        assertTrue(((LinearViewHolder) page.floatWindow.extras).view.isAttachedToWindow());
        // A second allowed answer must keep the same window object, not add another.
        shadowOf(page).callOnActivityResult(1025, Activity.RESULT_OK, null);
        assertSame(shown, page.floatWindow);
    }
}
