// Compile-only stand-in for an androidx appcompat menu presenter callback (obfuscated l.x_2) that only unreachable code names.
package l;

public interface x_2 {
    void b(m_2 menu, boolean allMenusAreClosing);

    boolean d(m_2 subMenu);
}
