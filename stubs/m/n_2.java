// Compile-only stand-in for an androidx appcompat action-menu item click listener (obfuscated m.n_2) that only unreachable code names.
package m;

public interface n_2 {
}
