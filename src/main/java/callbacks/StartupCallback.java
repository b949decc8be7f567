/*
 * Forwards dialog actions and item clicks to one rg_startup_class instance. Every branch of both
 * switches makes the same call, so the type value does not change what happens.
 */
package callbacks;

import app.dialog.ActionListener;
import app.dialog.InputDialog;

import app.ui.BaseViewHolder;
import app.ui.DialogController;
import app.ui.TextHolder;

import com.privevio.dtzs.rg_startup_class;

public final class StartupCallback implements ActionListener, app.ui.ActionListener {
    public final int type;

    public final rg_startup_class startupClass;
    public StartupCallback(rg_startup_class startupClass, int type) {
        this.type = type;
        this.startupClass = startupClass;
    }

    @Override
    public final void onAction(InputDialog dialog, DialogController controller, int index, String text) {
        switch (type) {
            default:
                // Only the controller and the entered text are passed on; the dialog and the index
                // are dropped.
                startupClass.handleDialogAction(controller, text);
                break;
            case 4:
            case 5:
            case 6:
                startupClass.handleDialogAction(controller, text);
        }
    }

    @Override
    public final void onItemClick(BaseViewHolder vh, int index) {
        switch (type) {
            default:
                // The view holder must be a TextHolder, or this cast throws ClassCastException.
                startupClass.onButtonClick((TextHolder) vh);
                break;
            case 1:
            case 3:
            case 8:
            case 11:
            case 13:
            case 17:
            case 19:
                startupClass.onButtonClick((TextHolder) vh);
        }
    }
}
