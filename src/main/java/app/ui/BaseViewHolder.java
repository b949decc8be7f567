/*
 * Wraps an Android View and stores itself in the view's tag, so fromView can recover the holder
 * from the bare view. Each setter first checks whether the caller is on the main thread. On the
 * main thread it changes the view directly inside a try that discards exceptions. Otherwise it
 * posts a small runnable (ViewValueRunnable, ViewActionRunnable or DelayedTask) through
 * rg_DaTiZhuShou.runOnMainThread to do the same work later. Click and touch callbacks, with their
 * int data, are stored under the holder's own lock, and ViewClickListener and ViewTouchListener
 * read them under that same lock.
 */
package app.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.privevio.dtzs.R;
import com.privevio.dtzs.rg_DaTiZhuShou;

public abstract class BaseViewHolder extends app.base.OcrUtils {
    public final View view;

    public ActionListener listener;
    public int listenerData;

    public callbacks.StartupCallback touchDelegate;

    public int touchData;

    public BaseViewHolder(View view) {
        this.view = view;
        // fromView reads this R.id.__holder tag; if the tag is overwritten, the view no longer
        // maps back to its holder.
        view.setTag(R.id.__holder, this);
    }

    /**
     * Returns null for a null view, or when the tag is absent or is not a BaseViewHolder.
     */
    public static BaseViewHolder fromView(View view) {
        if (view != null) {
            Object o = view.getTag(R.id.__holder);
            if (o != null && o instanceof BaseViewHolder) {
                return (BaseViewHolder) o;
            }
        }
        return null;
    }

    public void onInit() {
    }

    public void onAttached() {
    }

    /**
     * ctx is not used; subclasses hook in through onInit and then onAttached, always in that
     * order.
     */
    public final void init(Context ctx) {
        onInit();
        onAttached();
    }

    public final void setBackgroundColor(int value) {
        if (rg_DaTiZhuShou.isMainThread()) {
            try {
                this.view.setBackgroundColor(value);
            } catch (Exception e) {
            }
        }
        else {
            // ViewValueRunnable with mode 1 takes its default branch, which sets the background
            // colour.
            rg_DaTiZhuShou.runOnMainThread(new ViewValueRunnable(this, value, 1));
        }
    }

    public final void setBackgroundResource() {
        if (rg_DaTiZhuShou.isMainThread()) {
            try {
                this.view.setBackgroundResource(R.drawable.border);
            } catch (Exception e) {
            }
        }
        else {
            // Mode 1 reaches ViewActionRunnable's default branch, which sets the same border
            // drawable.
            rg_DaTiZhuShou.runOnMainThread(new ViewActionRunnable(this, 1));
        }
    }

    public final void enableClick() {

        if (rg_DaTiZhuShou.isMainThread()) {
            try {
                this.view.setClickable(true);
            } catch (Exception e) {
            }
        }
        else {
            // Mode 0 makes the view clickable once the runnable runs on the main thread.
            rg_DaTiZhuShou.runOnMainThread(new ViewActionRunnable(this, 0));
        }


        // The listener is installed on the calling thread whichever thread that is;
        // ViewClickListener mode 0 forwards clicks to the stored ActionListener.
        try {
            this.view.setOnClickListener(new ViewClickListener(0, this));
        } catch (Exception e) {
        }
    }

    // A value of -1 keeps the current margin on that side.
    public final void setMargins(int left, int top, int right, int bottom) {
        View c = this.view;
        ViewGroup.LayoutParams pr = c.getLayoutParams();
        // Views whose layout params are null or are not MarginLayoutParams are left untouched.
        if (pr != null && (pr instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) pr;
            int l;
            int t;
            int r;
            int b;

            // Example: setMargins(-1, 8, -1, -1) keeps the left, right and bottom margins and sets
            // only the top to 8.
            if (left == -1) {
                l = p.leftMargin;
            } else {
                l = left;
            }

            if (top == -1) {
                t = p.topMargin;
            } else {
                t = top;
            }

            if (right == -1) {
                r = p.rightMargin;
            } else {
                r = right;
            }

            if (bottom == -1) {
                b = p.bottomMargin;
            } else {
                b = bottom;
            }

            // The Rect just bundles the four resolved values so they can be passed to the deferred
            // task.
            Rect m = new Rect(l, t, r, b);

            if (rg_DaTiZhuShou.isMainThread()) {
                try {
                    ViewGroup.MarginLayoutParams k = (ViewGroup.MarginLayoutParams) c.getLayoutParams();
                    k.setMargins(m.left, m.top, m.right, m.bottom);
                    // Setting the params back is what makes the view lay itself out again with the
                    // new margins.
                    c.setLayoutParams(k);
                } catch (Exception e) {
                }
            }
            else {
                // Off the main thread, the Rect is handed to a DelayedTask with code 6 and posted.
                rg_DaTiZhuShou.runOnMainThread(new app.tasks.DelayedTask(this, m, 6, false));
            }
        }
    }

    public final void setTouchDelegate(callbacks.StartupCallback cb, int data) {
        // Callback and data are written together under the lock, so a reader never pairs one
        // call's callback with another call's data.
        synchronized (this) {
            this.touchDelegate = cb;
            this.touchData = data;
        }
    }

    public final void setItemClickListener(ActionListener cb, int data) {
        synchronized (this) {
            this.listener = cb;
            this.listenerData = data;
        }
    }
}
