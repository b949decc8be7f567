/*
 * Mutable per-dialog state: controller, lazily built input holder, builder and session.
 * SavedStateController.handleAction reads session under this object's monitor and the other fields
 * without it.
 */
package app.dialog;

import app.base.OcrUtils;

import app.ui.DialogController;
import app.ui.PlainTextHolder;

import listeners.OptionClickAdapter;
import app.popup.DialogBuilder;

public final class LoginDialogState extends OcrUtils {
    public DialogController dialogHolder;
    public PlainTextHolder inputHolder;
    public DialogBuilder builder;
    public OptionClickAdapter session;
}
