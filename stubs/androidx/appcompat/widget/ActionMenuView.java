// Compile-only stand-in for the androidx appcompat ActionMenuView that only unreachable code names.
package androidx.appcompat.widget;

import m.T0_2;
import m.n_2;

public class ActionMenuView {
    public n_2 A;
    public T0_2 v;
}
