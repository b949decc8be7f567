// Compile-only stand-in for the androidx Preconditions helper that only unreachable code names.
package check;

public class Preconditions {
    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
