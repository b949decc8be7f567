/*
 * Holds a view inside or acting as a LinearLayout and adjusts its layout weight and orientation,
 * applying each change directly on the main thread and otherwise posting a task to it.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privevio.dtzs.rg_DaTiZhuShou;

import app.tasks.DelayedTask;
import tasks.ViewTask;

public final class LinearViewHolder extends GroupHolder {
    public LinearViewHolder(View view) {
        super(view);
    }

    public static void resetWeight(BaseViewHolder holder) {
        ViewGroup.LayoutParams params = holder.view.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
            // Weights are floats, so comparison with 1 uses a 1e-07 tolerance; a weight of 0 gives
            // a = -1 and is reset, while 1.0 is left alone and no relayout is requested.
            double a = layoutParams.weight - 1.0d;
            if (a > 1e-07 || a < -1e-07) {
                layoutParams.weight = 1.0f;
                if (rg_DaTiZhuShou.isMainThread()) {
                    try {
                        holder.view.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                    }
                } else {
                    // Off the main thread the already modified params go to a DelayedTask with
                    // code 8, which is posted for the main thread.
                    rg_DaTiZhuShou.runOnMainThread(new DelayedTask(holder, 8, layoutParams));
                }
            }
        }
    }

    public final void setVerticalOrientation() {
        LinearLayout view = (LinearLayout) this.view;
        if (view.getOrientation() != LinearLayout.VERTICAL) {
            if (rg_DaTiZhuShou.isMainThread()) {
                try {
                    view.setOrientation(LinearLayout.VERTICAL);
                } catch (Exception e) {
                }
            } else {
                rg_DaTiZhuShou.runOnMainThread(new ViewTask(7, this));
            }
        }
    }
}
