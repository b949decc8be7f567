// Compile-only stand-in for a library dialog helper (obfuscated q1.i_2) that only unreachable code names.
package q1;

public class i_2 {
    public d b_2;
}
