// Compile-only stand-in for the androidx Fragment that only unreachable code names.
package androidx.fragment.app;

public class Fragment {
    public boolean mAdded;
    public String mWho;
    public boolean mRetainInstance;
    public FragmentManager mChildFragmentManager;
}
