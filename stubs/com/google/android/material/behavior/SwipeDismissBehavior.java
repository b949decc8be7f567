// Compile-only stand-in for the material SwipeDismissBehavior that only unreachable code names.
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior {
    public int d;

    public boolean s(View view) {
        return false;
    }
}
