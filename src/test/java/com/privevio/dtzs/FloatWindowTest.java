/*
 * Robolectric tests of the floating overlay opened from the main page. They cover the permission
 * gate and toggling, and the window's three 50-pixel buttons placed at (0, 400). They also cover
 * dragging the red button, the green tap that needs a card key and a licence, and the yellow tap
 * that opens a search window over data.db. Each test launches a fresh main page after resetting
 * AppConfig. Overlay presence is read from Robolectric's window manager shadow, and positions are
 * read from the view root's window attributes. Touches are sent straight to the buttons' touch
 * listeners, and the looper is advanced so that single-tap handling runs.
 */
package com.privevio.dtzs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ui.TextHolder;
import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
    rg_startup_class page;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetAppConfig();
        AppTestSupport.startServer();
        page = AppTestSupport.launch().get();
        AppTestSupport.idle();
    }

    static List<View> overlays() {
        Context app = RuntimeEnvironment.getApplication();
        // This lists every view the shadowed window manager currently holds, so adding and
        // removing an overlay can be checked by membership.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** What the window manager holds for the window, not the app's own params object. */
    static WindowManager.LayoutParams placed(View root) {
        // The field belongs to the platform's view root, so it reflects the layout as last applied
        // by the window manager.
        return ReflectionHelpers.getField(root.getViewRootImpl(), "mWindowAttributes");
    }

    TextView label() {
        // The tv_close label acts as the float-window toggle, and its text shows the current
        // state.
        return page.findViewById(R.id.tv_close);
    }

    static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and no meta keys are held, so x and y are also
        // the raw screen coordinates.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /** A finger taps the button: down, up, then the double-tap timeout passes. */
    static void tap(TextHolder button) {
        View.OnTouchListener touch = shadowOf(button.view).getOnTouchListener();
        touch.onTouch(button.view, event(MotionEvent.ACTION_DOWN, 10, 10));
        touch.onTouch(button.view, event(MotionEvent.ACTION_UP, 10, 10));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void floatWindowButtonAsksPermissionThenTogglesOverlay() {
        ShadowSettings.setCanDrawOverlays(false);
        // Without permission, a click only shows the request dialog. The label is unchanged and no
        // window is created.
        label().performClick();
        assertTrue(AppTestSupport.dialogTexts(AppTestSupport.latestDialog()).contains("申请权限"));
        assertEquals("开启悬浮窗口", label().getText().toString());
        assertEquals(null, page.floatWindow);

        ShadowSettings.setCanDrawOverlays(true);
        label().performClick();
        AppTestSupport.idle();
        assertEquals("关闭悬浮窗口", label().getText().toString());
        View root = ((app.ui.LinearViewHolder) page.floatWindow.extras).view;
        assertTrue(overlays().contains(root));
        // The expected colours are opaque red, green and yellow, in child order.
        int[] colors = {0xffff0000, 0xff00ff00, 0xffffff00};
        for (int i = 0; i < 3; i++) {
            View button = ((ViewGroup) root).getChildAt(i);
            assertEquals(colors[i], ((ColorDrawable) button.getBackground()).getColor());
            assertEquals(50, button.getLayoutParams().width);
            assertEquals(50, button.getLayoutParams().height);
        }
        WindowManager.LayoutParams params = placed(root);
        assertEquals(0, params.x);
        assertEquals(400, params.y);

        label().performClick();
        assertEquals("开启悬浮窗口", label().getText().toString());
        assertFalse(overlays().contains(root));

        // Toggling on again builds a new root view rather than re-adding the removed one.
        label().performClick();
        View again = ((app.ui.LinearViewHolder) page.floatWindow.extras).view;
        assertFalse(again == root);
        assertTrue(overlays().contains(again));
    }

    @Test
    public void draggingRedButtonMovesWindow() {
        ShadowSettings.setCanDrawOverlays(true);
        label().performClick();
        AppTestSupport.idle();
        View red = page.redButton.view;
        View.OnTouchListener touch = shadowOf(red).getOnTouchListener();
        touch.onTouch(red, event(MotionEvent.ACTION_DOWN, 10, 10));
        touch.onTouch(red, event(MotionEvent.ACTION_MOVE, 100, 300));
        touch.onTouch(red, event(MotionEvent.ACTION_MOVE, 200, 600));
        // With the finger lifted at (200, 600), the window ends at x = 175 and y = 551.
        touch.onTouch(red, event(MotionEvent.ACTION_UP, 200, 600));
        View root = ((app.ui.LinearViewHolder) page.floatWindow.extras).view;
        WindowManager.LayoutParams params = placed(root);
        // the finger holds the button's centre; the status bar (24) lies above the window
        assertEquals(200 - 25, params.x);
        assertEquals(600 - 24 - 25, params.y);
    }

    @Test
    public void greenTapNeedsCardKeyThenRefusedLicence() {
        ShadowSettings.setCanDrawOverlays(true);
        label().performClick();
        // With no card key, the tap stops at the invalid-card toast.
        tap(page.greenButton);
        assertEquals("无效卡密！", ShadowToast.getTextOfLatestToast());

        // With a card and token, the refused licence resets points from 5 to 0 and clears the
        // token.
        AppConfig.cardKey = "CARD";
        AppConfig.token = "t";
        AppConfig.points = 5;
        tap(page.greenButton);
        assertEquals("额度不足,识别失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppConfig.points);
        assertEquals("", AppConfig.token);
    }

    @Test
    public void yellowTapWithoutDatabaseAddsEmptyLineAndFails() {
        ShadowSettings.setCanDrawOverlays(true);
        label().performClick();
        tap(page.yellowButton);
        // Recognition finds nothing and records a placeholder line. Opening the missing database
        // then fails, so no page controller is made.
        assertEquals(List.of("无识别内容"), AppConfig.results);
        assertEquals("打开数据库文件失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, page.searchScreen.pageController);
    }

    @Test
    public void yellowTapOpensSearchWindowOverDatabase() {
        // Three rows go in. Only the first two contain "question", which gives two result pages
        // below.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(AppConfig.dataDir + "/data.db", null);
        db.execSQL("create table Data (id integer, text text)");
        String[] rows = {"Alpha question", "Beta question", "Gamma"};
        for (int i = 0; i < rows.length; i++) {
            db.execSQL("insert into Data (id, text) values (?, ?)", new Object[] {i + 1, rows[i]});
        }
        db.close();
        // These become the spinner's two entries. Selecting one copies it into the input.
        AppConfig.results.addAll(List.of("Alpha", "Beta"));
        ShadowSettings.setCanDrawOverlays(true);
        label().performClick();
        tap(page.yellowButton);
        View root = page.searchScreen.rootView.view;
        View window = (View) root.getParent();
        assertTrue(overlays().contains(window));
        Spinner spinner = root.findViewById(10005);
        EditText input = root.findViewById(10001);
        TextView content = root.findViewById(10002);
        TextView pageText = root.findViewById(10003);
        assertEquals(2, spinner.getAdapter().getCount());
        spinner.setSelection(1);
        AppTestSupport.idle();
        assertEquals("Beta", input.getText().toString());
        assertEquals(List.of("Beta"), AppTestSupport.texts(spinner.getSelectedView()));
        float[] line = new float[4];
        View divider = root.findViewById(R.id.search_divider_top);
        // The Canvas override records the divider's drawLine call. The divider must draw a
        // horizontal line at y = 2 across its full width.
        divider.draw(new Canvas() {
            @Override
            public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
                line[0] = x0; line[1] = y0; line[2] = x1; line[3] = y1;
            }
        });
        assertArrayEquals(new float[] {0, 2, divider.getWidth(), 2}, line, 0);

        input.setText("question");
        root.findViewById(10004).performClick();
        // Each hit is shown as id-text- followed by a newline, one hit per page.
        assertEquals("1-Alpha question-\n", content.getText().toString());
        assertEquals("1/2", pageText.getText().toString());
        root.findViewById(R.id.prev_button).performClick();
        // Stepping back from the first page, or forward from the last, only shows a toast.
        assertEquals("已经是第一条啦~", ShadowToast.getTextOfLatestToast());
        root.findViewById(R.id.next_button).performClick();
        assertEquals("2-Beta question-\n", content.getText().toString());
        assertEquals("2/2", pageText.getText().toString());
        root.findViewById(R.id.next_button).performClick();
        assertEquals("已经是最后一条啦~", ShadowToast.getTextOfLatestToast());
        root.findViewById(R.id.prev_button).performClick();
        assertEquals("1/2", pageText.getText().toString());

        input.setText("Delta");
        root.findViewById(10004).performClick();
        // A search with no hits still reports 1/1.
        assertEquals("没有数据！", content.getText().toString());
        assertEquals("1/1", pageText.getText().toString());

        root.findViewById(R.id.toggle_button).performClick();
        assertEquals(View.GONE, spinner.getVisibility());
        root.findViewById(R.id.toggle_button).performClick();
        assertEquals(View.VISIBLE, spinner.getVisibility());
        root.findViewById(R.id.close_button).performClick();
        assertFalse(overlays().contains(window));
    }

    @Test
    public void searchAnswersNoDataWithoutTableAndClosesItsCursors() {
        String path = AppConfig.dataDir + "/data.db";
        // This creates an empty database file with no Data table, so the query must fail softly to
        // the no-data text.
        SQLiteDatabase.openOrCreateDatabase(path, null).close();
        ShadowSettings.setCanDrawOverlays(true);
        label().performClick();
        tap(page.yellowButton);
        View root = page.searchScreen.rootView.view;
        TextView content = root.findViewById(10002);
        ((EditText) root.findViewById(10001)).setText("Alpha");
        root.findViewById(10004).performClick();
        assertEquals("没有数据！", content.getText().toString());

        List<Cursor> cursors = new ArrayList<>();
        callbacks.CallbackAdapter search = page.searchScreen.dbHolder;
        ((SQLiteDatabase) search.target).close();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, (database, driver, table, query) -> {
            Cursor cursor = new SQLiteCursor(driver, table, query);
            cursors.add(cursor);
            return cursor;
        }, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("create table Data (id integer, text text)");
        db.execSQL("insert into Data (id, text) values (1, 'Alpha question')");
        search.target = db;
        root.findViewById(10004).performClick();
        assertEquals("1-Alpha question-\n", content.getText().toString());
        // One search opens four cursors, and every one of them must be closed afterwards.
        assertEquals(4, cursors.size());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
    }
}
