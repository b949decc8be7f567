package app.ui;

import android.view.View;
import android.view.ViewGroup;

import com.privevio.dtzs.rg_DaTiZhuShou;

public abstract class GroupHolder extends BaseViewHolder {

    public GroupHolder(View view2) {
        super(view2);
    }

    /**
     * Appends the child's view to this ViewGroup. Off the main thread the add is posted with index
     * -1, so it still appends.
     */
    public final void addChild(BaseViewHolder child) {
        ViewGroup c = (ViewGroup) this.view;
        final View v = child.view;
        if (rg_DaTiZhuShou.isMainThread()) {
            try {
                c.addView(v);
            } catch (Exception e1) {
            }
        }
        else {
            rg_DaTiZhuShou.runOnMainThread(new ViewTaskRunnable(-1, v, c));
        }
    }
}
