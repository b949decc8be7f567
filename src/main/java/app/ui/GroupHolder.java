/*
 * Holder for a view that is a ViewGroup. It adds child holders' views to it either directly on the
 * main thread or through a posted ViewTaskRunnable.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import com.privevio.dtzs.rg_DaTiZhuShou;

public abstract class GroupHolder extends BaseViewHolder {

    public GroupHolder(View view) {
        super(view);
    }

    public final void addChild(BaseViewHolder child) {
        ViewGroup group = (ViewGroup) this.view;
        final View v = child.view;
        if (rg_DaTiZhuShou.isMainThread()) {
            try {
                group.addView(v);
            } catch (Exception e1) {
            }
        }
        else {
            // Index -1 makes the runnable call addView without an index, which appends the child
            // at the end.
            rg_DaTiZhuShou.runOnMainThread(new ViewTaskRunnable(-1, v, group));
        }
    }
}
