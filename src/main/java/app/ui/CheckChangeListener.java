/*
 * Receives check-state changes from the CompoundButton set up by a CheckBoxHolder and handles them
 * while holding that holder's monitor.
 */
package app.ui;

import android.widget.CompoundButton;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckBoxHolder owner;

    public CheckChangeListener(CheckBoxHolder holder) {
        this.owner = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        synchronized (this.owner) {

        }
    }
}
