/*
 * Runnable that applies one fixed setting to a ProgressBarHolder's QMUIProgressBar, picked by
 * mode. Mode 0 sets the max value to 100, mode 1 sets type 2, and any other mode sets white text.
 * Casting or setter errors are swallowed, so a view that is not a QMUIProgressBar stays unchanged.
 */
package app.dialog;

import android.graphics.Color;

import com.qmuiteam.qmui.widget.QMUIProgressBar;

public final class ProgressConfigTask implements Runnable {
    public final int mode;
    public final ProgressBarHolder holder;

    public ProgressConfigTask(ProgressBarHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    ((QMUIProgressBar) this.holder.view).setMaxValue(100);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 1:
                try {
                    ((QMUIProgressBar) this.holder.view).setType(2);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                try {
                    ((QMUIProgressBar) this.holder.view).setTextColor(Color.WHITE);
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }
}
