/*
 * Appends both strings to the given builder and returns all of its content.
 */
package support;

public final class PathJoiner {

    public static String join(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
