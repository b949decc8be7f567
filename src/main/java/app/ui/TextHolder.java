/*
 * Holder for a TextView; create builds one around a fresh TextView and initialises it. The text,
 * size and colour setters apply their value directly on the main thread and otherwise post a task
 * carrying the value. Any failure in either path is swallowed.
 */
package app.ui;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.privevio.dtzs.rg_DaTiZhuShou;

import tasks.IntValueTask;

public class TextHolder extends BaseViewHolder {

    public int typefaceStyle = 0;

    public TextHolder(TextView view) {
        super(view);
    }

    /**
     * Returns a holder whose onInit and onAttached hooks have already run.
     */
    public static TextHolder create(Context app) {
        TextView tv = new TextView(app);
        TextHolder h = new TextHolder(tv);
        h.init(app);
        return h;
    }

    /** Shows the theme's press highlight over the view. */
    public final void enablePressEffect() {
        // Resolves selectableItemBackground to a resource id and sets that drawable as the
        // foreground; unlike the other setters, this runs on the calling thread and never posts.
        try {
            TypedValue value = new TypedValue();
            this.view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
            this.view.setForeground(this.view.getContext().getDrawable(value.resourceId));
        } catch (Exception e) {
        }
    }

    public final void setText(final String value) {
        if (rg_DaTiZhuShou.isMainThread()) {
            try {
                ((TextView) this.view).setText(value);
            } catch (Exception e) {
            }
        }
        else {
            // A DelayedTask with code 9 carries the string to the main thread.
            rg_DaTiZhuShou.runOnMainThread(new app.tasks.DelayedTask(this, value, 9, false));
        }
    }

    public final void setTextSize(double value) {
        if (rg_DaTiZhuShou.isMainThread()) {
            // The double is narrowed to float and read in scaled pixels, the TextView default
            // unit.
            try {
                ((TextView) this.view).setTextSize((float) value);
            } catch (Exception e) {
            }
        }
        else {
            rg_DaTiZhuShou.runOnMainThread(new TextSizeRunnable(this, value));
        }
    }

    public final void setTextColor(int color) {
        if (rg_DaTiZhuShou.isMainThread()) {
            try {
                ((TextView) this.view).setTextColor(color);
            } catch (Exception e) {
            }
        }
        else {
            // An IntValueTask with code 2 carries the colour to the main thread.
            rg_DaTiZhuShou.runOnMainThread(new IntValueTask(this, color, 2));
        }
    }
}
