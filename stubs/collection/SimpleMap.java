// Compile-only stand-in for the androidx collection SimpleArrayMap that only unreachable code names.
package collection;

public class SimpleMap {
    public SimpleMap(int capacity) {
    }

    public Object get(Object key) {
        return null;
    }

    public Object put(Object key, Object value) {
        return null;
    }
}
