// Compile-only stand-in for a library's default extras that only unreachable code names.
package app.state;

public final class Defaults extends BaseExtras {
    public static final Defaults INSTANCE = new Defaults();
}
