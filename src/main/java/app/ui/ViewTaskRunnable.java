/*
 * Deferred view operation chosen by mode. Mode 0 adds a child view to a ViewGroup, appending when
 * index is negative and inserting at index otherwise. Mode 1 sets a TextView's typeface, using
 * index as the style. Any other mode calls F on a BottomSheetBehavior with the view, index and
 * false. Only mode 0 catches exceptions.
 */
package app.ui;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class ViewTaskRunnable implements Runnable {

    public final int mode;
    public final Object target;

    public final Object payload;
    public final int index;

    public ViewTaskRunnable(Object target, Object payload, int index, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                final int i = index;
                final View child = (View) payload;
                final ViewGroup parent = (ViewGroup) target;
                try {
                    if (i < 0) {
                        parent.addView(child);
                    } else {
                        parent.addView(child, i);
                    }
                } catch (Exception e) {
                }
                break;

            case 1:
                ((TextView) target).setTypeface((Typeface) payload, index);
                break;

            default:
                ((BottomSheetBehavior) target).F((View) payload, index, false);
                break;
        }
    }

    /**
     * Shortcut constructor for mode 0; GroupHolder.addChild uses it with index -1.
     */
    public ViewTaskRunnable(int index, View child, ViewGroup parent) {
        this.mode = 0;
        this.index = index;
        this.target = parent;
        this.payload = child;
    }
}
