/*
 * Tests of ending the app: the force-exit page's button, the main page's exit button, which must
 * finish every open page, and the clean-up run when the main page is destroyed. setUp resets the
 * config, starts the server and re-runs the application's onCreate, so that the static
 * ActivityStackTracker tracks this test's pages.
 */
package com.privevio.dtzs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.view.View;
import android.widget.TextView;

import com.privevio.dtzs.exit.rg_JiangZhiTuiChuChuangKou;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

import app.ui.LinearViewHolder;
import config.AppConfig;
import lifecycle.ActivityStackTracker;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetAppConfig();
        AppTestSupport.startServer();
        // the tracker is static and was registered on an earlier test's application: start it as a new process does
        ActivityStackTracker.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
    }

    private static rg_JiangZhiTuiChuChuangKou openForceExitPage() {
        // setup() drives the page through create, start and resume, so its views and buttons are
        // ready to click.
        return Robolectric.buildActivity(rg_JiangZhiTuiChuChuangKou.class,
                new Intent(RuntimeEnvironment.getApplication(), rg_JiangZhiTuiChuChuangKou.class)).setup().get();
    }

    @Test
    public void forceExitPageButtonEndsTheApp() {
        rg_JiangZhiTuiChuChuangKou page = openForceExitPage();
        assertEquals("退出程序", String.valueOf(((TextView) page.topBar.textHolder.view).getText()));
        assertEquals("答题助手正在后台运行，点击下方按钮将结束程序。",
                String.valueOf(((TextView) page.findViewById(R.id.exit_text)).getText()));
        assertTrue(AppTestSupport.exits(() -> page.exitButton.view.performClick()));
    }

    @Test
    public void mainExitButtonClosesEveryPage() {
        rg_startup_class main = AppTestSupport.launch().get();
        rg_JiangZhiTuiChuChuangKou other = openForceExitPage();
        // Both pages must be finishing, so the exit reaches every tracked page, not only the one
        // clicked.
        assertTrue(AppTestSupport.exits(() -> main.exitButton.view.performClick()));
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }

    @Test
    public void leavingMainPageRemovesOverlaysReleasesCaptureLogsOutAndStopsService() {
        // Overlays are allowed so that the float-window button really attaches the overlay.
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<rg_startup_class> controller = AppTestSupport.launch();
        rg_startup_class page = controller.get();
        page.floatWindowButton.view.performClick();
        View overlay = ((LinearViewHolder) page.floatWindow.extras).view;
        // An 8×8 RGBA reader holding 2 images is given to imageCapture, so the test can see it
        // released as null after destroy.
        page.imageCapture.imageReader = ImageReader.newInstance(8, 8, PixelFormat.RGBA_8888, 2);
        // A card and a token are set so that destroying the page has a session to log out.
        AppConfig.cardKey = "CARD";
        AppConfig.token = "t";
        // Idling lets the overlay attach before its state is checked.
        AppTestSupport.idle();
        assertTrue(overlay.isAttachedToWindow());
        controller.destroy();
        AppTestSupport.idle();
        assertFalse(overlay.isAttachedToWindow());
        assertNull(page.imageCapture.imageReader);
        assertTrue(logoutSent());
        // The service stopped on destroy must be rg_JieTuFuWu.
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(rg_JieTuFuWu.class.getName(), stopped.getComponent().getClassName());

        // without a card or a token there is nothing to log out
        ShadowLog.clear();
        AppConfig.cardKey = "";
        AppConfig.token = "";
        AppTestSupport.launch().destroy();
        assertFalse(logoutSent());
    }

    private static boolean logoutSent() {
        // A logout counts as sent when a log line under the DaTiZhuShou tag ends with /logout.
        return ShadowLog.getLogsForTag("DaTiZhuShou").stream().anyMatch(l -> l.msg.endsWith("/logout"));
    }
}
