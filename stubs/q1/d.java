// Stand-in for the library dialog base class (obfuscated q1.d) that the app's dialogs run on.
package q1;

import android.app.Dialog;
import android.content.Context;

public class d extends Dialog {
    /** Whether the dialog is cancelable. */
    public boolean b = true;
    /** Whether a touch outside cancels the dialog. */
    public boolean c = true;
    /** Whether c was set. */
    public boolean d;

    public d(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        b = cancelable;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        c = cancel;
        d = true;
    }
}
