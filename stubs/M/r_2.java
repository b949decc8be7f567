// Compile-only stand-in for an androidx accessibility view command (obfuscated M.r_2) that only unreachable code names.
package M;

import android.view.View;

public interface r_2 {
    boolean e(View view);
}
