// Compile-only stand-in for a flatbuffers table base (obfuscated L.A_2) that only unreachable emoji code names.
package L;

public class A_2 {
    public int position;
    public Object buffer;

    public int offset(int vtableOffset) {
        return 0;
    }
}
