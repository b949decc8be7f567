// Compile-only stand-in for a material library insets holder (obfuscated o1.g_2) that only unreachable code names.
package o1;

import java.lang.ref.WeakReference;

public class g_2 {
    public WeakReference b_2;
}
