/*
 * A Runnable that other threads post to the main thread so it can change views. The mode picked at
 * construction selects one action, applied to target with payload. Any exception is swallowed,
 * such as a failed cast when target or payload has the wrong type, so a bad task does nothing.
 */
package app.tasks;

import android.graphics.Rect;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import app.dialog.DialogStateListener;
import app.ui.BaseViewHolder;
import app.ui.LinearViewHolder;
import app.ui.FragmentHost;

/**
 * Main-thread work handed over from other threads. Mode 5 shows a tip and posts its cleanup 2 s
 * later, 6 sets margins, 7 sets a spinner's adapter, 8 sets layout params, 9 sets text, 10 adds a
 * holder to an overlay. Failures are swallowed.
 */
public final class DelayedTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object payload;
    public final boolean flag;

    public DelayedTask(Object target, Object payload, int mode, boolean flag) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }

    /**
     * A shorter constructor with the argument order target, mode, payload; flag defaults to false.
     */
    public DelayedTask(Object target, int mode, Object payload) {
        this(target, payload, mode, false);
    }

    @Override
    public final void run() {
        try {
            switch (mode) {
                case 5:
                    ((DialogStateListener) target).dialog.show();
                    // new Handler() binds to the looper of the running thread, so on a thread
                    // without one this throws and the exception is swallowed. The payload runs
                    // 2000 ms later.
                    new Handler().postDelayed((Runnable) payload, 2000);
                    break;
                case 6:
                    Rect margins = (Rect) payload;
                    BaseViewHolder holder = (BaseViewHolder) target;
                    // This expects the view to already hold MarginLayoutParams. Setting them back
                    // makes the view lay out again with the new margins.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.view.getLayoutParams();
                    params.setMargins(margins.left, margins.top, margins.right, margins.bottom);
                    holder.view.setLayoutParams(params);
                    break;
                case 7:
                    ((Spinner) ((BaseViewHolder) target).view).setAdapter((SpinnerAdapter) payload);
                    break;
                case 8:
                    ((BaseViewHolder) target).view.setLayoutParams((ViewGroup.LayoutParams) payload);
                    break;
                case 9:
                    ((TextView) ((BaseViewHolder) target).view).setText((String) payload);
                    break;
                // Every mode not listed above, not only 10, adds payload as a child of the host's
                // overlay container.
                default:
                    ((LinearViewHolder) ((FragmentHost) target).extras).addChild((BaseViewHolder) payload);
                    break;
            }
        } catch (Exception e) {
        }
    }
}
