/*
 * Registers itself as the show, dismiss and cancel listener of a ModalDialog in its constructor,
 * though all three callbacks are empty. showDelayed shows that dialog and schedules a ViewTask. On
 * the main thread it does both at once. From any other thread it hands both tasks to a DelayedTask
 * run through rg_DaTiZhuShou.runOnMainThread.
 */
package app.dialog;

import app.base.OcrUtils;

import app.tasks.DelayedTask;
import tasks.ViewTask;
import app.popup.ModalDialog;

import android.content.DialogInterface;
import android.os.Handler;

import com.privevio.dtzs.rg_DaTiZhuShou;

public final class DialogStateListener extends OcrUtils implements DialogInterface.OnShowListener,
        DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
    public final ModalDialog dialog;

    public DialogStateListener(ModalDialog dialog) {
        this.dialog = dialog;
        dialog.setOnShowListener(this);
        dialog.setOnDismissListener(this);
        dialog.setOnCancelListener(this);
    }

    public final void showDelayed() {
        // Built before the thread check so that both branches use the same ViewTask.
        ViewTask delayedCleanup = new ViewTask(4, this);
        if (rg_DaTiZhuShou.isMainThread()) {
            try {
                this.dialog.show();
                // A no-argument Handler binds to the current thread's Looper, which is the main
                // one here, so the ViewTask runs there 2000 ms after show.
                new Handler().postDelayed(delayedCleanup, 2000);
                return;
            } catch (Exception e) {
                return;
            }
        }
        rg_DaTiZhuShou.runOnMainThread(new DelayedTask(this, delayedCleanup, 5, false));
    }

    @Override
    public synchronized void onShow(DialogInterface dialog) {
    }

    @Override
    public synchronized void onDismiss(DialogInterface dialog) {
    }

    @Override
    public synchronized void onCancel(DialogInterface dialog) {
    }
}
