// Compile-only stand-in for the material BottomSheetBehavior that only unreachable code names.
package com.google.android.material.bottomsheet;

import android.view.View;

public class BottomSheetBehavior {
    public void F(View child, int state, boolean isReleasingView) {
    }
}
