// Compile-only stand-in for an androidx emoji2 metadata tree node (obfuscated r_2) that only unreachable code names.
package androidx.emoji2.text;

public class r_2 {
    public r_2(int defaultChildrenSize) {
    }

    public void a(u_2 data, int start, int end) {
    }
}
