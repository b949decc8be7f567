/*
 * Robolectric tests of the main page's start-up check-in, each launching the page through
 * AppTestSupport and then checking AppConfig fields, shared preferences, toasts and the latest
 * dialog. Before each test the server is started and AppConfig is reset. Some tests steer the
 * server's answer by writing key=value settings to a temporary file named by the standin.ini
 * system property; tearDown clears that property afterwards. Others redirect the https.proxyPort
 * property, either to a port with no answer or to a tunnel into a local HttpServer, and put the
 * old value back in a finally block.
 */
package com.privevio.dtzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.List;

import app.dialog.InputDialog;
import app.popup.DialogContent;
import app.ui.DialogController;
import callbacks.StartupCallback;
import config.AppConfig;
import q1.d;
import server.StandInServer;

/** The start-up check-in of the main page against the card-key stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.resetAppConfig();
    }

    @After
    public void tearDown() {
        // Clearing the property keeps settings written by ini() in one test from shaping the
        // answers in the next test.
        System.clearProperty("standin.ini");
    }

    /**
     * Each call writes a fresh temporary file and repoints the property, so a later call in the
     * same test replaces the earlier settings rather than merging with them.
     */
    private static void ini(String settings) throws Exception {
        File file = File.createTempFile("ini", ".properties");
        file.deleteOnExit();
        // UTF-8 keeps the Chinese notice and update texts intact on their way to the server.
        Files.write(file.toPath(), settings.getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.ini", file.getPath());
    }

    @Test
    public void checkInKeepsIdentityCodeAndKmUrlWithoutDialogs() {
        rg_startup_class page = AppTestSupport.launch().get();
        // The code is read back from the app's own preferences and must match what AppConfig
        // holds, so the stored copy and the in-memory copy are the same value.
        String code = rg_DaTiZhuShou.getPreferences().getString("Id_code", "");
        // Passing the code as the message shows the actual value when it is not exactly 18 digits
        // or upper-case letters.
        assertTrue(code, code.matches("[0-9A-Z]{18}"));
        assertEquals(code, AppConfig.idCode);
        assertEquals("http://home.example/km", AppConfig.link);
        assertEquals(page.getFilesDir().getPath(), AppConfig.dataDir);
        // A normal check-in shows neither an update dialog nor a notice dialog nor an error
        // dialog.
        assertEquals(null, AppTestSupport.latestDialog());

        // A second launch must reuse the stored code rather than generate a new one.
        AppTestSupport.launch();
        assertEquals(code, AppConfig.idCode);
    }

    @Test
    public void noAnswerShowsConnectionFailureThatOnlyExits() {
        String port = System.getProperty("https.proxyPort");
        // Nothing answers on port 9, so the check-in request fails.
        System.setProperty("https.proxyPort", "9");
        try {
            AppTestSupport.launch();
        } finally {
            // The property is restored even if launch throws, so later tests can reach the server
            // again.
            System.setProperty("https.proxyPort", port);
        }
        Dialog dialog = AppTestSupport.latestDialog();
        List<String> texts = AppTestSupport.dialogTexts(dialog);
        assertTrue(texts.toString(), texts.contains("错误~") && texts.contains("连接服务器失败，请稍后重试."));
        assertFalse(((d) dialog).b);
        assertFalse(((d) dialog).c);
        // A failed check-in leaves the link empty.
        assertEquals("", AppConfig.link);
        assertTrue(AppTestSupport.exits(() -> AppTestSupport.press(dialog, "退出软件")));
    }

    @Test
    public void newVersionOffersUpdateAndExit() throws Exception {
        ini("latest=1.0.2\nlatest_url=\nlatest_content=新版内容\nnotice_id=0\n");
        rg_startup_class page = AppTestSupport.launch().get();
        Dialog dialog = AppTestSupport.latestDialog();
        List<String> texts = AppTestSupport.dialogTexts(dialog);
        assertTrue(texts.toString(), texts.contains("发现新版本~") && texts.contains("新版内容"));
        assertFalse(((d) dialog).b);

        AppTestSupport.press(dialog, "立即更新");
        Intent browse = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://home.example", browse.getDataString());

        // With latest_url set, the update button opens that URL instead of the home address.
        ini("latest=1.0.2\nlatest_url=http://home.example/v2.apk\n");
        AppTestSupport.launch();
        AppTestSupport.press(AppTestSupport.latestDialog(), "立即更新");
        assertEquals("http://home.example/v2.apk",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertTrue(AppTestSupport.exits(() -> AppTestSupport.press(AppTestSupport.latestDialog(), "退出软件")));
    }

    @Test
    public void noticeIsShownOncePerId() throws Exception {
        ini("latest=1.0.1\nnotice_id=7\nnotice_content=今日公告\nnotice_time=1735689600\n");
        AppTestSupport.launch();
        Dialog notice = AppTestSupport.latestDialog();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(1735689600000L);
        List<String> texts = AppTestSupport.dialogTexts(notice);
        assertTrue(texts.toString(), texts.contains("公告~ " + time) && texts.contains("今日公告"));
        // The shown notice id is stored under G_ID. A later launch compares against it, so the
        // same id is not shown twice.
        assertEquals(7, rg_DaTiZhuShou.getPreferences().getInt("G_ID", -1));
        AppTestSupport.press(notice, "关闭");
        assertFalse(notice.isShowing());

        AppTestSupport.launch();
        // The newest dialog is still the closed one, so the second launch created no new dialog
        // for id 7.
        assertEquals(notice, AppTestSupport.latestDialog());
    }

    @Test
    public void eachShownDialogIsClosedByItsOwnController() {
        rg_startup_class page = AppTestSupport.launch().get();
        InputDialog dialog = new InputDialog(new DialogContent(page));
        dialog.addButton("关闭", "关闭");
        dialog.setListener(new StartupCallback(page, 5));
        dialog.showInputDialog();
        Dialog first = AppTestSupport.latestDialog();
        // Each showInputDialog call opens its own dialog and returns a controller. Dismissing the
        // second controller must close only the second dialog.
        DialogController second = dialog.showInputDialog();
        second.dismissDialog();
        assertFalse(AppTestSupport.latestDialog().isShowing());
        assertTrue(first.isShowing());
        AppTestSupport.press(first, "关闭");
        assertFalse(first.isShowing());
    }

    @Test
    public void nonZeroCodeShowsServerMessage() throws Exception {
        // Port 0 lets the system pick a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A non-zero code together with msg is what the app turns into a toast of msg.
            byte[] body = "{\"code\":1,\"msg\":\"服务器维护中\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The tunnel's local port becomes the HTTPS proxy port, so the check-in request reaches
        // this HttpServer.
        ServerSocket tunnel = StandInServer.tunnel(0, server.getAddress().getPort());
        String port = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        try {
            AppTestSupport.launch();
        } finally {
            System.setProperty("https.proxyPort", port);
            // The tunnel and the server are shut in finally so their ports are freed even when
            // launch fails.
            tunnel.close();
            server.stop(0);
        }
        assertEquals("服务器维护中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedCardIsRefusedByTheLicenceServer() {
        // A card stored under KAMI in the volapp preferences is loaded into AppConfig.cardKey at
        // launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("volapp", 0).edit().putString("KAMI", "CARD-1").commit();
        // The points and token start at non-default values, so the refused licence can be seen
        // resetting them to 0 and an empty string.
        AppConfig.token = "old";
        AppConfig.points = 9;
        AppTestSupport.launch();
        assertEquals("CARD-1", AppConfig.cardKey);
        assertEquals(0, AppConfig.points);
        assertEquals("", AppConfig.token);
        assertNotEquals("", AppConfig.idCode);
    }
}
