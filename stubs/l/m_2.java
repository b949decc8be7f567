// Compile-only stand-in for an androidx appcompat menu builder (obfuscated l.m_2) that only unreachable code names.
package l;

public class m_2 {
    public m_2 k() {
        return null;
    }

    public void c(boolean closeAllMenus) {
    }
}
