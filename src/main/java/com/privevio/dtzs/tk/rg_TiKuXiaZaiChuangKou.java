/*
 * The download button's label doubles as the state. onDownloadClick checks that the trimmed URL
 * contains http and .db, asks before overwriting an existing data.db, and hands off to
 * startOrPauseDownload. That method moves the label from 立即下载 to 暂停, then toggles between 暂停 and
 * 继续, finding or creating a DownloadJob in DownloadHub.registry.tasks keyed by the URL text.
 * startDownloadTask attaches a listener, fixes the target path, persists the record in
 * DownloadStore and starts the job. onReceiveData restores the last URL saved under Tkurl and
 * styles the progress bar, applying each view change directly on the main thread or posting it
 * there.
 */
package com.privevio.dtzs.tk;

import tasks.ViewTask;

import download.DownloadRegistry;

import downloader.DownloadHub;

import jobs.DownloadJob;

import persistence.DownloadStore;

import progress.TaskCallback;

import records.DownloadRecord;

import requests.RequestInfo;

import app.base.OcrUtils;

import app.dialog.InputDialog;
import app.dialog.LayoutSizeTask;
import app.dialog.ProgressBarHolder;
import app.dialog.ProgressUpdateTask;
import app.dialog.ProgressConfigTask;
import app.dialog.DialogStateListener;
import app.dialog.TopBarTextHolder;

import app.ui.CheckBoxHolder;
import app.ui.DialogController;
import app.ui.LinearViewHolder;
import app.ui.PlainTextHolder;
import app.ui.UiAction;
import app.ui.TextHolder;

import app.http.HttpConfig;

import prefs.PrefStore;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privevio.dtzs.rg_DaTiZhuShou;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.QMUITopBar;

import callbacks.ToolbarActivity;

import config.AppConfig;

import dialogs.ShowToastRequest;

import app.popup.DialogContent;
import app.popup.ModalDialog;

import handlers.ButtonClickAdapter;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads the file at the entered URL into AppConfig.dataDir as data.db, with pause and resume.
 * The page requires login.
 */
public class rg_TiKuXiaZaiChuangKou extends ToolbarActivity {

    public TopBarTextHolder topBar;
    public LinearViewHolder headerPanel;
    public TextHolder infoLabel;
    public PlainTextHolder urlInput;
    /**
     * Set checked in initViews and given listener index 2.
     */
    public CheckBoxHolder optionRadio;
    public TextHolder downloadButton;
    /**
     * Reset to 0 on each button press; its listener is ButtonClickAdapter index 4, and
     * onReceiveData sets its maximum to 100.
     */
    public ProgressBarHolder progressBar;
    public LinearViewHolder rootPanel;

