// Compile-only stand-in for the androidx appcompat ActionMode that only unreachable code names.
package view;

public class SupportActionMode {
}
