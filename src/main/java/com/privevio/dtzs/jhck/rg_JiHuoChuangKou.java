/*
 * Activation screen that shows the device code, the bound card key and the remaining points held
 * in AppConfig. It lets the user copy the code or key, unbind, refresh the points from the server,
 * bind a new key or open a link. initViews wraps each layout view in a holder and gives the
 * interactive ones an OptionClickAdapter, and onReceiveData then fills the labels from AppConfig.
 * handleClick matches the tapped holder by reference against the button fields, runs that branch
 * and reports outcomes through showTip. Unbind and bind only open dialogs here, whose choices go
 * to further OptionClickAdapter instances, while refresh calls the API inline and writes
 * AppConfig.points.
 */
package com.privevio.dtzs.jhck;

import dialogs.ShowToastRequest;

import app.base.OcrUtils;

import app.dialog.SavedStateController;
import app.dialog.InputDialog;
import app.dialog.LoginDialogState;
import app.dialog.DialogStateListener;
import app.dialog.TopBarTextHolder;

import app.ui.DialogController;
import app.ui.LinearViewHolder;
import app.ui.TextHolder;

import android.content.Intent;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBar;

import callbacks.ToolbarActivity;

import config.AppConfig;

import app.popup.DialogBase;
import app.popup.DialogItem;
import app.popup.DialogBuilder;
import app.popup.DialogContent;
import app.popup.ModalDialog;
import app.popup.DialogWindow;

import listeners.OptionClickAdapter;

public class rg_JiHuoChuangKou extends ToolbarActivity {

    public TopBarTextHolder topBar;
    public LinearViewHolder headerPanel;
    public TextHolder firstLabel;
    public TextHolder secondLabel;
    public TextHolder thirdLabel;
    /**
     * Shows AppConfig.cardKey, or 未绑定 when that key is empty. The copy branch checks cardKey
     * before reading this shown text, so the placeholder is never copied.
     */
    public TextHolder cardNumberText;
    public TextHolder copyCardButton;
    public TextHolder unbindButton;
    /**
     * Shows AppConfig.idCode; its copy branch copies the shown text without any emptiness check.
     */
    public TextHolder codeText;
    public TextHolder copyCodeButton;
    /**
     * Starts at 0 and shows AppConfig.points only once a card key is bound, or after a successful
     * refresh.
     */
    public TextHolder pointsText;
    public TextHolder refreshButton;
    public TextHolder linkButton;
    public TextHolder bindButton;
    public LinearViewHolder rootPanel;

    /**
     * Tips are built and handed to showDelayed rather than shown inline. This class passes icon
     * type 2 after a success and 3 or 4 when it refuses or fails.
     */
    public final void showTip(String msg, int iconType) {
        ShowToastRequest showToastRequest = new ShowToastRequest(this, 3);
        showToastRequest.iconType = iconType;
        showToastRequest.message = msg;
        ModalDialog dialogModel = showToastRequest.build();
        new DialogStateListener(dialogModel).showDelayed();
    }

