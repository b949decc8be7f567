// Compile-only stand-in for an androidx appcompat cascading-menu entry (obfuscated l.f_2) that only unreachable code names.
package l;

public class f_2 {
    public m_2 b;
}
