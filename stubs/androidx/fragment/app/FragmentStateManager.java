// Compile-only stand-in for the androidx FragmentStateManager that only unreachable code names.
package androidx.fragment.app;

public class FragmentStateManager {
    public Fragment mFragment;
}
