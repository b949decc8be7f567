/*
 * Deferred view action for BaseViewHolder: mode 0 makes the view clickable, and any other mode
 * sets the R.drawable.border background. enableClick posts mode 0 and setBackgroundResource posts
 * mode 1. Errors are swallowed.
 */
package app.ui;

import com.privevio.dtzs.R;

public final class ViewActionRunnable implements Runnable {

    public final int mode;
    public final BaseViewHolder target;

    public ViewActionRunnable(BaseViewHolder h, int m) {
        this.mode = m;
        this.target = h;
    }

    @Override
    public final void run() {
        try {
            switch (mode) {
                case 0:
                    target.view.setClickable(true);
                    break;
                default:
                    target.view.setBackgroundResource(R.drawable.border);
                    break;
            }
        } catch (Exception e) {
        }
    }
}
