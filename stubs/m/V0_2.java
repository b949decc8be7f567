// Compile-only stand-in for an androidx appcompat toolbar expanded-menu presenter (obfuscated m.V0_2) that only unreachable code names.
package m;

import l.o_2;

public class V0_2 {
    public o_2 c;
}
