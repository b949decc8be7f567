/*
 * Wraps either a QMUIProgressBar or an rg_AnZhuoZiDingYiChuangKouZuJian and gives each a
 * HolderCallback. The bar gets a text generator in onAttached, and the other view gets a callback
 * listener in onInit. updateProgress sets the bar's progress directly on the main thread and posts
 * a ProgressUpdateTask from any other thread.
 */
package app.dialog;

import app.base.OcrUtils;

import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import app.ui.BaseViewHolder;

import com.privevio.dtzs.rg_DaTiZhuShou;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

import app.handlers.HolderCallback;
import volcano.android.base.rg_AnZhuoZiDingYiChuangKouZuJian;

/**
 * kind records which constructor ran. It is 0 for a view treated as a QMUIProgressBar, and 1
 * for an rg_AnZhuoZiDingYiChuangKouZuJian that also gets its own Paint. onInit and onAttached each
 * act only for their matching kind.
 */
public final class ProgressBarHolder extends BaseViewHolder {
    public final int kind;
    /**
     * Holds the Paint from the kind 1 constructor; stays null for kind 0.
     */
    public Object paint;
    public handlers.ButtonClickAdapter progressListener;

    public ProgressBarHolder(View view) {
        super(view);
        kind = 0;
    }

    public ProgressBarHolder(rg_AnZhuoZiDingYiChuangKouZuJian view) {
        super(view);
        kind = 1;
        Paint linePaint = new Paint();
        paint = linePaint;
        linePaint.setStrokeCap(Paint.Cap.SQUARE);
        // Stroke colour as a packed ARGB int. The stroke width below is 1 dip converted to pixels
        // for the current display.
        linePaint.setColor(-7829368);
        linePaint.setStrokeWidth((float) OcrUtils.toPixels(TypedValue.COMPLEX_UNIT_DIP, 1.0d));
    }

    @Override
    public void onInit() {
        switch (this.kind) {
            case 1:
                ((rg_AnZhuoZiDingYiChuangKouZuJian) this.view).setCallbackListenner(new HolderCallback(14, this));
                return;
            default:
                return;
        }
    }

    @Override
    public void onAttached() {
        switch (this.kind) {
            case 0:
                ((QMUIProgressBar) this.view).setQMUIProgressBarTextGenerator(new HolderCallback(12, this));
                return;
            default:
                return;
        }
    }

    public void updateProgress(int progress) {
        // From another thread the method returns before the progress is applied;
        // ProgressUpdateTask mode 0 performs the same setProgress later.
        if (rg_DaTiZhuShou.isMainThread()) {
            // A kind 1 view fails this cast, and the exception is ignored.
            try {
                ((QMUIProgressBar) this.view).setProgress(progress);
            } catch (Exception ignored) {
            }
        } else {
            rg_DaTiZhuShou.runOnMainThread(new ProgressUpdateTask(this, progress, 0));
        }
    }
}
