// Compile-only stand-in for the androidx CoordinatorLayout that only unreachable code names.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.view.ViewGroup;

import L.l0_2;

public class CoordinatorLayout extends ViewGroup {
    public l0_2 o;
    public boolean p;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
