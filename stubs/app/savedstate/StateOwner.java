// Compile-only stand-in for an androidx saved-state registry owner that only unreachable code names.
package app.savedstate;

import androidx.lifecycle.t_2;

public interface StateOwner {
    t_2 getLifecycle();
}
