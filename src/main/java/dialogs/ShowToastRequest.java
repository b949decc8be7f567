/*
 * Collects an icon type and a message; build then turns them into a ModalDialog with a fixed theme
 * resource id. Set both fields before calling build.
 */
package dialogs;

import android.content.Context;

import app.popup.ModalDialog;

/**
 * Builds a tip dialog from an icon type and a message.
 */
public final class ShowToastRequest {
    public final Context context;
    public final int mode;
    public int iconType;
    public String message;

    public ShowToastRequest(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public final ModalDialog build() {
        ModalDialog dialog = new ModalDialog(context, 2131689848, iconType, message);
        // The dialog is not cancelable, so the back key or an outside tap cannot close it, and
        // code must dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }
}
