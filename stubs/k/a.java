// Compile-only stand-in for an androidx appcompat action-mode close handler (obfuscated k.a) that only unreachable code names.
package k;

public class a {
    public void a() {
    }
}
