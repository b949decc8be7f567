/*
 * A tip window built entirely in its constructor: a dark panel with a colored square standing in
 * for the icon, above white message text.
 */
package app.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tip: an icon of the given type (2 success, 3 failure, 4 information) over a message.
 */
public final class ModalDialog extends q1.d {
    public final int iconType;
    public final String message;

    public ModalDialog(Context context, int themeResId, int iconType, String message) {
        super(context, themeResId);
        this.iconType = iconType;
        this.message = message;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(48, 36, 48, 36);
        // The 0xEE alpha keeps the panel slightly translucent.
        root.setBackgroundColor(0xEE333333);
        View icon = new View(context);
        // The square is green for type 2, red for 3, blue for 4, and gray for any other value.
        icon.setBackgroundColor(iconType == 2 ? 0xFF2EBD59 : iconType == 3 ? 0xFFE53935 : iconType == 4 ? 0xFF00A8E1 : Color.GRAY);
        // The square is 72 by 72 raw pixels, not scaled by density.
        root.addView(icon, new LinearLayout.LayoutParams(72, 72));
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(15);
        text.setPadding(0, 24, 0, 0);
        root.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
