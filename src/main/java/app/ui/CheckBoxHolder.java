/*
 * Adapts a TextView that must be a CompoundButton: initialisation makes it clickable and attaches
 * a CheckChangeListener bound to this holder.
 */
package app.ui;

import android.widget.CompoundButton;
import android.widget.TextView;

public final class CheckBoxHolder extends TextViewHolder {
    public CheckBoxHolder(TextView view) {
        super(view);
    }

    @Override
    public final void onInit() {
        enableClick();
        ((CompoundButton) this.view).setOnCheckedChangeListener(new CheckChangeListener(this));
    }
}