    /**
     * Works from the current input text. Every branch looks the job up by that string, so when
     * pausing or resuming the input must still hold the URL the job was registered under.
     */
    public final void startOrPauseDownload() {
        progressBar.updateProgress(0);
        // The URL is saved before branching, so pause and resume presses store it too;
        // onReceiveData reads it back.
        PrefStore.putString("Tkurl", String.valueOf(((TextView) urlInput.view)
                .getText()));
        if (String.valueOf(((TextView) downloadButton.view)
                .getText()).equals("立即下载")) {
            // A persisted record for this URL is checked first. Its in-memory job is reused by the
            // record's key, or rebuilt from the record with a new session and an empty handler
            // map.
            DownloadRecord savedRecord = DownloadStore.instance
                    .findTask(String.valueOf(((TextView) urlInput.view)
                            .getText()));
            if (savedRecord != null) {
                rg_DaTiZhuShou.showToast("存在任务开始恢复");
                DownloadRegistry registry = DownloadHub.registry;
                ConcurrentHashMap tasks = registry.tasks;
                DownloadJob job = (DownloadJob) tasks.get(savedRecord.key);
                if (job == null) {
                    job = new DownloadJob();
                    job.info = savedRecord;
                    job.session = registry.factory.createSession();
                    job.handlers = new HashMap<>();
                    tasks.put(savedRecord.key, job);
                }
                startDownloadTask(job);
            } else {
                DownloadRegistry registry = DownloadHub.registry;
                String url = String.valueOf(((TextView) urlInput.view).getText());
                // Without a persisted record, a job already registered under the URL is restarted
                // as is. This skips startDownloadTask along with its listener and path setup.
                if (registry.tasks.containsKey(url)) {
                    rg_DaTiZhuShou.showToast("已存在相同任务,断点续传..");
                    String key = String.valueOf(((TextView) urlInput.view).getText());
                    registry.tasks.get(key).start();
                } else {
                    String key = String.valueOf(((TextView) urlInput.view).getText());
                    String requestUrl = String.valueOf(((TextView) urlInput.view).getText());
                    DownloadJob job;
                    // A blank URL yields no job; onDownloadClick normally rules this out, since it
                    // requires http and .db in the text.
                    if (OcrUtils.isBlank(requestUrl)) {
                        job = null;
                    } else {
                        RequestInfo request = new RequestInfo(requestUrl, 0);
                        ConcurrentHashMap tasks = registry.tasks;
                        job = (DownloadJob) tasks.get(key);
                        if (job == null) {
                            job = new DownloadJob();
                            DownloadRecord newRecord = new DownloadRecord();
                            job.info = newRecord;
                            // A new record uses the URL text as its key, matching the map key. It
                            // starts with the registry's folder, which startDownloadTask may
                            // override.
                            newRecord.key = key;
                            newRecord.folder = registry.folder;
                            newRecord.url = request.url;
                            newRecord.state = DownloadRecord.NONE;
                            newRecord.size = -1L;
                            newRecord.request = request;
                            job.session = registry.factory.createSession();
                            job.handlers = new HashMap<>();
                            tasks.put(key, job);
                        }
                    }
                    if (job != null) {
                        startDownloadTask(job);
                    }
                }
            }
            // Reached by every start path, whether the job was restored, resumed or newly created.
            downloadButton.setText("暂停");
        } else if (String.valueOf(((TextView) downloadButton.view)
                .getText()).equals("暂停")) {
            DownloadRegistry registry = DownloadHub.registry;
            String key = String.valueOf(((TextView) urlInput.view).getText());
            // Pause and resume act on the registered job directly and only flip the label between
            // 暂停 and 继续.
            registry.tasks.get(key).pause();
            downloadButton.setText("继续");
        } else if (String.valueOf(((TextView) downloadButton.view)
                .getText()).equals("继续")) {
            DownloadRegistry registry = DownloadHub.registry;
            String key = String.valueOf(((TextView) urlInput.view).getText());
            registry.tasks.get(key).start();
            downloadButton.setText("暂停");
        }
    }

    /**
     * Each call adds a TaskCallback wired to ButtonClickAdapter index 5, then fixes the output
     * location before persisting and starting.
     */
    public final void startDownloadTask(DownloadJob job) {
        TaskCallback downloadListener = new TaskCallback();
        ButtonClickAdapter clickAdapter = new ButtonClickAdapter(this, 5);
        synchronized (downloadListener) {
            downloadListener.listener = clickAdapter;
        }
        // Keyed by the job itself, so in a HashMap a repeated call for the same job replaces the
        // earlier listener instead of adding a second.
        job.handlers.put(job, downloadListener);

        String folder = String.valueOf(AppConfig.dataDir);
        // A blank or whitespace-only data directory keeps the folder already on the record.
        if (TextUtils.isEmpty(folder.trim())) {
            Log.w("OkGo", "folder is null, ignored!");
        } else {
            job.info.folder = folder;
        }

        // The name is the constant data.db, so this check always passes and the file name is
        // always set.
        if (TextUtils.isEmpty("data.db")) {
            Log.w("OkGo", "fileName is null, ignored!");
        } else {
            job.info.fileName = "data.db";
        }
        DownloadRecord info = job.info;
        if (!TextUtils.isEmpty(info.folder) &&
                !TextUtils.isEmpty(info.fileName)) {
            // Example: with dataDir /d, the path becomes /d/data.db, the same file onDownloadClick
            // checks before offering to overwrite.
            info.path = new File(info.folder,
                    info.fileName).getAbsolutePath();
        }
        // Persisted before the job starts; startOrPauseDownload consults DownloadStore first on
        // later presses.
        DownloadStore.instance.addTask(info);

        job.start();
    }

