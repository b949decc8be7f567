// Compile-only stand-in for an androidx appcompat menu item hover listener (obfuscated m.D0_2) that only unreachable code names.
package m;

import l.m_2;
import l.o_2;

public interface D0_2 {
    void c(m_2 menu, o_2 item);

    void h(m_2 menu, o_2 item);
}
