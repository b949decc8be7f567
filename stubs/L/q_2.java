// Compile-only stand-in for an androidx apply-window-insets listener (obfuscated L.q_2) that only unreachable code names.
package L;

import android.view.View;

public interface q_2 {
    l0_2 k(View view, l0_2 insets);
}
