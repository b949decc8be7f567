/*
 * Runnable that writes value into a ProgressBarHolder's QMUIProgressBar: as progress for mode 0,
 * as text size for any other mode. ProgressBarHolder.updateProgress posts it with mode 0 when
 * called off the main thread. Exceptions are swallowed.
 */
package app.dialog;

import com.qmuiteam.qmui.widget.QMUIProgressBar;

public final class ProgressUpdateTask implements Runnable {
    public final int mode;
    public final int value;
    public final ProgressBarHolder holder;

    public ProgressUpdateTask(ProgressBarHolder holder, int value, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    ((QMUIProgressBar) this.holder.view).setProgress(this.value);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                try {
                    ((QMUIProgressBar) this.holder.view).setTextSize(this.value);
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }
}
