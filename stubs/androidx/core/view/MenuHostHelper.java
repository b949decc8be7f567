// Compile-only stand-in for the androidx core MenuHostHelper (the Toolbar's menu providers) that only unreachable code names.
package androidx.core.view;

import java.util.concurrent.CopyOnWriteArrayList;

public class MenuHostHelper {
    public CopyOnWriteArrayList c;
}
