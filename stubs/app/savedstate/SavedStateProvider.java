// Compile-only stand-in for the androidx SavedStateProvider interface that only unreachable code names.
package app.savedstate;

import android.os.Bundle;

public interface SavedStateProvider {
    Bundle saveState();
}
