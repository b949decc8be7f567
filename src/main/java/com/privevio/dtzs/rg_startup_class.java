/*
 * Main screen of the app. It builds the button UI, runs startup checks against a remote API, asks
 * for screen-capture and overlay permissions, starts the capture service and manages a floating
 * window with three buttons. onInit creates and stores an 18-character identifier on first run. It
 * then calls the API's "ini" request, which can lead to a connection-error, update or notice
 * dialog, and finally logs in with the stored card key through refreshAccount. handleDialogAction
 * reacts to the action strings given to the dialog buttons, and onButtonClick compares the pressed
 * holder with the button fields. releaseResources frees the capture objects, logs out and stops
 * the service.
 */
package com.privevio.dtzs;

import launch.StartActivityRunnable;

import base.BaseActivity;

import app.dialog.InputDialog;
import app.dialog.LayoutSizeTask;
import app.dialog.TopBarTextHolder;

import app.ui.DialogController;
import app.ui.LinearViewHolder;
import app.ui.OcrTouchListener;
import app.ui.TextHolder;
import app.ui.ViewTouchListener;

import app.ui.FragmentHost;

import capture.ImageCapture;

import tasks.TaskQueue;

import lookup.SearchScreen;

import callbacks.CallbackAdapter;
import callbacks.StartupCallback;

import services.ServiceRegistry;

import app.base.OcrUtils;

import config.AppConfig;

import time.TimeZoneCalendar;

import prefs.PrefStore;

import app.popup.DialogContent;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privevio.dtzs.jhck.rg_JiHuoChuangKou;
import com.privevio.dtzs.tk.rg_TiKuXiaZaiChuangKou;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

public class rg_startup_class extends BaseActivity {

    public TextHolder activateButton;

    public TextHolder downloadButton;

    public TextHolder permissionButton;

    public TextHolder floatWindowButton;

    public TextHolder exitButton;

    public final SearchScreen searchScreen;

    public TopBarTextHolder topBar;

    public final ImageCapture imageCapture;

    public FragmentHost floatWindow;

    public TextHolder redButton;

    public TextHolder greenButton;

    public TextHolder yellowButton;

    public final TaskQueue taskQueue;

    /**
     * Set to 1 when the floating window is created or removed, and reset to 0 in one close branch.
     * When it is 1, the next opening builds a new overlay.
     */
    public int floatWindowState;

    /**
     * Set to true as soon as the screen-capture request has been launched, before the user has
     * answered the system prompt.
     */
    public boolean captureGranted;

    /**
     * Receives the touch events forwarded by dispatchTouch. Its GestureDetector is built with the
     * Application as context, so the Application must exist before this activity is constructed.
     */
    public final OcrTouchListener gestureHandler;

    public rg_startup_class() {
        OcrTouchListener ocrTouchListener = new OcrTouchListener();
        ocrTouchListener.detector = new GestureDetector(rg_DaTiZhuShou.instance, ocrTouchListener);
        this.gestureHandler = ocrTouchListener;
        ImageCapture imageCapture = new ImageCapture();
        imageCapture.projection = null;
        this.imageCapture = imageCapture;
        this.taskQueue = new TaskQueue(28);
        // This queue is only referenced locally. It is started while the activity is being
        // constructed, before any view exists.
        TaskQueue startupQueue = new TaskQueue(26);
        SearchScreen searchScreen = new SearchScreen();
        searchScreen.dbHolder = new CallbackAdapter(8);
        searchScreen.allItems = new ArrayList();
        this.searchScreen = searchScreen;
        StartupCallback scrollTarget = new StartupCallback(this, 10);
        // The scroll target is assigned under the listener's lock. The tap target is set through
        // the listener's own setter.
        synchronized (this.gestureHandler) {
            this.gestureHandler.scrollTarget = scrollTarget;
        }
        this.gestureHandler.setTapTarget(new StartupCallback(this, 15));
        startupQueue.start();
    }



