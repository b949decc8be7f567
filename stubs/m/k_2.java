// Compile-only stand-in for an androidx appcompat action menu presenter (obfuscated m.k_2) that only unreachable code names.
package m;

import l.m_2;
import l.x_2;

public class k_2 {
    public m_2 d;
    public x_2 f;
}
