package app.popup;

import android.content.Context;

/**
 * The shown dialog; controller is the DialogController that closes it.
 */
public final class DialogWindow extends q1.d {
    public Object controller;

    public DialogWindow(Context context, int themeResId) {
        super(context, themeResId);
    }
}
