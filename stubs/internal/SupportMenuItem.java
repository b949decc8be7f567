// Compile-only stand-in for the androidx SupportMenuItem interface that only unreachable code names.
package internal;

import android.view.MenuItem;

public interface SupportMenuItem extends MenuItem {
}
