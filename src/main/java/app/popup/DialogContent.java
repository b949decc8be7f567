/*
 * A dialog whose content is a single gray text view showing message. The message is read when the
 * dialog is built, so it must be set before createDialog.
 */
package app.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * A message dialog.
 */
public final class DialogContent extends DialogBase {
    public String message;

    public DialogContent(Context context) {
        super(context);
    }

    @Override
    public View createContent(DialogWindow window) {
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextSize(15);
        text.setTextColor(Color.DKGRAY);
        text.setPadding(0, 24, 0, 24);
        return text;
    }
}