    /**
     * Uses separate if blocks, not else-if. Each field holds its own holder from initViews, so at
     * most one branch matches, and an early return only ends that branch.
     */
    public final void handleClick(TextHolder view) {
        if (view == copyCardButton) {
            // An empty card number means no card is bound. The copy below takes the label's shown
            // text, not AppConfig.cardKey.
            if (AppConfig.cardKey.equals("")) {
                showTip("无卡号", 3);
                return;
            }
            OcrUtils.copyToClipboard(
                    String.valueOf(((TextView) cardNumberText.view).getText()));
            showTip("已复制到剪辑版", 2);
        }
        // Unbinding needs both a card key and a token: with a key but an empty token it still
        // reports that there is nothing to unbind.
        if (view == unbindButton) {
            if (AppConfig.cardKey.equals("") ||
                    AppConfig.token.equals("")) {
                showTip("无需解绑", 3);
                return;
            }
            DialogContent dialogContent = new DialogContent(this);
            InputDialog inputDialog = new InputDialog(dialogContent);
            inputDialog.setTitle("是否解除设备绑定？");
            dialogContent.message = "本操作将扣除 2 次使用次数，是否继续？";
            inputDialog.addButton("取消", "取消");
            inputDialog.addButton("解除绑定", "解除绑定");
            // The confirmed choice is handled by OptionClickAdapter index 3; nothing is unbound in
            // this method itself.
            inputDialog.setListener(new OptionClickAdapter(this, 3));
            DialogController dialogController = inputDialog.showInputDialog();
            // Lets the back key and taps outside the dialog dismiss it.
            dialogController.setCancelable(true);
            dialogController.setCanceledOnTouchOutside(true);
        }
        if (view == refreshButton) {
            if (AppConfig.cardKey.equals("")) {
                showTip("无需刷新", 4);
            } else {
                String info;
                // The query carries the token plus empty time and sign parameters, and the reply
                // is logged in full before it is parsed.
                info = AppConfig.api.requestApi("info",
                        "&token=" + AppConfig.token +
                                "&time=&sign=");
                OcrUtils.log("刷新：".concat(info), "");
                // optInt treats a missing code as 0, so a reply without one also counts as
                // success. Example: {"code":0,"data":{"fen":12}} sets AppConfig.points to 12 and
                // the label to "12"; a missing fen gives 0.
                if (OcrUtils.parseJson(info).optInt("code", 0) == 0) {
                    AppConfig.points = OcrUtils.parseJson(info)
                            .optJSONObject("data")
                            .optInt("fen", 0);
                    pointsText.setText(String.valueOf(AppConfig.points));
                    OcrUtils.log("额度：" +
                            String.valueOf(AppConfig.points), "");
                    showTip("刷新成功", 2);
                } else {
                    showTip("刷新失败", 3);
                }
            }
        }
        // Builds an input dialog for the card key. The bind itself is left to OptionClickAdapter
        // index 4, which is stored as the dialog state's session.
        if (view == bindButton) {
            DialogBuilder dialogBuilder;
            dialogBuilder = new DialogBuilder(this);
            dialogBuilder.style = 1;
            LoginDialogState loginDialogState;
            loginDialogState = new LoginDialogState();
            loginDialogState.builder = dialogBuilder;
            dialogBuilder.setTitle("绑定卡密：");
            dialogBuilder.hint = "请输入卡密";
            // Each button gets a DialogItem of type 1. Its SavedStateController carries the state,
            // a flag (false for cancel, true for confirm) and the label. Cancel is appended to
            // builder.items before confirm.
            SavedStateController cancelAction =
                    new SavedStateController(loginDialogState,
                            false, "取消");
            DialogBase cancelButtons = loginDialogState.builder;
            DialogItem cancelSpec = new DialogItem();
            cancelSpec.text = "取消";
            cancelSpec.type = 1;
            cancelSpec.handler = cancelAction;
            cancelButtons.items.add(cancelSpec);
            SavedStateController confirmAction = new SavedStateController(
                    loginDialogState, true, "确定");
            DialogBase confirmButtons = loginDialogState.builder;
            DialogItem confirmSpec = new DialogItem();
            confirmSpec.text = "确定";
            confirmSpec.type = 1;
            confirmSpec.handler = confirmAction;
            confirmButtons.items.add(confirmSpec);
            DialogWindow dialogWindow = dialogBuilder.createDialog(2131689848);
            dialogWindow.show();
            // The controller is created only when the state holds none, then set on both the
            // window and the state so they refer to the same dialog.
            if (loginDialogState.dialogHolder == null) {
                loginDialogState.dialogHolder = new DialogController(dialogWindow);
            }
            DialogController dialogController = loginDialogState.dialogHolder;
            dialogWindow.controller = dialogController;
            dialogController.setCancelable(true);
            dialogController.setCanceledOnTouchOutside(true);
            OptionClickAdapter optionClickAdapter =
                    new OptionClickAdapter(this, 4);
            // Setting the session under the state's lock makes the adapter visible to code that
            // reads it while holding the same lock.
            synchronized (loginDialogState) {
                loginDialogState.session = optionClickAdapter;
            }
        }
        // An empty AppConfig.link is reported as data that failed to load, with a hint to restart.
        if (view == linkButton) {
            if (!AppConfig.link.equals("")) {
                OcrUtils.openUrl(this, AppConfig.link);
            } else {
                showTip("获取数据失败,请重启后再试~", 3);
            }
        }
        if (view == copyCodeButton) {
            OcrUtils.copyToClipboard(
                    String.valueOf(((TextView) codeText.view).getText()));
            showTip("已复制到剪辑版", 2);
        }
    }

    @Override
    public final LinearViewHolder getRootPanel() {
        return rootPanel;
    }

