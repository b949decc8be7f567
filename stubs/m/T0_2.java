// Compile-only stand-in for an androidx appcompat toolbar menu listener (obfuscated m.T0_2) that only unreachable code names.
package m;

import androidx.appcompat.widget.Toolbar;

import l.m_2;

public class T0_2 implements n_2 {
    public Toolbar b;

    public void j(m_2 menu) {
    }
}
