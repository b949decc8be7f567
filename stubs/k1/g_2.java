// Compile-only stand-in for a material library insets listener (obfuscated k1.g_2) that only unreachable code names.
package k1;

import L.l0_2;

public class g_2 {
    public boolean b(l0_2 insets) {
        return false;
    }
}
