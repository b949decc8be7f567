/*
 * Holds a QMUITopBar view and sets its title text through c(text). The first successful call also
 * wraps the returned TextView in an initialised TextHolder. setTopBarText acts directly on the
 * main thread. Otherwise it posts a ShowTextTask, with mode 1 while textHolder is null and mode 0
 * after.
 */
package app.dialog;

import app.ui.GroupHolder;
import app.ui.TextHolder;

import android.view.View;
import android.widget.TextView;

import com.privevio.dtzs.rg_DaTiZhuShou;
import com.qmuiteam.qmui.widget.QMUITopBar;

public final class TopBarTextHolder extends GroupHolder {
    public TextHolder textHolder;

    public TopBarTextHolder(View view) {
        super(view);
    }

    public final void setTopBarText(String text) {
        View topBar = this.view;
        if (this.textHolder != null) {
            if (rg_DaTiZhuShou.isMainThread()) {
                try {
                    ((QMUITopBar) topBar).c(text);
                } catch (Exception ignored) {
                }
            } else {
                rg_DaTiZhuShou.runOnMainThread(new ShowTextTask(this, text, 0));
            }
        } else if (rg_DaTiZhuShou.isMainThread()) {
            // On an exception textHolder stays null, so the next call takes this wrapping path
            // again.
            try {
                TextView tv = ((QMUITopBar) topBar).c(text);
                tv.getContext();
                TextHolder textHolder = new TextHolder(tv);
                textHolder.init(tv.getContext());
                this.textHolder = textHolder;
            } catch (Exception ignored) {
            }
        } else {
            rg_DaTiZhuShou.runOnMainThread(new ShowTextTask(this, text, 1));
        }
    }
}
