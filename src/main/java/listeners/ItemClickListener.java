package listeners;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item clicks of a list holder; a selection is handled by its selection listener instead.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final Object holder;

    public ItemClickListener(int mode, Object holder) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        synchronized (holder) {
        }
    }
}
