// Stand-in for the QMUI library's top bar widget: a centred title and an optional left back button.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class QMUITopBar extends RelativeLayout {
    private TextView titleView;
    private TextView backButton;

    public QMUITopBar(Context context) {
        super(context);
    }

    public QMUITopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the title (creating the centred title view once) and returns the title view. */
    public TextView c(String title) {
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setGravity(Gravity.CENTER);
            titleView.setSingleLine(true);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_IN_PARENT);
            addView(titleView, lp);
        }
        titleView.setText(title);
        return titleView;
    }

    /** Adds (once) and returns the left back button. */
    public View a() {
        if (backButton == null) {
            backButton = new TextView(getContext());
            backButton.setText("<");
            backButton.setGravity(Gravity.CENTER);
            backButton.setTextSize(20f);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            backButton.setPadding(pad, 0, pad, 0);
            backButton.setClickable(true);
            backButton.setFocusable(true);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lp.addRule(ALIGN_PARENT_LEFT);
            lp.addRule(CENTER_VERTICAL);
            addView(backButton, lp);
        }
        return backButton;
    }
}
