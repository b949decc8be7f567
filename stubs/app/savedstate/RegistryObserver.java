// Compile-only stand-in for the androidx saved-state registry lifecycle observer that only unreachable code names.
package app.savedstate;

public class RegistryObserver {
    public RegistryObserver(StateRegistry registry) {
    }
}