    @Override
    public final boolean initViews() {
        if (!super.initViews()) {
            return false;
        }
        // View lookups must follow setContentView, since findViewById returns null before a layout
        // is set.
        setContentView(2131427445);
        rootPanel = new LinearViewHolder((LinearLayout) findViewById(2131231110));
        rootPanel.init(this);
        topBar = new TopBarTextHolder((QMUITopBar) findViewById(2131231102));
        topBar.init(this);
        topBar.setTopBarText("软件激活");
        headerPanel = new LinearViewHolder((LinearLayout) findViewById(2131231142));
        headerPanel.init(this);
        new LinearViewHolder((LinearLayout) findViewById(2131231143)).init(this);
        new LinearViewHolder((LinearLayout) findViewById(2131231144)).init(this);
        new LinearViewHolder((LinearLayout) findViewById(2131231145)).init(this);
        firstLabel = new TextHolder((TextView) findViewById(2131231116));
        firstLabel.init(this);
        firstLabel.setTextSize(16.0);
        // Listener indexes are unique on this screen: 0 to 2 for refresh, link and bind; 3 and 4
        // for the dialogs in handleClick; 5 to 13 for the labels and the copy and unbind actions.
        firstLabel.setItemClickListener(new OptionClickAdapter(this, 5), 0);
        new LinearViewHolder((LinearLayout) findViewById(2131231146)).init(this);
        secondLabel = new TextHolder((TextView) findViewById(2131231117));
        secondLabel.init(this);
        secondLabel.setTextSize(16.0);
        secondLabel.setItemClickListener(new OptionClickAdapter(this, 6), 0);
        new LinearViewHolder((LinearLayout) findViewById(2131231147)).init(this);
        thirdLabel = new TextHolder((TextView) findViewById(2131231118));
        thirdLabel.init(this);
        thirdLabel.setTextSize(16.0);
        thirdLabel.setItemClickListener(new OptionClickAdapter(this, 7), 0);
        new LinearViewHolder((LinearLayout) findViewById(2131231148)).init(this);
        new LinearViewHolder((LinearLayout) findViewById(2131231149)).init(this);
        cardNumberText = new TextHolder((TextView) findViewById(2131231127));
        cardNumberText.init(this);
        cardNumberText.setTextSize(16.0);
        cardNumberText.setItemClickListener(new OptionClickAdapter(this, 8), 0);
        copyCardButton = new TextHolder((TextView) findViewById(2131231123));
        copyCardButton.init(this);
        // Only the action holders get enableClick; the value labels get listeners without it.
        copyCardButton.enableClick();
        copyCardButton.setItemClickListener(new OptionClickAdapter(this, 9), 0);
        unbindButton = new TextHolder((TextView) findViewById(2131231125));
        unbindButton.init(this);
        unbindButton.enableClick();
        unbindButton.setItemClickListener(new OptionClickAdapter(this, 10), 0);
        new LinearViewHolder((LinearLayout) findViewById(2131231151)).init(this);
        codeText = new TextHolder((TextView) findViewById(2131231129));
        codeText.init(this);
        codeText.setTextSize(16.0);
        codeText.setItemClickListener(new OptionClickAdapter(this, 11), 0);
        copyCodeButton = new TextHolder((TextView) findViewById(2131231122));
        copyCodeButton.init(this);
        copyCodeButton.enableClick();
        copyCodeButton.setItemClickListener(new OptionClickAdapter(this, 12), 0);
        new LinearViewHolder((LinearLayout) findViewById(2131231152)).init(this);
        pointsText = new TextHolder((TextView) findViewById(2131231121));
        pointsText.init(this);
        pointsText.setTextSize(16.0);
        pointsText.setItemClickListener(new OptionClickAdapter(this, 13), 0);
        refreshButton = new TextHolder((TextView) findViewById(2131231130));
        refreshButton.init(this);
        refreshButton.enableClick();
        refreshButton.setItemClickListener(new OptionClickAdapter(this, 0), 0);
        new LinearViewHolder((LinearLayout) findViewById(2131231153)).init(this);
        linkButton = new TextHolder((TextView) findViewById(2131231124));
        linkButton.init(this);
        // The link and bind buttons share this styling: background resource, clickable state and
        // white text.
        linkButton.setBackgroundResource();
        linkButton.enableClick();
        linkButton.setTextColor(Color.WHITE);
        linkButton.setItemClickListener(new OptionClickAdapter(this, 1), 0);
        bindButton = new TextHolder((TextView) findViewById(2131231120));
        bindButton.init(this);
        bindButton.setBackgroundResource();
        bindButton.enableClick();
        bindButton.setTextColor(Color.WHITE);
        bindButton.setItemClickListener(new OptionClickAdapter(this, 2), 0);
        return true;
    }

    /**
     * Relies on the holders created by initViews; it restyles the header and title, then fills in
     * the values.
     */
    @Override
    public final void onReceiveData(Intent intent, Object[] param, int mode) {
        super.onReceiveData(intent, param, mode);
        headerPanel.setBackgroundColor(Color.WHITE);
        topBar.textHolder.setTextColor(Color.WHITE);
        codeText.setText(AppConfig.idCode);
        cardNumberText.setText(AppConfig.cardKey);
        // Points are reset to 0 first and replaced only when a card key is shown. Example: an
        // empty cardKey leaves the label empty, so it becomes 未绑定 with 0 points; cardKey "K1"
        // shows AppConfig.points.
        pointsText.setText("0");
        // Tests the label's text that was just set from cardKey, not the field itself.
        if (String.valueOf(((TextView) cardNumberText.view)
                .getText()).equals("")) {
            cardNumberText.setText("未绑定");
        } else {
            pointsText.setText(String.valueOf(AppConfig.points));
        }
    }

    @Override
    public final TopBarTextHolder createTopBar() {
        return topBar;
    }

}
