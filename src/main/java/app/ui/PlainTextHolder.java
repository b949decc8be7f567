/*
 * Wraps a TextView in a TextHolder and adds no behaviour of its own.
 */
package app.ui;

import android.widget.TextView;

public final class PlainTextHolder extends TextHolder {
    public PlainTextHolder(TextView view) {
        super(view);
    }

}
