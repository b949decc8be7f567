package app.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import m.C0_2;

/**
 * Mode 0 forwards touches to the holder's delegate, and other modes treat handler as C0_2. Returns
 * false either way, so the event is not consumed.
 */
public final class ViewTouchListener implements View.OnTouchListener {

    public final int mode;
    public final Object handler;

    public ViewTouchListener(int m, Object h) {
        this.mode = m;
        this.handler = h;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0:

                final TextHolder h = (TextHolder) handler;

                callbacks.StartupCallback cb;
                int action;
                synchronized (h) {
                    cb = h.touchDelegate;
                    action = h.touchData;
                }

                if (cb != null) {
                    cb.startupClass.dispatchTouch(event, action);
                }


                return false;

            default:
                int t = (int) event.getY();
                int l = (int) event.getX();

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    C0_2 k = (C0_2) handler;
                    PopupWindow window = k.A;
                    if (window != null && window.isShowing() && l >= 0 && l < k.A.getWidth()
                            && t >= 0 && t < k.A.getHeight()) {
                        // A down inside the popup's bounds schedules s after 250 ms, and an up
                        // removes it, so s runs only if no up arrives within that time.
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
