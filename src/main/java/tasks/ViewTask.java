/*
 * Runnable posted to the main thread that applies one view change to target, chosen by a mode
 * number.
 */
package tasks;

import android.widget.CompoundButton;
import android.widget.LinearLayout;

import app.dialog.DialogStateListener;
import app.ui.BaseViewHolder;
import app.ui.DialogController;

/**
 * Main-thread view changes: mode 4 closes a tip dialog, 6 dismisses a dialog, 7 sets a layout
 * vertical, 8 checks a button. Failures are swallowed.
 */
public final class ViewTask implements Runnable {
    /**
     * Selects the branch; values other than 4, 6 and 7 all run the default branch.
     */
    public final int mode;
    public final Object target;

    public ViewTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // A target whose type does not match the mode throws ClassCastException, which is also
        // caught and ignored.
        try {
            switch (mode) {
                case 4:
                    ((DialogStateListener) target).dialog.dismiss();
                    break;
                case 6:
                    ((DialogController) target).dialog.dismiss();
                    break;
                case 7:
                    ((LinearLayout) ((BaseViewHolder) target).view).setOrientation(LinearLayout.VERTICAL);
                    break;
                default:
                    ((CompoundButton) ((BaseViewHolder) target).view).setChecked(true);
                    break;
            }
        } catch (Exception e) {
        }
    }
}
