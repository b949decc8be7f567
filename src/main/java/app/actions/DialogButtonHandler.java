package app.actions;

import app.dialog.ActionListener;
import app.dialog.InputDialog;
import app.popup.DialogActionHandler;
import app.popup.DialogWindow;
import app.ui.DialogController;

/**
 * A dialog button's handler: calls the InputDialog's listener with the controller of the button's
 * window and the button's action string.
 */
public final class DialogButtonHandler implements DialogActionHandler {
    public final InputDialog dialog;
    public final String action;
    public final int mode;
    public final boolean flag;

    public DialogButtonHandler(InputDialog dialog, String action, int mode, boolean flag) {
        this.dialog = dialog;
        this.action = action;
        this.mode = mode;
        this.flag = flag;
    }

    @Override
    public void handleAction(DialogWindow dialogWindow, int actionId) {
        ActionListener listener;
        synchronized (dialog) {
            listener = dialog.listener;
        }
        if (listener != null) {
            listener.onAction(dialog, (DialogController) dialogWindow.controller, actionId, action);
        }
    }
}
