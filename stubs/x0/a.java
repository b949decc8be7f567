// Compile-only stand-in for a page-change listener interface (obfuscated x0.a) that only unreachable code names.
package x0;

public interface a {
    void a(int state);

    void f(int position, float offset);

    void l(int position);
}
