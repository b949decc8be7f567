// Compile-only stand-in for androidx window insets (obfuscated L.l0_2) that only unreachable code names.
package L;

public class l0_2 {
    public j0 a;

    public int d() {
        return 0;
    }
}
