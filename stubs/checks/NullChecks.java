// Compile-only stand-in for the Kotlin runtime's parameter null check that only unreachable code names.
package checks;

public class NullChecks {
    public static void checkNotNullParameter(String name, Object value) {
    }
}
