/*
 * TextHolder whose initialisation enables click handling; CheckBoxHolder extends it and adds a
 * check listener.
 */
package app.ui;

import android.widget.TextView;

public class TextViewHolder extends TextHolder {
    public TextViewHolder(TextView view) {
        super(view);
    }

    @Override
    public void onInit() {
        enableClick();
    }
}
