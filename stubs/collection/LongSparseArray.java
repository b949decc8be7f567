// Compile-only stand-in for the androidx collection LongSparseArray that only unreachable code names.
package collection;

public class LongSparseArray {
}
