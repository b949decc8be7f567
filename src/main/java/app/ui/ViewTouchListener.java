/*
 * Touch listener with two roles chosen by mode; it never consumes the event, since both branches
 * return false. Mode 0 reads a TextHolder's touch delegate and data under the holder's lock, then
 * forwards the event to the delegate's startupClass. Any other mode treats the handler as a C0_2.
 * There, a press inside the bounds of its showing popup schedules runnable s on handler w after
 * 250 ms, and a release removes it.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import m.C0_2;

public final class ViewTouchListener implements View.OnTouchListener {

    public final int mode;
    public final Object handler;

    public ViewTouchListener(int mode, Object handler) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0:

                final TextHolder holder = (TextHolder) handler;

                callbacks.StartupCallback cb;
                int action;
                synchronized (holder) {
                    cb = holder.touchDelegate;
                    action = holder.touchData;
                }

                // No delegate set means the touch is ignored here and still reaches the view.
                if (cb != null) {
                    cb.startupClass.dispatchTouch(event, action);
                }


                return false;

            default:
                int y = (int) event.getY();
                int x = (int) event.getX();

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    C0_2 k = (C0_2) handler;
                    PopupWindow window = k.A;
                    // Example: with a 200x100 popup, a press at (50, 40) schedules the task, while
                    // one at (250, 40) does not.
                    if (window != null && window.isShowing() && x >= 0 && x < k.A.getWidth()
                            && y >= 0 && y < k.A.getHeight()) {
                        k.w.postDelayed(k.s, 250L);
                    }
                }
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    C0_2 k = (C0_2) handler;
                    k.w.removeCallbacks(k.s);
                }
                return false;
        }
    }
}
