/*
 * During onInit, colors the page root and, when there is one, the top bar with the same color. On
 * rg_JiHuoChuangKou pages it also wraps the top bar's a() view in a holder with a type-0
 * CallbackAdapter, whose index-0 click calls OcrUtils.launch with this activity.
 */
package callbacks;

import app.dialog.TopBarTextHolder;

import app.ui.BaseViewHolder;
import app.ui.PlainViewHolder;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.privevio.dtzs.jhck.rg_JiHuoChuangKou;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * Base for pages with a top bar. createTopBar may return null, and in that case styling and the
 * click hookup are skipped.
 */
public abstract class ToolbarActivity extends base.BaseActivity {
    public TopBarTextHolder toolbar;

    @Override
    public void onInit(Intent intent, Object[] params, int key) {
        getRootPanel().setBackgroundColor(Color.parseColor("#00A8E1"));
        toolbar = createTopBar();
        if (toolbar != null) {
            toolbar.setBackgroundColor(Color.parseColor("#00A8E1"));
            if (isJiHuoPage()) {
                View view = ((QMUITopBar) toolbar.view).a();
                BaseViewHolder viewHolder = new PlainViewHolder(view);
                // The holder is initialized with the view's own context before the listener is
                // attached.
                viewHolder.init(view.getContext());
                viewHolder.setItemClickListener(new CallbackAdapter(0, this), 0);
            }
        }
    }

    public boolean isJiHuoPage() {
        // Pages are told apart by runtime type, so subclasses of rg_JiHuoChuangKou also count.
        return this instanceof rg_JiHuoChuangKou;
    }

    public abstract TopBarTextHolder createTopBar();
}
