// Compile-only stand-in for the androidx appcompat Toolbar that only unreachable code names.
package androidx.appcompat.widget;

import androidx.core.view.MenuHostHelper;

import m.V0_2;

public class Toolbar {
    public MenuHostHelper H;
    public V0_2 M;
}
