// Compile-only stand-in for the androidx FragmentManagerViewModel that only unreachable code names.
package androidx.fragment.app;

public class FragmentManagerViewModel {
    public void removeRetainedFragment(Fragment fragment) {
    }
}
