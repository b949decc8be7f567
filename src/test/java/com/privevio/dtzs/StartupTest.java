/*
 * Runs under Robolectric: resets the app config before each test, launches rg_startup_class
 * through AppTestSupport, and checks the top bar title, the labels of five views found by id, and
 * that the title text appears among the texts under the window's decor view.
 */
package com.privevio.dtzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Before
    public void setUp() {
        AppTestSupport.resetAppConfig();
    }

    @Test
    public void launcherOpensMainPageWithTitleAndFiveButtons() {
        rg_startup_class page = AppTestSupport.launch().get();
        assertEquals("答题助手", String.valueOf(((TextView) page.topBar.textHolder.view).getText()));
        String[] labels = {"软件激活", "题库下载", "申请权限", "开启悬浮窗口", "退出程序"};
        // Paired with labels by index, so both arrays must keep the same length and order.
        int[] ids = {R.id.tv_xr, R.id.tv_xz, R.id.tv_tbjx, R.id.tv_close, R.id.tv_exit};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(labels[i], String.valueOf(((TextView) page.findViewById(ids[i])).getText()));
        }
        assertTrue(AppTestSupport.texts(page.getWindow().getDecorView()).contains("答题助手"));
    }
}
