/*
 * Callback that receives a dialog, its controller, an action id and an action string.
 */
package app.dialog;

import app.ui.DialogController;

public interface ActionListener {
    void onAction(InputDialog dialog, DialogController controller, int actionId, String action);
}
