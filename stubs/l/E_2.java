// Compile-only stand-in for an androidx appcompat sub-menu builder (obfuscated l.E_2) that only unreachable code names.
package l;

public class E_2 extends m_2 {
    public m_2 z;
}
