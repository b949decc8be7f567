// Compile-only stand-in for the androidx collection ArrayMap that only unreachable code names.
package collection;

public class ArrayMap extends SimpleMap {
    public ArrayMap(int capacity) {
        super(capacity);
    }
}
