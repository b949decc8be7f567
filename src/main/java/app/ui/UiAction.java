/*
 * Performs one TextView change chosen by an action code, posted to the main thread by callers such
 * as TextStyler; any exception from the change is swallowed.
 */
package app.ui;

import android.graphics.Typeface;
import android.widget.TextView;

import app.base.OcrUtils;

public final class UiAction implements Runnable {
    public final int action;
    public final TextHolder target;

    public UiAction(TextHolder holder, int type) {
        this.action = type;
        this.target = holder;
    }

    @Override
    public final void run() {
        // Code 0 turns off single-line mode, 1 and 2 apply the typeface for the target's
        // typefaceStyle as read at run time, and any other value makes the text selectable.
        switch (this.action) {
            case 0:
                try {
                    ((TextView) this.target.view).setSingleLine(false);
                } catch (Exception e) {}
                return;
            case 1:
                try {
                    ((TextView) this.target.view).setTypeface(OcrUtils.getTypeface(this.target.typefaceStyle), Typeface.NORMAL);
                } catch (Exception e2) {}
                return;
            case 2:
                try {
                    ((TextView) this.target.view).setTypeface(OcrUtils.getTypeface(this.target.typefaceStyle), Typeface.NORMAL);
                } catch (Exception e3) {}
                return;
            default:
                try {
                    ((TextView) this.target.view).setTextIsSelectable(true);
                } catch (Exception e4) {}
                return;
        }
    }
}
