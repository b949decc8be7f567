package handlers;

import android.util.Log;

import app.dialog.InputDialog;
import app.ui.BaseViewHolder;
import app.ui.DialogController;
import app.ui.TextHolder;

import com.privevio.dtzs.tk.rg_TiKuXiaZaiChuangKou;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

import progress.TaskCallback;

import records.DownloadRecord;

/**
 * The download page's listeners, one class for all: codes 0-3 are view clicks (only the download
 * button acts), code 4 gives the progress bar's text, code 5 follows the download, code 6 answers
 * the overwrite dialog. Each code is used only through its own interface.
 */
public final class ButtonClickAdapter implements app.ui.ActionListener, app.dialog.ActionListener,
        QMUIProgressBar.QMUIProgressBarTextGenerator, TaskCallback.Listener {

    public final int code;
    public final rg_TiKuXiaZaiChuangKou page;

    public ButtonClickAdapter(rg_TiKuXiaZaiChuangKou page, int code) {
        this.page = page;
        this.code = code;
    }

    @Override
    public final void onItemClick(BaseViewHolder holder, int index) {
        if (holder instanceof TextHolder) {
            page.onDownloadClick((TextHolder) holder);
        }
    }

    /**
     * The value as a percent of the maximum, e.g. "42%".
     */
    @Override
    public final String generateText(QMUIProgressBar progressBar, int value, int maxValue) {
        int percent = maxValue > 0 ? (int) ((long) value * 100L / maxValue) : value;
        return percent + "%";
    }

    @Override
    public final void onProgress(DownloadRecord record, int percent) {
        page.progressBar.updateProgress(percent);
    }

    @Override
    public final void onFinish(DownloadRecord record) {
        page.progressBar.updateProgress(100);
    }

    @Override
    public final void onError(DownloadRecord record, Throwable error) {
        Log.w("OkGo", "download error: " + record.url, error);
    }

    @Override
    public final void onAction(InputDialog dialog, DialogController controller, int actionId, String action) {
        if ("确定".equals(action)) {
            page.startOrPauseDownload();
            controller.dismissDialog();
        } else if ("取消".equals(action)) {
            controller.dismissDialog();
        }
    }
}
