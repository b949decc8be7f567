// Compile-only stand-in for an androidx appcompat drop-down list view (obfuscated m.r0_2) that only unreachable code names.
package m;

public class r0_2 {
    public void setListSelectionHidden(boolean hideListSelection) {
    }
}
