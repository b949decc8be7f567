package app.handlers;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.dialog.ProgressBarHolder;

import com.qmuiteam.qmui.widget.QMUIProgressBar;

import handlers.ButtonClickAdapter;

import volcano.android.base.rg_AnZhuoZiDingYiChuangKouZuJian;

/**
 * Mode 12 gives a progress bar's text by asking the holder's progressListener (null text while it
 * has none); mode 14 draws the divider: a horizontal line across the middle of the view with the
 * holder's paint.
 */
public final class HolderCallback implements QMUIProgressBar.QMUIProgressBarTextGenerator,
        rg_AnZhuoZiDingYiChuangKouZuJian.CallbackListener {

    public final int mode;
    public final ProgressBarHolder holder;

    public HolderCallback(int mode, ProgressBarHolder holder) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final String generateText(QMUIProgressBar progressBar, int value, int maxValue) {
        ButtonClickAdapter listener;
        synchronized (holder) {
            listener = holder.progressListener;
        }
        return listener == null ? null : listener.generateText(progressBar, value, maxValue);
    }

    @Override
    public final void onDraw(rg_AnZhuoZiDingYiChuangKouZuJian view, Canvas canvas) {
        float y = view.getHeight() / 2f;
        canvas.drawLine(0f, y, view.getWidth(), y, (Paint) holder.paint);
    }
}
