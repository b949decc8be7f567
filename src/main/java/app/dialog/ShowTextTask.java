/*
 * Runnable that passes a title text to c(text) on a TopBarTextHolder's QMUITopBar;
 * TopBarTextHolder posts it to the main thread. Mode 0 only makes that call. Any other mode also
 * wraps the returned TextView in an initialised TextHolder and stores it, after which the holder
 * posts mode 0. Exceptions are swallowed.
 */
package app.dialog;

import app.ui.TextHolder;

import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBar;

public final class ShowTextTask implements Runnable {
    public final int mode;
    public final TopBarTextHolder holder;
    public final String text;

    public ShowTextTask(TopBarTextHolder holder, String text, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    ((QMUITopBar) this.holder.view).c(this.text);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                // First call: also wrap the returned title view
                try {
                    TextView tv = ((QMUITopBar) this.holder.view).c(this.text);
                    tv.getContext();
                    TextHolder textHolder = new TextHolder(tv);
                    textHolder.init(tv.getContext());
                    this.holder.textHolder = textHolder;
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }
}
