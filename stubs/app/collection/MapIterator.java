// Compile-only stand-in for an androidx safe-iterable map iterator that only unreachable code names.
package app.collection;

import java.util.Iterator;

public class MapIterator implements Iterator {
    public MapIterator(ProviderMap map) {
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        return null;
    }
}
