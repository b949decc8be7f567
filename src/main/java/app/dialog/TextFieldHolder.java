/*
 * A TextViewHolder for a TextView that adds nothing of its own.
 */
package app.dialog;

import app.ui.TextViewHolder;

import android.widget.TextView;

public final class TextFieldHolder extends TextViewHolder {
    public TextFieldHolder(TextView text) {
        super(text);
    }
}
