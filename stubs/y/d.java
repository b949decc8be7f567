// Compile-only stand-in for androidx coordinator-layout layout params (obfuscated y.d) that only unreachable code names.
package y;

import android.view.ViewGroup;

public class d extends ViewGroup.LayoutParams {
    public Object a_2;

    public d(int width, int height) {
        super(width, height);
    }
}
