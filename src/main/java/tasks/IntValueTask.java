/*
 * A Runnable that applies one int to a holder's view on the thread that runs it. Any mode other
 * than 1 is treated as a text colour.
 */
package tasks;

import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.BaseViewHolder;

/**
 * Main-thread int setter: mode 1 sets a layout's vertical gravity, 2 a text colour.
 */
public final class IntValueTask implements Runnable {
    public final BaseViewHolder holder;
    public final int value;
    public final int mode;

    public IntValueTask(BaseViewHolder holder, int value, int mode) {
        this.holder = holder;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // A view of the wrong type makes the cast throw, and the exception is caught and dropped.
        try {
            if (mode == 1) {
                ((LinearLayout) holder.view).setVerticalGravity(value);
            } else {
                ((TextView) holder.view).setTextColor(value);
            }
        } catch (Exception e) {
        }
    }
}
