/*
 * Long-click listener for a SpinnerHolder. It only takes and releases the holder's lock, then
 * returns false, so the long click is not consumed.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerLongClickListener implements AdapterView.OnItemLongClickListener {
    public final SpinnerHolder holder;

    public SpinnerLongClickListener(SpinnerHolder h) {
        this.holder = h;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View unused, final int position, long unused2) {
        synchronized (this.holder) {
        }
        return false;
    }
}
