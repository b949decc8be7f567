// Compile-only stand-in for an androidx safe-iterable map of saved-state providers that only unreachable code names.
package app.collection;

import java.util.Map;

public class ProviderMap {
    public Map iterators;
}
