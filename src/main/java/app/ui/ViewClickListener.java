/*
 * Click listener that serves unrelated handlers, casting the stored handler to whatever type the
 * mode expects. Mode 0 forwards the click to a BaseViewHolder's ActionListener. Mode 1 flips a j_2
 * between Y values 1 and 2 through I. Mode 2 sends message 1 carrying field b through the
 * handler's v. Mode 3 calls a(). Mode 4 calls collapseActionView on the toolbar's M.c when
 * present. Any other mode cancels a q1.d dialog when its touch-outside rule allows.
 */
package app.ui;

import android.content.res.TypedArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import m.V0_2;

public final class ViewClickListener implements View.OnClickListener {

    public final int mode;
    public final Object handler;

    public ViewClickListener(int m, Object h) {
        this.mode = m;
        this.handler = h;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                BaseViewHolder h = (BaseViewHolder) handler;
                ActionListener cb;
                int ptr;
                // Listener and data are read together under the holder's lock, matching
                // setItemClickListener, and the callback then runs outside that lock.
                synchronized (h) {
                    cb = h.listener;
                    ptr = h.listenerData;
                }
                if (cb != null) {
                    cb.onItemClick(h, ptr);
                }
                break;
            case 1:
                com.google.android.material.datepicker.j_2 m = (com.google.android.material.datepicker.j_2) handler;
                // Example: a Y of 2 calls I(1), and a Y of 1 calls I(2); any other value does
                // nothing.
                if (m.Y == 2) {
                    m.I(1);
                } else if (m.Y == 1) {
                    m.I(2);
                }
                break;
            case 2:
                g.e_2 c = (g.e_2) handler;
                Button button = c.f_3;
                c.v.obtainMessage(1, c.b).sendToTarget();
                break;
            case 3:
                ((k.a) handler).a();
                break;
            case 4:
                V0_2 h2 = ((Toolbar) handler).M;
                l.o_2 i;
                if (h2 == null) {
                    i = null;
                } else {
                    i = h2.c;
                }
                if (i != null) {
                    i.collapseActionView();
                }
                break;
            default:
                q1.i_2 wr = (q1.i_2) handler;
                q1.d m2 = wr.b_2;
                // Nothing happens unless b is set and the dialog is showing.
                if (!m2.b || !m2.isShowing()) {
                    break;
                }
                // windowCloseOnTouchOutside is read from the theme only once, defaulting to true;
                // the result is cached in c, and d marks it as loaded.
                if (!m2.d) {
                    TypedArray a = m2.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                    m2.c = a.getBoolean(0, true);
                    a.recycle();
                    m2.d = true;
                }
                if (m2.c) {
                    m2.cancel();
                }
                break;
        }
    }
}
