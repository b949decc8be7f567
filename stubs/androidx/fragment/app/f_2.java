// Compile-only stand-in for an androidx fragment animation effect (obfuscated f_2) that only unreachable code names.
package androidx.fragment.app;

public class f_2 {
    public void e() {
    }
}
