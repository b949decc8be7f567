// Compile-only stand-in for androidx emoji2 emoji metadata (obfuscated u_2) that only unreachable code names.
package androidx.emoji2.text;

import flatbuffer.FlatTable;

public class u_2 {
    public u_2(Object metadataRepo, int index) {
    }

    public int b() {
        return 0;
    }

    public FlatTable c() {
        return null;
    }
}
