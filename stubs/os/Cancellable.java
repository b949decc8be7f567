// Compile-only stand-in for an androidx cancellation-signal listener that only unreachable code names.
package os;

public interface Cancellable {
    void cancelAnimation();
}