    @Override
    public final boolean initViews() {
        // If the base setup fails, nothing on this screen is built and false is passed on.
        if (!super.initViews()) {
            return false;
        }
        setContentView(R.layout.rg_startup_activity);

        new LinearViewHolder((LinearLayout) findViewById(R.id.root_view)).init(this);

        this.getWindow().setStatusBarColor(0xff00a8e1);
        this.topBar = new TopBarTextHolder((QMUITopBar) findViewById(R.id.top_bar));
        this.topBar.init(this);
        this.topBar.setBackgroundColor(0xff00a8e1);
        this.topBar.setTopBarText("答题助手");
        new LinearViewHolder((LinearLayout) findViewById(R.id.electronic_medical)).init(this);
        this.activateButton = new TextHolder((TextView) findViewById(R.id.tv_xr));
        this.activateButton.init(this);
        this.activateButton.enableClick();
        this.activateButton.enablePressEffect();
        // Each button gets a touch delegate and a click listener, each built with its own tag
        // number: 16/17, 18/19, 20/21, 0/1 and 2/3 for the five buttons in order.
        this.activateButton.setTouchDelegate(new StartupCallback(this, 16), 0);
        this.activateButton.setItemClickListener(new StartupCallback(this, 17), 0);
        this.downloadButton = new TextHolder((TextView) findViewById(R.id.tv_xz));
        this.downloadButton.init(this);
        this.downloadButton.enableClick();
        this.downloadButton.enablePressEffect();
        this.downloadButton.setTouchDelegate(new StartupCallback(this, 18), 0);
        this.downloadButton.setItemClickListener(new StartupCallback(this, 19), 0);
        new LinearViewHolder((LinearLayout) findViewById(R.id.gong_neng)).init(this);
        this.permissionButton = new TextHolder((TextView) findViewById(R.id.tv_tbjx));
        this.permissionButton.init(this);
        this.permissionButton.enableClick();
        this.permissionButton.enablePressEffect();
        this.permissionButton.setTouchDelegate(new StartupCallback(this, 20), 0);
        this.permissionButton.setItemClickListener(new StartupCallback(this, 21), 0);
        this.floatWindowButton = new TextHolder((TextView) findViewById(R.id.tv_close));
        this.floatWindowButton.init(this);
        this.floatWindowButton.enableClick();
        this.floatWindowButton.enablePressEffect();
        this.floatWindowButton.setTouchDelegate(new StartupCallback(this, 0), 0);
        this.floatWindowButton.setItemClickListener(new StartupCallback(this, 1), 0);
        this.exitButton = new TextHolder((TextView) findViewById(R.id.tv_exit));
        this.exitButton.init(this);
        this.exitButton.enableClick();
        this.exitButton.enablePressEffect();
        this.exitButton.setTouchDelegate(new StartupCallback(this, 2), 0);
        this.exitButton.setItemClickListener(new StartupCallback(this, 3), 0);
        return true;
    }

