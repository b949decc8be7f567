// Compile-only stand-in for an androidx fragment menu provider (obfuscated z_2) that only unreachable code names.
package androidx.fragment.app;

public class z_2 {
    public FragmentManager a;
}
