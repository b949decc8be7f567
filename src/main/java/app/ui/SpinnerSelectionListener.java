/*
 * Item-selection listener whose payload type depends on mode. In mode 0 the payload is a
 * SpinnerHolder whose detail text follows the selection, with -1 passed when nothing is selected.
 * Any other mode treats the payload as a C0_2: for a real position, it calls
 * setListSelectionHidden(false) on the C0_2's d field when that field is non-null.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import m.C0_2;
import m.r0_2;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final int mode;
    public final Object payload;

    public SpinnerSelectionListener(int m, Object payload) {
        this.mode = m;
        this.payload = payload;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {

        switch (mode) {
            case 0:
                ((SpinnerHolder) this.payload).updateDetail(position);
                break;

            default:
                // -1 is AdapterView's invalid position, for which nothing changes.
                if (position != -1) {
                    C0_2 d = (C0_2) this.payload;

                    r0_2 dialogRecyclerView = d.d;
                    if (dialogRecyclerView != null) {
                        dialogRecyclerView.setListSelectionHidden(false);
                    }
                }
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView a) {
        switch (mode) {
            case 0:
                ((SpinnerHolder) this.payload).updateDetail(-1);
                break;

            default:
                break;
        }
    }

    private void onSelectionIgnored(AdapterView a) {

    }

}
