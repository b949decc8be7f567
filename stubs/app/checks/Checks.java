// Compile-only stand-in for a Kotlin-style parameter null check that only unreachable code names.
package app.checks;

public class Checks {
    public static void checkParameter(String name, Object value) {
    }
}