    @Override
    public final void onInit(Intent intent, Object[] params, int key) {
        //设置顶部标题栏文字颜色
        this.topBar.textHolder.setTextColor(0xffffffff);

        // Stores the app's private files directory path in AppConfig.
        AppConfig.dataDir = rg_DaTiZhuShou.instance.getFilesDir().getPath();
        //如果没有获取到标识码 则说明没有进行初始化
        boolean Id_init = true;

        // Runs only when no identifier is stored yet, so the identifier stays the same across
        // launches.
        if(PrefStore.getString("Id_code").equals("")){
            ArrayList<String> CODE = new ArrayList<String>();
            String[] code_attr = AppConfig.idCodeChars;
            if (code_attr == null) {
                CODE = null;
            } else {
                CODE = new ArrayList<>();
                for (int i50 = 0;i50 < code_attr.length;i50++) { Collections.addAll(CODE, new String[]{code_attr[i50]});}
            }
            int l = CODE.size() - 1;
            String str1 = "";
            //从字符表中随机取18个字符组成标识码
            for (int size = CODE.size(), i16 = 0; i16 < 18; i16++) {
                // With one character or fewer in the table, index 0 is always picked. Otherwise
                // Math.random() * size is truncated into 0..size-1. With 62 characters, for
                // example, a draw of 0.5 gives index 31. Eighteen draws are appended.
                str1 = str1 + String.valueOf(CODE.get(l <= 0 ? 0 : (int) (Math.random() * size)));
            }
            Id_init = PrefStore.putString("Id_code", str1);
        }

        // Id_init stays true when an identifier already existed, so only a failed save of a new
        // one shows the toast and exits.
        if (!Id_init) {
            rg_DaTiZhuShou.showToast("生成标识码失败！");
            OcrUtils.exitApp(this);
        }

        //获取标识码
        AppConfig.idCode = PrefStore.getString("Id_code");
        //获取卡密
        AppConfig.cardKey = PrefStore.getString("KAMI");

        //配置接口参数
        FragmentHost api = AppConfig.api;
        // These four values are set on the shared AppConfig.api object before its first request
        // below.
        api.mAdded = "api.example";
        api.mActive = "YOUR_APP_ID";
        api.mCallbacks = "Android";
        api.extras = "1.0.1";

        // This network call runs on the calling thread. On the main thread, the Application's
        // permitAll StrictMode policy keeps it from being rejected.
        final String initResult = api.requestApi("ini","");
        OcrUtils.log(initResult, "");

        // A response without the text "code" is treated as a connection failure. The early return
        // skips the notice check and the login further down.
        if(OcrUtils.indexOf(initResult, "code") == -1){
            DialogContent dialogContent;
            //初始化网络连接错误的对话框
            final InputDialog errorDialog = new InputDialog(
                    dialogContent = new DialogContent(this)
            );

            //设置对话框标题
            errorDialog.setTitle("错误~");
            //设置提示内容
            dialogContent.message = "连接服务器失败，请稍后重试.";
            //添加退出软件按钮

            errorDialog.addButton("退出软件", "退出软件");
            //设置按钮的监听事件
            errorDialog.setListener(new StartupCallback(this, 4));

            //展示对话框
            DialogController dialogController = errorDialog.showInputDialog();
            //对话框是否可以通过back按键取消
            dialogController.setCancelable(false);
            //点击蒙层是否取消对话框
            dialogController.setCanceledOnTouchOutside(false);
            return ;
        }

        // Only code 0 counts as success. Any other value, or a missing code (default -1), shows
        // the server's msg, or a fixed fallback message.
        if (OcrUtils.parseJson(initResult).optInt("code", -1) == 0) {

            //当前版本与最新版本
            String update_code = OcrUtils.parseJson(initResult).optJSONObject("data").optJSONObject("version").optString("current", "");
            // The current and latest versions are compared as plain strings, so any difference,
            // not only a newer version, shows the update dialog.
            String update_result = OcrUtils.parseJson(initResult).optJSONObject("data").optJSONObject("version").optString("latest", "");
            //查询kmurl信息是否存在
            if (OcrUtils.indexOf(initResult, "kmurl") != -1)
                AppConfig.link = OcrUtils.parseJson(initResult).optJSONObject("data").optJSONObject("extend").optString("kmurl", "").trim();
            //查询公告信息是否存在
            if (OcrUtils.indexOf(initResult, "notice") != -1) {
                // This id later decides whether the notice dialog is shown and whether it has
                // already been seen.
                AppConfig.noticeId = OcrUtils.parseJson(initResult).optJSONObject("data").optJSONObject("notice").optInt("id", 0);
                AppConfig.noticeContent = OcrUtils.parseJson(initResult).optJSONObject("data").optJSONObject("notice").optString("content", "").trim();
                long timeSeconds = OcrUtils.parseJson(initResult).optJSONObject("data").optJSONObject("notice").optLong("time", 0L);
                TimeZoneCalendar calender = new TimeZoneCalendar();
                //10位时间戳为秒 转换为毫秒
                if (String.valueOf(timeSeconds).length() == 10) {
                    String millis = String.valueOf(timeSeconds) + "000";
                    timeSeconds = 0L;
                    try {
                        timeSeconds = Long.parseLong(millis);
                    } catch (Exception e) {}
                }
                calender.setTimeInMillis(timeSeconds);
                // The formatted time is kept for the notice dialog's title.
                AppConfig.noticeTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calender.getTime());
            }

            if (!update_code.equals(update_result)) {
                //最新版本下载地址
                AppConfig.updateUrl = OcrUtils.parseJson(initResult).optJSONObject("data").optJSONObject("version").optString("latest_url", "");
                String latest_content = OcrUtils.parseJson(initResult).optJSONObject("data").optJSONObject("version").optString("latest_content", "");

                DialogContent dialogContent2;
                //初始化版本更新的对话框
                final InputDialog updateDialog = new InputDialog(
                        dialogContent2 = new DialogContent(this)
                );
                //设置对话框标题
                updateDialog.setTitle("发现新版本~");

                //设置提示内容
                dialogContent2.message = latest_content;
                //添加退出软件按钮

                updateDialog.addButton("退出软件", "退出软件");
                //添加立即更新按钮
                updateDialog.addButton("立即更新", "更新");
                //设置按钮的监听事件
                updateDialog.setListener(new StartupCallback(this, 6));
                //展示对话框
                DialogController dialogControl =  updateDialog.showInputDialog();
                //对话框是否可以通过back按键取消
                dialogControl.setCancelable(false);
                //点击蒙层是否取消对话框
                dialogControl.setCanceledOnTouchOutside(false);
            }
        } else {
            //提示服务器返回的错误信息
            rg_DaTiZhuShou.showToast(OcrUtils.parseJson(initResult).optString("msg", "获取信息失败"));
        }

