// Compile-only stand-in for a flatbuffers table that only unreachable emoji code names.
package flatbuffer;

public class FlatTable {
    public int position;
    public Object buffer;

    public int offset(int vtableOffset) {
        return 0;
    }
}