    public final void onDownloadClick(TextHolder btn) {
        if (btn == downloadButton) {
            // The input is trimmed in place first, so the checks, the saved Tkurl value and the
            // job key all use the trimmed text.
            urlInput.setText(String.valueOf(((TextView) urlInput.view)
                    .getText()).trim());
            if (OcrUtils.indexOf(String.valueOf(((TextView) urlInput.view)
                    .getText()).toLowerCase(), "http") != -1
                    && OcrUtils.indexOf(String.valueOf(((TextView) urlInput.view)
                    .getText()).toLowerCase(), ".db") != -1) {
                // An existing data.db triggers a confirmation whose answer goes to
                // ButtonClickAdapter index 6. This check runs on every valid press, also when the
                // label reads 暂停 or 继续.
                if (new File(AppConfig.dataDir + "/data.db")
                        .exists()) {
                    DialogContent dialogContent = new DialogContent(this);
                    InputDialog inputDialog = new InputDialog(dialogContent);
                    inputDialog.setTitle("是否覆盖？");
                    dialogContent.message = "该操作将覆盖原题库并无法回退，是否继续？";
                    inputDialog.addButton("取消", "取消");
                    inputDialog.addButton("确定", "确定");
                    inputDialog.setListener(
                            new ButtonClickAdapter(
                                    this,
                                    6
                            )
                    );
                    DialogController dialogController = inputDialog.showInputDialog();
                    dialogController.setCancelable(true);
                    dialogController.setCanceledOnTouchOutside(true);
                } else {
                    startOrPauseDownload();
                }
            } else {
                // An invalid URL only gets an error tip; the button label and any job are left
                // unchanged.
                ShowToastRequest showToastRequest
                        = new ShowToastRequest(rg_TiKuXiaZaiChuangKou.this, 3);
                showToastRequest.iconType = 3;
                showToastRequest.message = "下载地址不规范";
                ModalDialog dialogModel = showToastRequest.build();
                new DialogStateListener(dialogModel)
                        .showDelayed();
            }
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
        setContentView(2131427447);
        rootPanel = new LinearViewHolder((LinearLayout) findViewById(2131231132));
        rootPanel.init(this);
        topBar = new TopBarTextHolder((QMUITopBar) findViewById(2131231103));
        topBar.init(this);
        topBar.setTopBarText("题库下载");
        headerPanel = new LinearViewHolder((LinearLayout) findViewById(2131231154));
        headerPanel.init(this);
        new LinearViewHolder((LinearLayout) findViewById(2131231155)).init(this);
        new LinearViewHolder((LinearLayout) findViewById(2131231156)).init(this);
        infoLabel = new TextHolder((TextView) findViewById(2131231119));
        infoLabel.init(this);
        // ButtonClickAdapter indexes are distinct. 0 to 3 go to the info label, input, radio and
        // button. 4 goes to progress, 5 to download events and 6 to the overwrite dialog.
        infoLabel.setItemClickListener(new ButtonClickAdapter(this, 0), 0);
        urlInput = new PlainTextHolder((EditText) findViewById(2131231105));
        urlInput.init(this);
        // Apply directly on the main thread, otherwise post the change to it
        if (rg_DaTiZhuShou.isMainThread()) {
            // The input is made multi-line; any exception from the view is swallowed.
            try {
                ((TextView) urlInput.view).setSingleLine(false);
            } catch (Exception e) {}
        } else {
            rg_DaTiZhuShou.runOnMainThread(new UiAction(urlInput, 0));
        }
        urlInput.setItemClickListener(new ButtonClickAdapter(this, 1), 0);
        new LinearViewHolder((LinearLayout) findViewById(2131231157)).init(this);
        optionRadio = new CheckBoxHolder((RadioButton) findViewById(2131231113));
        optionRadio.init(this);
        if (rg_DaTiZhuShou.isMainThread()) {
            try {
                ((CompoundButton) optionRadio.view).setChecked(true);
            } catch (Exception e) {}
        } else {
            rg_DaTiZhuShou.runOnMainThread(new ViewTask(8, optionRadio));
        }
        optionRadio.setItemClickListener(new ButtonClickAdapter(this, 2), 0);
        downloadButton = new TextHolder((TextView) findViewById(2131231128));
        downloadButton.init(this);
        downloadButton.setBackgroundResource();
        downloadButton.enableClick();
        downloadButton.setTextColor(Color.WHITE);
        downloadButton.setItemClickListener(new ButtonClickAdapter(this, 3), 0);
        progressBar = new ProgressBarHolder((QMUIProgressBar) findViewById(2131231111));
        progressBar.init(this);
        ButtonClickAdapter progressListener = new ButtonClickAdapter(this, 4);
        // The listener is assigned under the progress bar holder's lock; returning inside the
        // block releases it.
        synchronized (progressBar) {
            progressBar.progressListener = progressListener;
            return true;
        }
    }

    /**
     * Each bar setting follows the same pattern: it is set directly on the main thread, or else
     * posted as a task carrying the holder and value.
     */
    @Override
    public final void onReceiveData(Intent intent, Object[] param, int mode) {
        super.onReceiveData(intent, param, mode);
        topBar.textHolder.setTextColor(Color.WHITE);
        headerPanel.setBackgroundColor(Color.WHITE);
        // Stores the application instance in the shared HTTP settings.
        HttpConfig.settings.app = rg_DaTiZhuShou.instance;
        urlInput.setText(PrefStore.getString("Tkurl"));
        // 16sp is converted to pixels for the current display, then truncated by the int cast.
        int textSize = (int) OcrUtils.toPixels(TypedValue.COMPLEX_UNIT_SP, 16.0);
        if (rg_DaTiZhuShou.isMainThread()) {
            try {
                ((QMUIProgressBar) progressBar.view).setTextSize(textSize);
            } catch (Exception e) {}
        } else {
            rg_DaTiZhuShou.runOnMainThread(new ProgressUpdateTask(progressBar, textSize, 1));
        }
        if (rg_DaTiZhuShou.isMainThread()) {
            try {
                ((QMUIProgressBar) progressBar.view).setTextColor(Color.WHITE);
            } catch (Exception e) {}
        } else {
            rg_DaTiZhuShou.runOnMainThread(new ProgressConfigTask(progressBar, 2));
        }
        if (rg_DaTiZhuShou.isMainThread()) {
            try {
                ((QMUIProgressBar) progressBar.view).setType(2);
            } catch (Exception e) {}
        } else {
            rg_DaTiZhuShou.runOnMainThread(new ProgressConfigTask(progressBar, 1));
        }
        // Both colours are applied to the bar at once, followed by invalidate() so it redraws. Off
        // the main thread, LayoutSizeTask receives the same pair.
        int backgroundColor = Color.parseColor("#E1E1E1");
        int progressColor = Color.parseColor("#00A8E1");
        if (rg_DaTiZhuShou.isMainThread()) {
            try {
                QMUIProgressBar bar = (QMUIProgressBar) progressBar.view;
                bar.i = backgroundColor;
                bar.h = progressColor;
                bar.s.setColor(backgroundColor);
                bar.t.setColor(bar.h);
                bar.invalidate();
            } catch (Exception e) {}
        } else {
            rg_DaTiZhuShou.runOnMainThread(new LayoutSizeTask(progressBar, backgroundColor, progressColor, 0));
        }
        // Progress starts at 0 against a maximum of 100, matching the reset each button press
        // makes.
        progressBar.updateProgress(0);
        if (rg_DaTiZhuShou.isMainThread()) {
            try {
                ((QMUIProgressBar) progressBar.view).setMaxValue(100);
            } catch (Exception e) {}
        } else {
            rg_DaTiZhuShou.runOnMainThread(new ProgressConfigTask(progressBar, 0));
        }
    }

    @Override
    public final TopBarTextHolder createTopBar() {
        return topBar;
    }

    @Override
    public final boolean isRequireLogin() {
        return true;
    }

}
