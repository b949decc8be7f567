/*
 * Wraps any View in a BaseViewHolder whose initialisation only enables click handling.
 */
package app.ui;

import android.view.View;

public final class PlainViewHolder extends BaseViewHolder {

    public PlainViewHolder(View view) {
        super(view);
    }

    @Override
    public final void onInit() {
        enableClick();
    }
}
