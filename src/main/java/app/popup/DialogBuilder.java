package app.popup;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * A dialog with one input field; inputField is the field of the last created dialog.
 */
public final class DialogBuilder extends DialogBase {
    public int style;
    public String hint;
    public EditText inputField;

    public DialogBuilder(Context context) {
        super(context);
    }

    @Override
    public View createContent(DialogWindow window) {
        inputField = new EditText(context);
        inputField.setHint(hint);
        inputField.setSingleLine(style == 1);
        return inputField;
    }
}
