// Compile-only stand-in for an androidx lifecycle registry (obfuscated t_2) that only unreachable code names.
package androidx.lifecycle;

public class t_2 {
    public m_2 c;

    public void a(Object observer) {
    }
}
