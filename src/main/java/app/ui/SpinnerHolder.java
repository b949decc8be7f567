/*
 * Holder for an AdapterView that installs selection, click and long-click listeners pointing back
 * at itself when it is initialised. On each selection change, updateDetail looks up the view with
 * id 10001 under the dropdown owner's root view. It shows the selected item's primary text there,
 * or an empty string for an invalid position such as the -1 sent when nothing is selected.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import listeners.ItemClickListener;

public final class SpinnerHolder extends GroupHolder {

    public lookup.ButtonAction dropdown;

    public ItemAdapter adapter;

    public SpinnerHolder(View v) {
        super(v);
    }

    @Override
    public final void onInit() {
        ((AdapterView) this.view).setOnItemSelectedListener(new SpinnerSelectionListener(0, this));
        // On a Spinner this call throws, so it alone is wrapped and its failure ignored.
        try {
            ((AdapterView) this.view).setOnItemClickListener(new ItemClickListener(1, this));
        } catch (Exception e) {
        }
        ((AdapterView) this.view).setOnItemLongClickListener(new SpinnerLongClickListener(this));
    }

    public final void updateDetail(final int position) {

        lookup.ButtonAction v = null;
        synchronized (this) {
            // The dropdown is read under the holder's lock, matching setDropdown; if it is null,
            // nothing is updated.
            v = this.dropdown;
        }

        if (v != null) {
            // The view with id 10001 must exist and carry a PlainTextHolder for setText below to
            // work.
            final TextHolder detailText = (PlainTextHolder) BaseViewHolder.fromView(v.owner.rootView.view.findViewById(10001));

            String text = null;
            ItemAdapter itemAdapter = adapter;

            // Example: position 2 in a two-item list is out of range, so the detail text becomes
            // "".
            if ((position >= 0) && (position < (itemAdapter.items.size()))) {
                ListItem it = (ListItem) itemAdapter.items.get(position);
                text = it.primaryText;
            } else {
                text = "";
            }

            detailText.setText(text);
        }
    }

    public final void setDropdown(lookup.ButtonAction b) {
        synchronized (this) {
            this.dropdown = b;
        }
    }

}
