// Compile-only stand-in for an androidx appcompat listener interface (obfuscated m.Y_2) that only unreachable code names.
package m;

public interface Y_2 {
}
