/*
 * Builds a dialog window from a title, content supplied by a subclass, and one button per
 * DialogItem. Each createDialog call makes a new DialogWindow and view tree and asks createContent
 * for the middle part. A button's click calls its item's handler with that window and the button's
 * position in items. Items added after createDialog do not appear in a window already built.
 */
package app.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A dialog with a title, its own content and a row of buttons, built on each createDialog call.
 */
public abstract class DialogBase {
    public final Context context;
    public String title;
    /**
     * Buttons in display order; the index a handler receives is the item's position here when the
     * dialog was built.
     */
    public final ArrayList<DialogItem> items = new ArrayList<>();

    public DialogBase(Context context) {
        this.context = context;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public abstract View createContent(DialogWindow window);

    public final DialogWindow createDialog(int themeResId) {
        final DialogWindow window = new DialogWindow(context, themeResId);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The padding is in raw pixels, not scaled by density.
        root.setPadding(48, 36, 48, 12);
        root.setBackgroundColor(Color.WHITE);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setTextColor(Color.BLACK);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(titleView);
        }
        // The content is created after the title so it sits below it. A null content is allowed
        // and simply left out.
        View content = createContent(window);
        if (content != null) {
            root.addView(content);
        }
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.END);
        for (int i = 0; i < items.size(); i++) {
            final DialogItem item = items.get(i);
            // The loop index is copied into a final local so each click listener captures its own
            // button's position.
            final int index = i;
            Button button = new Button(context);
            button.setText(item.text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An item without a handler gives a button that does nothing, and this click
                    // code never closes the dialog itself.
                    if (item.handler != null) {
                        item.handler.handleAction(window, index);
                    }
                }
            });
            row.addView(button);
        }
        root.addView(row);
        window.setContentView(root);
        return window;
    }
}
