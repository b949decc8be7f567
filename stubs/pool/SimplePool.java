// Compile-only stand-in for the androidx Pools.SimplePool that only unreachable code names.
package pool;

public class SimplePool {
    public SimplePool(int maxPoolSize) {
    }
}
