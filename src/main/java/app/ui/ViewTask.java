package app.ui;

import android.view.WindowManager;

public final class ViewTask implements Runnable {
    public final int mode;
    public final FragmentHost host;

    public ViewTask(FragmentHost host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:          // updateOverlay(): refresh the existing overlay view
                try {
                    FragmentHost fh = host;
                    ((WindowManager) fh.mActive).updateViewLayout(
                            ((LinearViewHolder) fh.extras).view,
                            (WindowManager.LayoutParams) fh.mAdded);
                } catch (Exception e) { }
                break;
            default:         // removeOverlay(): tear down the existing overlay view
                try {
                    FragmentHost fh = host;
                    ((WindowManager) fh.mActive).removeView(((LinearViewHolder) fh.extras).view);
                } catch (Exception e) { }
                break;
        }
    }
}
