/*
 * Spinner adapter over a list of ListItem rows with a parallel list of ids; getView builds every
 * row view afresh. Each row is a LinearLayout holder containing the primary text, the secondary
 * text, or a vertical column with both. The rows are styled by two TextStylers and laid out with
 * the stored margins and gravity. attachAdapter finds the spinner through pendingTarget and sets
 * itself as that spinner's adapter only when none is set yet, posting the call when it runs off
 * the main thread.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.privevio.dtzs.rg_DaTiZhuShou;

import support.AdapterHost;

import tasks.IntValueTask;

import java.util.ArrayList;

public final class ItemAdapter extends BaseAdapter {

    /**
     * Holds ListItem objects; getView casts each entry it reads.
     */
    public ArrayList items;
    /**
     * Holds Long ids aligned by index with items; getItemId unboxes them.
     */
    public ArrayList itemIds;

    /**
     * Read under the adapter's lock; its holder must be a SpinnerHolder wrapping a Spinner.
     */
    public AdapterHost pendingTarget;

    public TextStyler primaryStyle;
    public TextStyler secondaryStyle;

    public int gravity;

    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;

    public long selectedId;

    public final void setObserver(tasks.TaskQueue queue) {
        synchronized (this) {
        }
    }

    public final void applyTextSize() {
        final TextStyler st = primaryStyle;
        // Only the primary style changes, and a size already at 16.0 is left as it is.
        if (st.textSize != 16.0) {
            st.textSize = 16.0;
            synchronized (this) {
            }
        }
    }

    public final void attachAdapter() {
        AdapterHost v = null;
        synchronized (this) {
            v = this.pendingTarget;
        }

        if (v != null) {
            final BaseViewHolder h2 = (SpinnerHolder) v.holder;
            final View o = h2.view;
            // Spinners that already have an adapter are skipped, so repeated calls never replace
            // it.
            if (((Spinner) o).getAdapter() == null) {
                if (rg_DaTiZhuShou.isMainThread()) {
                    try {
                        ((Spinner) o).setAdapter(this);
                    } catch (Exception e1) {
                    }
                } else {
                    rg_DaTiZhuShou.runOnMainThread(new app.tasks.DelayedTask(h2, this, 7, false));
                }
            }
        }
    }

    @Override
    public final int getCount() {
        // items must be assigned before the adapter is used; the count is simply its size.
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        // Out-of-range positions return null instead of throwing.
        if (i >= 0 && i < items.size()) {
            return items.get(i);
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // Out-of-range positions return 0; every entry must be a Long for the cast to succeed.
        if (position >= 0 && position < itemIds.size()) {
            return (Long) this.itemIds.get(position);
        }
        return 0L;
    }

    @Override
    public final boolean hasStableIds() {
        // Declaring stable ids means each item must keep the same id across data changes.
        return true;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        GroupHolder row = null;

        BaseViewHolder primary = null;


        final boolean isEmpty = this.isEmpty();

        if (!isEmpty) {

            // The recycled holder is looked up but then replaced, so every call builds a new row.
            row = (GroupHolder) BaseViewHolder.fromView(convertView);

            final ListItem item = (ListItem) this.items.get(position);

            final Context ctx = parent.getContext();

            {
                row = new LinearViewHolder(new LinearLayout(ctx));
                row.init(ctx);

                {
                    // If only primaryText passes this check, the row holds just that TextView with
                    // the stored margins; if both texts pass, they are stacked in a vertical
                    // column.
                    if (!app.base.OcrUtils.isEmpty(item.primaryText)) {
                        primary = TextHolder.create(parent.getContext());

                        primaryStyle.applyStyle((TextHolder) primary);
                        ((TextHolder) primary).setText(item.primaryText);
                    }

                    if (!app.base.OcrUtils.isEmpty(item.secondaryText)) {
                        final TextHolder secondary = TextHolder.create(parent.getContext());
                        secondaryStyle.applyStyle(secondary);

                        secondary.setText(item.secondaryText);

                        if (primary != null) {
                            final Context innerContext = parent.getContext();
                            LinearViewHolder textColumn = new LinearViewHolder(new LinearLayout(innerContext));
                            textColumn.init(innerContext);
                            textColumn.setVerticalOrientation();
                            textColumn.addChild(primary);
                            textColumn.addChild(secondary);
                            // Margins are applied only to the primary text, whether it is nested
                            // or alone; the secondary text keeps its default margins.
                            primary.setMargins(marginLeft, marginTop, marginRight, marginBottom);

                            LinearViewHolder.resetWeight(primary);

                            row.addChild(textColumn);

                            LinearViewHolder.resetWeight(textColumn);
                        } else {
                            row.addChild(secondary);
                            LinearViewHolder.resetWeight(secondary);
                        }
                    } else {
                        if (primary != null) {
                            row.addChild(primary);
                            primary.setMargins(marginLeft, marginTop, marginRight, marginBottom);

                            LinearViewHolder.resetWeight(primary);
                        }
                    }

                    // Gravity is set directly on the main thread; otherwise it goes through an
                    // IntValueTask with code 1.
                    if (rg_DaTiZhuShou.isMainThread()) {
                        try {
                            ((LinearLayout) row.view).setVerticalGravity(gravity);
                        } catch (Exception e) {
                        }
                    }
                    else {
                        rg_DaTiZhuShou.runOnMainThread(new IntValueTask(row, gravity, 1));
                    }
                }
            }
        }

        // An empty adapter still returns a blank LinearLayout row instead of null.
        if (row == null) {
            row = new LinearViewHolder(new LinearLayout(parent.getContext()));
            row.init(parent.getContext());

        }

        return (ViewGroup) row.view;
    }

    @Override
    public final boolean isEmpty() {
        return items.isEmpty();
    }
}
