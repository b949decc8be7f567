/*
 * Deferred int-valued view update: mode 0 sets visibility to value, and any other mode sets the
 * background colour. BaseViewHolder.setBackgroundColor posts it with mode 1. Exceptions are
 * swallowed.
 */
package app.ui;

public final class ViewValueRunnable implements Runnable {
    public final int value;
    public final int mode;
    public final BaseViewHolder target;

    public ViewValueRunnable(BaseViewHolder h, int v, int m) {
        this.mode = m;
        this.target = h;
        this.value = v;
    }

    @Override
    public final void run() {
        try {
            switch (mode) {
                case 0:
                    this.target.view.setVisibility(this.value);
                    break;
                default:
                    this.target.view.setBackgroundColor(this.value);
                    break;
            }
        } catch (Exception e) {
        }
    }
}
