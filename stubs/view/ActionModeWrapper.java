// Compile-only stand-in for the androidx appcompat SupportActionModeWrapper that only unreachable code names.
package view;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

public class ActionModeWrapper extends ActionMode {
    public SupportActionMode wrapped;

    public ActionModeWrapper(Context context, SupportActionMode supportActionMode) {
        this.wrapped = supportActionMode;
    }

    @Override public void setTitle(CharSequence title) { }
    @Override public void setTitle(int resId) { }
    @Override public void setSubtitle(CharSequence subtitle) { }
    @Override public void setSubtitle(int resId) { }
    @Override public void setCustomView(View view) { }
    @Override public void invalidate() { }
    @Override public void finish() { }
    @Override public Menu getMenu() { return null; }
    @Override public CharSequence getTitle() { return null; }
    @Override public CharSequence getSubtitle() { return null; }
    @Override public View getCustomView() { return null; }
    @Override public MenuInflater getMenuInflater() { return null; }
}
