/*
 * A Runnable that changes a FragmentHost's overlay view through the WindowManager held in
 * host.mActive. Mode 0 updates the view's layout with the params in host.mAdded, and any other
 * mode removes the view. Exceptions are swallowed, for example when the view is not attached to
 * the window manager.
 */
package app.ui;

import android.view.WindowManager;

public final class OverlayTask implements Runnable {
    public final int mode;
    public final FragmentHost host;

    public OverlayTask(FragmentHost host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:          // updateOverlay(): refresh the existing overlay view
                try {
                    ((WindowManager) host.mActive).updateViewLayout(
                            ((LinearViewHolder) host.extras).view,
                            (WindowManager.LayoutParams) host.mAdded);
                } catch (Exception e) { }
                break;
            default:         // removeOverlay(): tear down the existing overlay view
                try {
                    ((WindowManager) host.mActive).removeView(((LinearViewHolder) host.extras).view);
                } catch (Exception e) { }
                break;
        }
    }
}
