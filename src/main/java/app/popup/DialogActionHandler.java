package app.popup;

/**
 * Runs when a dialog button is pressed; actionId is the button's index.
 */
public interface DialogActionHandler {
    void handleAction(DialogWindow dialogWindow, int actionId);
}