        // The notice is shown once per id. A stored G_ID of -1 (none saved yet) never matches a
        // positive id, so the first notice always appears.
        if (AppConfig.noticeId > 0) {
            final SharedPreferences preferences = rg_DaTiZhuShou.getPreferences();
            int lastNoticeId = -1;
            try {
                lastNoticeId = preferences.getInt("G_ID", -1);
            } catch (Exception e) {}
            if (lastNoticeId != AppConfig.noticeId) {

                final String time2 = AppConfig.noticeTime;
                final String content2 = AppConfig.noticeContent;
                DialogContent dialogContent3;
                //初始化公告对话框
                final InputDialog noticeDialog = new InputDialog(
                        dialogContent3 = new DialogContent(this)
                );
                //设置对话框标题
                noticeDialog.setTitle("公告~ " + time2);

                //设置提示内容
                dialogContent3.message = content2;

                //添加关闭按钮
                noticeDialog.addButton("关闭", "关闭");
                //展示对话框
                DialogController dialogController = noticeDialog.showInputDialog();
                //对话框是否可以通过back按键取消
                dialogController.setCancelable(true);
                //点击蒙层是否取消对话框
                dialogController.setCanceledOnTouchOutside(true);

                noticeDialog.setListener(new StartupCallback(this, 5));
                //写入公告ID 防止重复显示

                final android.content.SharedPreferences.Editor edit = rg_DaTiZhuShou.getPreferences().edit();
                // The id is saved right after the dialog is shown, before the user closes it, so
                // the notice does not come back on the next launch even if it was never dismissed.
                edit.putInt("G_ID", AppConfig.noticeId);
                //保存修改
                edit.commit();
            }
        }

