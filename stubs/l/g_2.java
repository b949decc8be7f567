// Compile-only stand-in for an androidx appcompat cascading menu popup (obfuscated l.g_2) that only unreachable code names.
package l;

import android.os.Handler;

import java.util.ArrayList;

public class g_2 {
    public Handler g;
    public ArrayList i;
}
