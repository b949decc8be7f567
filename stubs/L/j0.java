// Compile-only stand-in for an androidx window-insets implementation (obfuscated L.j0) that only unreachable code names.
package L;

public class j0 {
    public boolean m() {
        return false;
    }

    public l0_2 c() {
        return null;
    }
}
