// Compile-only stand-in for the androidx SavedStateRegistry that only unreachable code names.
package app.savedstate;

import android.os.Bundle;

import app.collection.ProviderMap;

public class StateRegistry {
    public boolean attached;
    public boolean restored;
    public Bundle savedState;
    public ProviderMap components;
}
