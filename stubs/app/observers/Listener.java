// Compile-only stand-in for a library listener interface that only unreachable code names.
package app.observers;

public interface Listener {
    void onNotify();
}
