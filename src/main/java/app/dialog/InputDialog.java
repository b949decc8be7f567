package app.dialog;

import app.base.OcrUtils;

import app.actions.DialogButtonHandler;
import app.popup.DialogContent;
import app.popup.DialogItem;
import app.popup.DialogWindow;
import app.ui.DialogController;

public final class InputDialog extends OcrUtils {
    public DialogController dialogHolder;
    public ActionListener listener;
    public final DialogContent builder;

    public InputDialog(DialogContent builder) {
        this.builder = builder;
    }

    public final void setTitle(String text) {
        this.builder.setTitle(text);
    }

    /**
     * Appends a type-1 item to builder.items in call order. Its DialogButtonHandler carries the
     * action string.
     */
    public final void addButton(String text, String action) {
        DialogButtonHandler handler = new DialogButtonHandler(this, action, 6, false);
        DialogItem item = new DialogItem();
        item.text = text;
        item.type = 1;
        item.handler = handler;
        this.builder.items.add(item);
    }

    /**
     * Builds and shows a new window on every call, each with a DialogController of its own;
     * dialogHolder keeps the latest.
     */
    public final DialogController showInputDialog() {
        DialogWindow dialog = this.builder.createDialog(2131689848);
        dialog.show();
        this.dialogHolder = new DialogController(dialog);
        DialogController holder = this.dialogHolder;
        dialog.controller = holder;
        return holder;
    }

    public final synchronized void setListener(ActionListener listener) {
        this.listener = listener;
    }
}