        // Login runs on every path that reaches here, including when the update or notice dialog
        // is shown.
        this.refreshAccount();
    }


    /**
     * Each action string is checked separately, so one call can match only the branch whose text
     * it equals. "关闭" simply dismisses the dialog.
     */
    public final void handleDialogAction(DialogController dialogController, String action) {
        int serviceParams = 0;
        if (action.equals("退出软件")) {
            OcrUtils.exitApp(this);
        }

        if (action.equals("更新")) {
            // An empty update URL falls back to a fixed home page address.
            if (AppConfig.updateUrl.equals("")) OcrUtils.openUrl(this, "http://home.example");
            else OcrUtils.openUrl(this, AppConfig.updateUrl);
        }
        if (action.equals("关闭")) {
            dialogController.dismissDialog();
        }

        // This branch stores the display size and density in imageCapture for the later
        // projection, then launches the system capture prompt. Its result arrives in
        // handleActivityResult under request code 1024. If overlays are not yet allowed, it also
        // opens the app's settings page.
        if (action.equals("允许申请权限")) {
            final ImageCapture imageCapture = this.imageCapture;
            imageCapture.projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            imageCapture.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            imageCapture.width = imageCapture.windowManager.getDefaultDisplay().getWidth();
            imageCapture.height = imageCapture.windowManager.getDefaultDisplay().getHeight();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            imageCapture.windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            imageCapture.densityDpi = displayMetrics.densityDpi;
            startActivityForResult(imageCapture.projectionManager.createScreenCaptureIntent(), 1024);
            if (!Settings.canDrawOverlays(rg_DaTiZhuShou.instance)) {
                final Intent intent;
                intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                rg_DaTiZhuShou.showToast("请将答题助手设置为”允许“ 显示在其他应用上层！");
            }
            // The capture service is only started on Android O and later. On older versions no
            // service is started here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Object[] params = {0};
                ServiceRegistry serviceRegistry = rg_DaTiZhuShou.instance.serviceRegistry;
                try {
                    final Intent serviceIntent;
                    serviceIntent = new Intent(rg_DaTiZhuShou.instance, rg_JieTuFuWu.class);
                    // The registry returns a key that is passed to the service in the intent, and
                    // the service dispatches it back to the registry. If starting fails, the key
                    // is removed from pending under the registry lock, so no stale entry remains.
                    // A key of 0 means nothing was registered.
                    serviceParams = serviceRegistry.register(params);
                    serviceIntent.putExtra("@service_start_params", serviceParams);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        rg_DaTiZhuShou.instance.startForegroundService(serviceIntent);
                    } else {
                        rg_DaTiZhuShou.instance.startService(serviceIntent);
                    }
                } catch (Exception ex) {
                    //启动失败时移除已登记的参数
                    synchronized (serviceRegistry) {
                        if (serviceParams != 0) {
                            serviceRegistry.pending.remove(Integer.valueOf(serviceParams));
                        }
                    }
                }
            }
            this.captureGranted = true;
            dialogController.dismissDialog();
        }
    }



    public final void showPermissionDialog() {
        DialogContent dialogContent;
        // "取消" is given the action "关闭", which only dismisses the dialog. "确定" is given the action
        // "允许申请权限", which starts the permission flow in handleDialogAction.
        final InputDialog permissionDialog = new InputDialog(dialogContent = new DialogContent(this));
        //设置对话框标题
        permissionDialog.setTitle("申请权限");
        //设置提示内容
        dialogContent.message = "答题助手将申请使用截图用于获取屏幕信息及将快捷键显示在页面最上方，是否允许？";
        //添加取消按钮

        permissionDialog.addButton("取消", "关闭");
        //添加确定按钮
        permissionDialog.addButton("确定", "允许申请权限");
        //展示对话框
        DialogController dialogController = permissionDialog.showInputDialog();
        //对话框是否可以通过back按键取消
        dialogController.setCancelable(true);
        //点击蒙层是否取消对话框
        dialogController.setCanceledOnTouchOutside(true);

        permissionDialog.setListener(new StartupCallback(this, 14));

    }

    public final void dispatchTouch(MotionEvent motionEvent, int mode) {

        // The mode is stored before the event is fed to the detector, so the listener's callbacks
        // for this event can read it.
        this.gestureHandler.mode = mode;
        this.gestureHandler.detector.onTouchEvent(motionEvent);
    }


    public final void onButtonClick(TextHolder textHolder) {

        // The checks are independent and compare object identity with the button fields. Opening a
        // screen runs directly on the main thread, and from any other thread it is posted there.
        if (textHolder == this.exitButton) {
            OcrUtils.exitApp(this);
        }
        if (textHolder == this.downloadButton) {
            if(rg_DaTiZhuShou.isMainThread()) {
                try {
                    OcrUtils.openActivity(this, rg_TiKuXiaZaiChuangKou.class, new Object[0]);
                } catch (Exception ex) {}
            } else {
                rg_DaTiZhuShou.runOnMainThread(new StartActivityRunnable(this, rg_TiKuXiaZaiChuangKou.class, new Object[0]));
            }
        }

        //申请权限点击事件
        if (textHolder == this.permissionButton) {
            this.showPermissionDialog();
        }

        if (textHolder == this.activateButton) {
            if(rg_DaTiZhuShou.isMainThread()) {
                try {
                    OcrUtils.openActivity(this, rg_JiHuoChuangKou.class, new Object[0]);
                } catch (Exception ex2) {}
            } else {
                rg_DaTiZhuShou.runOnMainThread(new StartActivityRunnable(this, rg_JiHuoChuangKou.class, new Object[0]));
            }
        }

        if (textHolder == this.floatWindowButton) {
            if (!Settings.canDrawOverlays(rg_DaTiZhuShou.instance)) {
                this.showPermissionDialog();
                return;
            }
            // The button's label serves as the on/off state. Opening builds a new overlay when
            // none exists or when floatWindowState is 1. Closing removes the existing overlay but
            // keeps the field set, so state 1 makes the next opening create a fresh window.
            if (String.valueOf(((TextView)this.floatWindowButton.view).getText()).equals("开启悬浮窗口")) {
                this.floatWindowButton.setText("关闭悬浮窗口");
                if (this.floatWindow == null) {
                    floatWindowState = 1;
                    this.showFloatWindow();
                } else if (this.floatWindowState == 1) {
                    this.showFloatWindow();
                }
            } else if (String.valueOf(((TextView)this.floatWindowButton.view).getText()).equals("关闭悬浮窗口")) {
                this.floatWindowButton.setText("开启悬浮窗口");
                if (this.floatWindow != null) {
                    floatWindowState = 1;
                    this.floatWindow.removeOverlay();
                } else if (this.floatWindowState == 1) {
                    floatWindowState = 0;
                    this.floatWindow.removeOverlay();
                }
            }
        }
    }

    public final void showFloatWindow() {
        // The overlay holds three 50-unit buttons stacked vertically. Its window is placed at x 0,
        // y 400, and is 50 units wide and 150 tall, enough for the three stacked buttons.
        this.floatWindow = FragmentHost.createOverlay(this, -1);
        this.redButton = TextHolder.create(this);
        this.greenButton = TextHolder.create(this);
        this.yellowButton = TextHolder.create(this);
        final LinearViewHolder list = (LinearViewHolder) this.floatWindow.extras;
        list.setVerticalOrientation();
        this.floatWindow.updateOverlayFragment(this.redButton);
        this.floatWindow.updateOverlayFragment(this.greenButton);
        this.floatWindow.updateOverlayFragment(this.yellowButton);
        styleFloatButton(this.redButton, 0xffff0000);
        styleFloatButton(this.greenButton, 0xff00ff00);
        styleFloatButton(this.yellowButton, 0xffFFFF00);
        // The extra values 111, 222 and 333 passed with each button's delegate and listener tell
        // the three floating buttons apart.
        this.redButton.setTouchDelegate(new StartupCallback(this, 7), 111);
        this.redButton.setItemClickListener(new StartupCallback(this, 8), 111);
        this.greenButton.setTouchDelegate(new StartupCallback(this, 9), 222);
        this.greenButton.setItemClickListener(new StartupCallback(this, 11), 222);
        this.yellowButton.setTouchDelegate(new StartupCallback(this, 12), 333);
        this.yellowButton.setItemClickListener(new StartupCallback(this, 13), 333);
        ((WindowManager.LayoutParams) this.floatWindow.mAdded).x = 0;
        ((WindowManager.LayoutParams) this.floatWindow.mAdded).y = 400;
        ((WindowManager.LayoutParams) this.floatWindow.mAdded).width = (int)OcrUtils.toPixels(1, 50.0);
        ((WindowManager.LayoutParams) this.floatWindow.mAdded).height = (int)OcrUtils.toPixels(1, 150.0);
        // The layout parameters changed above take effect only after this update is applied to the
        // overlay.
        this.floatWindow.updateOverlay();
    }


    /**
     * Sets a button's colour and 50x50 size and attaches a ViewTouchListener. The size goes
     * through layout params directly on the main thread, or through a posted LayoutSizeTask from
     * any other thread. Any existing layout params are reused and resized, otherwise new ones are
     * set. Exceptions while sizing or attaching the listener are ignored.
     */
    public static void styleFloatButton(final TextHolder textHolder, final int backgroundColor) {
        textHolder.setBackgroundColor(backgroundColor);
        final int width = (int)OcrUtils.toPixels(1, 50.0);
        final int height = (int)OcrUtils.toPixels(1, 50.0);
        final View view = textHolder.view;
        if (rg_DaTiZhuShou.isMainThread()) {
            try {
                final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = width;
                    layoutParams.height = height;
                    view.setLayoutParams(layoutParams);
                }
                else {
                    view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                }
            }
            catch (Exception ex) {}
        }
        else {
            rg_DaTiZhuShou.runOnMainThread(new LayoutSizeTask(textHolder, width, height, 1));
        }
        final View view2 = textHolder.view;
        try {
            view2.setOnTouchListener(new ViewTouchListener(0, textHolder));
        }
        catch (Exception ex2) {}
        textHolder.enableClick();
    }




    /**
     * Returns early only when both the card key and the token are empty. Otherwise it logs out
     * with the token and clears it when the reply's code is 0. A reply without a code also counts
     * as 0.
     */
    public static void clearInvalidToken() {
        if (AppConfig.cardKey.equals("") && AppConfig.token.equals("")) {
            return;
        }
        if (OcrUtils.parseJson(AppConfig.api.logout(AppConfig.token)).optInt("code", 0) == 0) {
            AppConfig.token = "";
        }
    }

    /**
     * Without a card key, the points and token are left unchanged. Code 0 stores points from
     * data.info.fen and the token from data.token. Any other code resets both to 0 and empty.
     */
    public static void refreshAccount() {
        if (AppConfig.cardKey.equals("")) {
            return;
        }
        final String result = AppConfig.api.logon(AppConfig.cardKey, AppConfig.idCode);
        if (OcrUtils.parseJson(result).optInt("code", 0) == 0) {

            AppConfig.points = OcrUtils.parseJson(result).optJSONObject("data").optJSONObject("info").optInt("fen", 0);
            AppConfig.token = OcrUtils.parseJson(result).optJSONObject("data").optString("token", "");

        } else {
            AppConfig.points = 0;
            AppConfig.token = "";
        }
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        //requestCode 为 1024 时用截图授权创建投影
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            this.imageCapture.start(resultCode, data);
        }
        //requestCode 为 1025 时检查悬浮窗权限
        if (requestCode == 1025) {
            // For 1025, the floating window is created only if it does not exist yet. A refused
            // permission only shows a toast.
            if (Settings.canDrawOverlays(rg_DaTiZhuShou.instance)) {
                if (this.floatWindow == null) {
                    this.showFloatWindow();
                }
            } else {
                rg_DaTiZhuShou.showToast("不允许悬浮窗");
            }
        }
    }

    @Override
    public final void releaseResources() {
        final ImageCapture imageCapture = this.imageCapture;
        // The virtual display is released before the image reader it renders into is closed.
        // Nulling both fields makes a repeated call skip them.
        final VirtualDisplay display = imageCapture.virtualDisplay;
        if (display != null) {
            display.release();
            imageCapture.virtualDisplay = null;
        }
        final ImageReader reader = imageCapture.imageReader;
        if (reader != null) {
            reader.close();
            imageCapture.imageReader = null;
        }

        // Logs out before leaving, then stops the capture service on the same Android versions
        // where handleDialogAction starts it.
        rg_startup_class.clearInvalidToken();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final Intent intent = new Intent(rg_DaTiZhuShou.instance, rg_JieTuFuWu.class);
            try {
                rg_DaTiZhuShou.instance.stopService(intent);
            }
            catch (Exception ex) {
            }
        }
    }

    @Override
    public final void stopFloatWindow() {
        // Both overlays are removed if they exist. The fields keep their references afterwards.
        if (this.floatWindow != null) {
            this.floatWindow.removeOverlay();
        }
        if (this.searchScreen.pageController != null) {
            this.searchScreen.pageController.removeOverlay();
        }
    }


}
