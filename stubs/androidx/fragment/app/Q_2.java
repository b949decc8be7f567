// Compile-only stand-in for an androidx fragment animation operation (obfuscated Q_2) that only unreachable code names.
package androidx.fragment.app;

public class Q_2 {
}
