/*
 * Shows an exit screen with a titled top bar and a single round button. Pressing the button leads
 * to click(), which shows a toast and then ends the process with status 0. initViews must succeed
 * before the holder fields exist. getRootPanel and createTopBar hand those same fields back to the
 * base class.
 */
package com.privevio.dtzs.exit;

import app.dialog.TextFieldHolder;
import app.dialog.TopBarTextHolder;

import app.ui.LinearViewHolder;
import app.ui.TextHolder;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.privevio.dtzs.rg_DaTiZhuShou;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import callbacks.CallbackAdapter;
import callbacks.ToolbarActivity;

public class rg_JiangZhiTuiChuChuangKou extends ToolbarActivity {

    public TopBarTextHolder topBar;
    public TextFieldHolder exitButton;
    public LinearViewHolder rootPanel;

    @Override
    public final LinearViewHolder getRootPanel() {
        return rootPanel;
    }

    @Override
    public final boolean initViews() {
        // When the base setup fails, no layout is set and every field stays null, so getRootPanel
        // and createTopBar would return null.
        if (!super.initViews()) {
            return false;
        }
        setContentView(2131427444);
        rootPanel = new LinearViewHolder((LinearLayout) findViewById(2131231109));
        rootPanel.init(this);
        topBar = new TopBarTextHolder((QMUITopBar) findViewById(2131231101));
        topBar.init(this);
        topBar.setTopBarText("退出程序");
        new LinearViewHolder((LinearLayout) findViewById(2131231141)).init(this);
        new TextHolder((TextView) findViewById(2131231115)).init(this);
        exitButton = new TextFieldHolder((QMUIRoundButton) findViewById(2131231112));
        exitButton.init(this);
        // The button is the only view given a listener here; the two unnamed holders are created
        // only for their init call.
        exitButton.setItemClickListener(new CallbackAdapter(1, this), 0);
        return true;
    }

    @Override
    public final void click() {
        rg_DaTiZhuShou.showToast("退出答题助手");
        System.exit(0);
        Runtime.getRuntime().exit(0);
    }

    @Override
    public final TopBarTextHolder createTopBar() {
        return topBar;
    }

}
