/*
 * Runnable that makes one deferred change to a BaseViewHolder's view, chosen by mode. Mode 0
 * treats the holder as a ProgressBarHolder wrapping a QMUIProgressBar and uses width and height as
 * two colour values rather than sizes. Any other mode resizes the view. Every step swallows
 * exceptions, so a failing cast or call leaves the view as it was.
 */
package app.dialog;

import android.view.ViewGroup;

import app.ui.BaseViewHolder;

import com.qmuiteam.qmui.widget.QMUIProgressBar;

public final class LayoutSizeTask implements Runnable {
    public final int mode;
    public final int width;
    public final int height;
    public final BaseViewHolder holder;

    public LayoutSizeTask(BaseViewHolder holder, int width, int height, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Mode 0 sets the bar's background and progress colours
                try {
                    // Any holder other than a ProgressBarHolder, or a view that is not a
                    // QMUIProgressBar, throws ClassCastException, which the catch ignores.
                    QMUIProgressBar bar = (QMUIProgressBar) ((ProgressBarHolder) this.holder).view;
                    int background = this.width;
                    int progress = this.height;
                    bar.i = background;
                    bar.h = progress;
                    bar.s.setColor(background);
                    bar.t.setColor(bar.h);
                    bar.invalidate();
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                ViewGroup.LayoutParams params;
                try {
                    params = this.holder.view.getLayoutParams();
                } catch (Exception ignored) {
                    return;
                }
                int h = this.height;
                int w = this.width;
                try {
                    // Reusing the existing params keeps their subclass and any other fields. A
                    // view with no params gets plain ViewGroup.LayoutParams of exactly w by h; for
                    // example (300, 200) gives a 300 by 200 box.
                    if (params != null) {
                        params.width = w;
                        params.height = h;
                        // Setting the params again, even the same object, makes the view request a
                        // new layout.
                        this.holder.view.setLayoutParams(params);
                    } else {
                        this.holder.view.setLayoutParams(new ViewGroup.LayoutParams(w, h));
                    }
                } catch (Exception ignored) {
                }
        }
    }
}
