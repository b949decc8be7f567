/*
 * Robolectric tests of the activation page rg_JiHuoChuangKou. Each test starts from a reset
 * AppConfig and the local server. It opens the page either directly or through the main page's
 * activate button, then checks labels, the clipboard, started intents, and the tips and dialogs
 * its buttons raise. The card-key requests come back refused, so the tests cover the failure
 * paths.
 */
package com.privevio.dtzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.privevio.dtzs.jhck.rg_JiHuoChuangKou;
import com.qmuiteam.qmui.widget.QMUITopBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.popup.ModalDialog;
import app.ui.TextHolder;
import config.AppConfig;
import prefs.PrefStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivationPageTest {
    /**
     * The text of the dialog the page shows when a bind or unbind request is refused.
     */
    private static final String REFUSED = "卡密验证服务不可用";

    @Before
    public void setUp() throws Exception {
        // AppConfig is cleared first so that a card, token or points left by an earlier test
        // cannot change the labels. After its first run in the JVM, the server start does nothing.
        AppTestSupport.resetAppConfig();
        AppTestSupport.startServer();
        // resetAppConfig leaves these api fields alone, so they are set here to give every test
        // the same request values.
        AppConfig.api.mAdded = "api.example";
        AppConfig.api.mActive = "YOUR_APP_ID";
        AppConfig.api.mCallbacks = "Android";
        AppConfig.api.extras = "1.0.1";
    }

    private static String text(TextHolder holder) {
        return String.valueOf(((TextView) holder.view).getText());
    }

    private static rg_JiHuoChuangKou open() {
        // setup drives the activity through create, start and resume, so its views are laid out
        // and can be clicked.
        return Robolectric.buildActivity(rg_JiHuoChuangKou.class).setup().get();
    }

    /** Fails when the view is shorter than the lines of its text. */
    private static void assertWhole(TextView view) {
        // Compares the padding plus the height of the laid-out lines with the view's height. For
        // example, padding of 8 and 8 with 40 of text needs a view at least 56 high.
        assertTrue(view.getText() + " is cut",
                view.getPaddingTop() + view.getLayout().getHeight() + view.getPaddingBottom() <= view.getHeight());
    }

    /** Clicks the button and returns the tip it shows whole; the tip closes itself 2 s later. */
    private static String tip(TextHolder button) {
        // The click must raise a ModalDialog. idle then runs the posted layout work, so the
        // message view has a Layout to measure.
        button.view.performClick();
        Dialog tip = AppTestSupport.latestDialog();
        assertTrue(tip instanceof ModalDialog && tip.isShowing());
        AppTestSupport.idle();
        ViewGroup root = (ViewGroup) ((ViewGroup) tip.findViewById(android.R.id.content)).getChildAt(0);
        assertWhole((TextView) root.getChildAt(1));
        // Advancing the main looper by 2000 ms fires the tip's self-closing timer.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(tip.isShowing());
        return ((ModalDialog) tip).message;
    }

    @Test
    public void mainPageOpensActivationPageWhoseLinkAndBackWork() {
        // The page is reached the way a user reaches it: the main page asks for the activity, and
        // follow builds the one it asked for.
        rg_startup_class main = AppTestSupport.launch().get();
        main.activateButton.view.performClick();
        rg_JiHuoChuangKou page = AppTestSupport.follow(main, rg_JiHuoChuangKou.class);
        assertEquals("软件激活", text(page.topBar.textHolder));
        assertEquals(18, text(page.codeText).length());
        assertEquals(PrefStore.getString("Id_code"), text(page.codeText));
        assertWhole((TextView) page.codeText.view);
        assertEquals("未绑定", text(page.cardNumberText));
        assertEquals("0", text(page.pointsText));
        page.linkButton.view.performClick();
        Intent link = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://home.example/km", link.getDataString());
        ((QMUITopBar) page.toolbar.view).a().performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void activateOffMainThreadOpensPageThroughMainThread() throws Exception {
        rg_startup_class main = AppTestSupport.launch().get();
        // The click comes from a plain thread. join waits for it, and idle then runs what was
        // posted to the main looper before the started page is followed.
        Thread other = new Thread(() -> main.onButtonClick(main.activateButton));
        other.start();
        other.join();
        AppTestSupport.idle();
        assertEquals("未绑定", text(AppTestSupport.follow(main, rg_JiHuoChuangKou.class).cardNumberText));
    }

    @Test
    public void withoutCardOrLinkTheButtonsOnlyTip() {
        rg_JiHuoChuangKou page = open();
        // With no card key, token or link, each button only shows a tip.
        assertEquals("无卡号", tip(page.copyCardButton));
        assertEquals("无需解绑", tip(page.unbindButton));
        assertEquals("无需刷新", tip(page.refreshButton));
        assertEquals("获取数据失败,请重启后再试~", tip(page.linkButton));
        // With a card key but no token, the unbind button still gives the same tip.
        AppConfig.cardKey = "CARD";
        assertEquals("无需解绑", tip(page.unbindButton));
    }

    @Test
    public void copyPutsCodeAndCardLabelOnClipboard() {
        AppConfig.idCode = "ID123";
        AppConfig.cardKey = "CARD";
        rg_JiHuoChuangKou page = open();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("已复制到剪辑版", tip(page.copyCodeButton));
        assertEquals("ID123", String.valueOf(clip.getPrimaryClip().getItemAt(0).getText()));
        // cardKey is changed after the page opened, yet CARD is copied, so copying uses the card
        // label set when the page was created.
        AppConfig.cardKey = "OTHER";
        assertEquals("已复制到剪辑版", tip(page.copyCardButton));
        assertEquals("CARD", String.valueOf(clip.getPrimaryClip().getItemAt(0).getText()));
    }

    @Test
    public void bindDialogCancelsOrSavesCardAndShowsRefusal() {
        AppConfig.idCode = "ID123";
        rg_JiHuoChuangKou page = open();
        page.bindButton.view.performClick();
        Dialog bind = AppTestSupport.latestDialog();
        assertTrue(AppTestSupport.dialogTexts(bind).contains("绑定卡密："));
        AppTestSupport.press(bind, "取消");
        assertFalse(bind.isShowing());
        page.bindButton.view.performClick();
        bind = AppTestSupport.latestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) bind.findViewById(android.R.id.content)).getChildAt(0);
        EditText input = (EditText) root.getChildAt(1);
        assertEquals("请输入卡密", String.valueOf(input.getHint()));
        // Confirming stores the typed key under KAMI even though the request is then refused and
        // the token stays empty.
        input.setText("NEWCARD");
        AppTestSupport.press(bind, "确定");
        assertFalse(bind.isShowing());
        assertEquals("NEWCARD", PrefStore.getString("KAMI"));
        assertEquals("", AppConfig.token);
        assertEquals(REFUSED, ((ModalDialog) AppTestSupport.latestDialog()).message);
    }

    @Test
    public void refreshAndUnbindShowRefusalAndKeepLabels() {
        AppConfig.cardKey = "CARD";
        AppConfig.token = "t";
        AppConfig.points = 5;
        rg_JiHuoChuangKou page = open();
        assertEquals("刷新失败", tip(page.refreshButton));
        page.unbindButton.view.performClick();
        Dialog ask = AppTestSupport.latestDialog();
        assertTrue(AppTestSupport.dialogTexts(ask).contains("是否解除设备绑定？"));
        AppTestSupport.press(ask, "取消");
        assertFalse(ask.isShowing());
        page.unbindButton.view.performClick();
        ask = AppTestSupport.latestDialog();
        // After the refused unbind, the card label, the points and the token all keep the values
        // set before the page opened.
        AppTestSupport.press(ask, "解除绑定");
        assertFalse(ask.isShowing());
        assertEquals(REFUSED, ((ModalDialog) AppTestSupport.latestDialog()).message);
        assertEquals("CARD", text(page.cardNumberText));
        assertEquals("5", text(page.pointsText));
        assertEquals("t", AppConfig.token);
    }
}
