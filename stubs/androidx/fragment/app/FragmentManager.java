// Compile-only stand-in for the androidx FragmentManager that only unreachable code names.
package androidx.fragment.app;

import app.ui.FragmentHost;

public class FragmentManager {
    public FragmentHost mFragmentStore;

    public boolean o() {
        return false;
    }
}
