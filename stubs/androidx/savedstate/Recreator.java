// Compile-only stand-in for the androidx savedstate Recreator that only unreachable code names.
package androidx.savedstate;

import app.savedstate.StateOwner;

public class Recreator {
    public Recreator(StateOwner owner) {
    }
}
