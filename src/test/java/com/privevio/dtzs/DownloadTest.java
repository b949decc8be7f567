/*
 * Robolectric tests of the question-bank download page, driven against a local HttpServer that
 * serves 200,000 seeded random bytes and writes the data.db file in AppConfig.dataDir. The server
 * records each Range header, answering it with 206 and the remaining bytes. With stall set, a
 * request without Range gets only the first half and then blocks on gate. This lets a test pause a
 * download midway and later check that resuming asks only for the rest. Each test opens the page
 * from the main page, types a URL, confirms dialogs, and polls with await until the progress bar
 * or the job state settles. setUp pauses and drops every job left in the static
 * DownloadHub.registry so that no earlier download leaks into the next test.
 */
package com.privevio.dtzs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privevio.dtzs.tk.rg_TiKuXiaZaiChuangKou;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import config.AppConfig;
import downloader.DownloadHub;
import jobs.DownloadJob;
import persistence.DownloadStore;
import records.DownloadRecord;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * The bytes are filled by Random(5) in setUp, so every run serves the same content and the
     * file can be compared byte for byte.
     */
    private final byte[] data = new byte[200_000];
    /**
     * This list is copy-on-write because server handler threads append to it while the test thread
     * reads it. An absent header is stored as the string "null".
     */
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    /**
     * This is a one-shot latch that a stalled response waits on. tearDown counts it down so that
     * no handler stays blocked.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    /**
     * This flag is read by the server thread, so each test sets it before the download starts.
     */
    private boolean stall;
    private HttpServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetAppConfig();
        // Pausing before clearing stops jobs that are still running from writing into this test's
        // file.
        for (DownloadJob job : DownloadHub.registry.tasks.values()) {
            job.pause();
        }
        DownloadHub.registry.tasks.clear();
        new Random(5).nextBytes(data);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            // Every non-digit is stripped, so "bytes=100000-" becomes 100000. This only works for
            // open-ended ranges of the form bytes=N-.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            if (range != null) {
                // For a start of 100000 this gives "bytes 100000-199999/200000".
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            }
            // The body length is 200,000 for a full request, or 100,000 for a request resumed from
            // 100000.
            ex.sendResponseHeaders(range == null ? 200 : 206, data.length - from);
            try (OutputStream out = ex.getResponseBody()) {
                // With stall set and no Range, half is 100,000, so only data[0..100000) is sent
                // and flushed before waiting. Any ranged request sends its whole remainder,
                // because half equals data.length.
                int half = stall && range == null ? data.length / 2 : data.length;
                out.write(data, from, half - from);
                out.flush();
                if (half < data.length) {
                    // The wait is bounded at 10 seconds. If the client has gone away by then, the
                    // second write throws and the catch block swallows it.
                    gate.await(10, TimeUnit.SECONDS);
                    out.write(data, half, data.length - half);
                }
            } catch (Exception e) {
                // the client went away
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/bank.db";
    }

    @After
    public void tearDown() {
        // The gate is released before stopping, so a blocked handler can finish instead of holding
        // the server.
        gate.countDown();
        server.stop(0);
    }

    private rg_TiKuXiaZaiChuangKou open() {
        // A non-empty token is needed, or the page shows the login toast and finishes, as
        // pageNeedsLogin checks.
        AppConfig.token = "t";
        rg_startup_class main = AppTestSupport.launch().get();
        main.downloadButton.view.performClick();
        // follow returns the activity that the click started, as an instance of the given class.
        return AppTestSupport.follow(main, rg_TiKuXiaZaiChuangKou.class);
    }

    private static void enter(rg_TiKuXiaZaiChuangKou page, String text) {
        ((TextView) page.urlInput.view).setText(text);
        page.downloadButton.view.performClick();
    }

    private static String label(rg_TiKuXiaZaiChuangKou page) {
        return String.valueOf(((TextView) page.downloadButton.view).getText());
    }

    private static QMUIProgressBar bar(rg_TiKuXiaZaiChuangKou page) {
        return (QMUIProgressBar) page.progressBar.view;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // This polls up to 500 times with 20 ms between polls, about 10 seconds. The main looper
        // is idled on each pass so that progress updates posted from the download thread reach the
        // views.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            AppTestSupport.idle();
            Thread.sleep(20);
        }
        AppTestSupport.idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    private File bank() {
        return new File(AppConfig.dataDir, "data.db");
    }

    private void awaitComplete(rg_TiKuXiaZaiChuangKou page) throws Exception {
        await(() -> bar(page).getProgress() == 100);
        assertArrayEquals(data, Files.readAllBytes(bank().toPath()));
        assertEquals("100%", bar(page).getText());
    }

    @Test
    public void downloadsQuestionBankIntoDataDb() throws Exception {
        rg_TiKuXiaZaiChuangKou page = open();
        assertEquals("题库下载", String.valueOf(((TextView) page.topBar.textHolder.view).getText()));
        assertTrue(((RadioButton) page.optionRadio.view).isChecked());
        QMUIProgressBar bar = bar(page);
        assertEquals(Color.parseColor("#E1E1E1"), bar.i);
        assertEquals(Color.parseColor("#00A8E1"), bar.h);
        assertEquals(100, bar.getMaxValue());
        assertEquals("0%", bar.getText());
        // The URL is wrapped in spaces to check that it is trimmed before use.
        enter(page, "  " + url + " ");
        assertEquals("暂停", label(page));
        awaitComplete(page);
        // A fresh download makes exactly one request, and that request has no Range header.
        assertEquals("[null]", ranges.toString());
        // the URL is kept for the next visit
        assertEquals(url, String.valueOf(((TextView) open().urlInput.view).getText()));
    }

    @Test
    public void badUrlGivesTipAndDownloadsNothing() {
        rg_TiKuXiaZaiChuangKou page = open();
        // Without a scheme the URL is rejected with a tip, and no request reaches the server.
        enter(page, "127.0.0.1/bank.db");
        AppTestSupport.idle();
        assertTrue(AppTestSupport.dialogTexts(AppTestSupport.latestDialog()).contains("下载地址不规范"));
        assertEquals("立即下载", label(page));
        assertTrue(ranges.isEmpty());
    }

    @Test
    public void existingBankIsOverwrittenOnlyAfterConfirm() throws Exception {
        rg_TiKuXiaZaiChuangKou page = open();
        Files.write(bank().toPath(), new byte[]{1, 2, 3});
        enter(page, url);
        Dialog dialog = AppTestSupport.latestDialog();
        assertTrue(AppTestSupport.dialogTexts(dialog).contains("是否覆盖？"));
        AppTestSupport.press(dialog, "取消");
        assertEquals("立即下载", label(page));
        // Cancelling the overwrite leaves the three bytes in place.
        assertEquals(3, bank().length());
        page.downloadButton.view.performClick();
        AppTestSupport.press(AppTestSupport.latestDialog(), "确定");
        awaitComplete(page);
    }

    @Test
    public void pauseThenContinueAsksForTheRestOnly() throws Exception {
        stall = true;
        rg_TiKuXiaZaiChuangKou page = open();
        enter(page, url);
        // At least 50% means the first half has arrived and the response is now blocked on gate.
        await(() -> bar(page).getProgress() >= 50);
        // Clicking the button while a download runs asks for confirmation, then pauses the job.
        page.downloadButton.view.performClick();
        AppTestSupport.press(AppTestSupport.latestDialog(), "确定");
        assertEquals("继续", label(page));
        // The stalled first response is released before resuming. The resume must still be a
        // separate request that starts at 100000, which is 200000 / 2.
        gate.countDown();
        page.downloadButton.view.performClick();
        AppTestSupport.press(AppTestSupport.latestDialog(), "确定");
        assertEquals("暂停", label(page));
        awaitComplete(page);
        assertEquals("[null, bytes=" + data.length / 2 + "-]", ranges.toString());
    }

    @Test
    public void liveJobOfTheUrlIsRestartedNotDuplicated() throws Exception {
        stall = true;
        rg_TiKuXiaZaiChuangKou first = open();
        enter(first, url);
        await(() -> bar(first).getProgress() >= 50);
        first.downloadButton.view.performClick();
        AppTestSupport.press(AppTestSupport.latestDialog(), "确定");
        // The registry is keyed by URL.
        DownloadJob job = DownloadHub.registry.tasks.get(url);
        // The paused job releases its call before the test goes on.
        await(() -> job.call == null);
        DownloadStore.prefs().edit().clear().commit();
        gate.countDown();
        rg_TiKuXiaZaiChuangKou page = open();
        enter(page, url);
        AppTestSupport.press(AppTestSupport.latestDialog(), "确定");
        assertEquals("已存在相同任务,断点续传..", ShadowToast.getTextOfLatestToast());
        await(() -> job.info.state == DownloadRecord.FINISH);
        assertArrayEquals(data, Files.readAllBytes(bank().toPath()));
        assertEquals("[null, bytes=" + data.length / 2 + "-]", ranges.toString());
        assertEquals(1, DownloadHub.registry.tasks.size());
    }

    @Test
    public void storedRecordOfTheUrlIsResumed() throws Exception {
        rg_TiKuXiaZaiChuangKou page = open();
        // Here 1000 bytes on disk plus a stored record with currentSize 1000 must make the resumed
        // request start at bytes=1000-.
        Files.write(bank().toPath(), java.util.Arrays.copyOf(data, 1000));
        DownloadStore.prefs().edit().putString(url, "{\"url\":\"" + url + "\",\"state\":3,\"size\":"
                + data.length + ",\"currentSize\":1000}").commit();
        enter(page, url);
        AppTestSupport.press(AppTestSupport.latestDialog(), "确定");
        assertEquals("存在任务开始恢复", ShadowToast.getTextOfLatestToast());
        awaitComplete(page);
        assertEquals("[bytes=1000-]", ranges.toString());
    }

    @Test
    public void pageNeedsLogin() {
        // The token is not set after resetAppConfig, so the download page refuses to stay open.
        rg_startup_class main = AppTestSupport.launch().get();
        main.downloadButton.view.performClick();
        rg_TiKuXiaZaiChuangKou page = AppTestSupport.follow(main, rg_TiKuXiaZaiChuangKou.class);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
