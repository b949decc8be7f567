// Compile-only stand-in for an androidx appcompat menu item (obfuscated l.o_2) that only unreachable code names.
package l;

public class o_2 {
    public boolean collapseActionView() {
        return false;
    }
}
