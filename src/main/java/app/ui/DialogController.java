/*
 * Wraps a q1.d dialog and registers itself as that dialog's show, dismiss and cancel listener;
 * each handler only takes and releases the controller's lock. The cancel options are passed
 * straight to the dialog. dismissDialog closes the dialog directly on the main thread, or posts a
 * tasks.ViewTask with code 6 from any other thread.
 */
package app.ui;

import android.content.DialogInterface;

import com.privevio.dtzs.rg_DaTiZhuShou;

public final class DialogController extends app.base.OcrUtils implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
    public final q1.d dialog;

    public DialogController(final q1.d d) {
        this.dialog = d;
        d.setOnShowListener(this);
        this.dialog.setOnDismissListener(this);
        this.dialog.setOnCancelListener(this);
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        synchronized (this) {
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        synchronized (this) {
        }
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        synchronized (this) {
        }
    }

    public final void setCancelable(boolean b) {
        this.dialog.setCancelable(b);
    }

    public final void setCanceledOnTouchOutside(boolean b) {
        this.dialog.setCanceledOnTouchOutside(b);
    }

    public final void dismissDialog() {
        // Any failure of dismiss on the main thread is swallowed.
        if (rg_DaTiZhuShou.isMainThread()) {
            try {
                this.dialog.dismiss();
            } catch (Exception e) {
            }
        }
        else {
            rg_DaTiZhuShou.runOnMainThread(new tasks.ViewTask(6, this));
        }
    }
}
