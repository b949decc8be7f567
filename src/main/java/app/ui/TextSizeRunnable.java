/*
 * Main-thread task that sets a TextHolder's text size. It narrows the stored double to float and
 * ignores any exception.
 */
package app.ui;

import android.widget.TextView;

public final class TextSizeRunnable implements Runnable {

    public final TextHolder target;
    public final double textSize;

    public TextSizeRunnable(TextHolder h, double s) {
        this.target = h;
        this.textSize = s;
    }


    @Override
    public final void run() {
        try {
            ((TextView) target.view).setTextSize((float) textSize);
        } catch (Exception e) {
        }
    }
}
