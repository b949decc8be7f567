// Compile-only stand-in for a material library listener interface (obfuscated k1.e_2) that only unreachable code names.
package k1;

public interface e_2 {
}
