// Compile-only stand-in for an androidx appcompat menu builder callback (obfuscated l.k_2) that only unreachable code names.
package l;

import android.view.MenuItem;

public interface k_2 {
    boolean g(m_2 menu, MenuItem item);

    void j(m_2 menu);
}
