// Compile-only stand-in for a material date picker (obfuscated j_2) that only unreachable code names.
package com.google.android.material.datepicker;

public class j_2 {
    public int Y;

    public void I(int selector) {
    }
}
