// Compile-only stand-in for an androidx appcompat alert controller (obfuscated g.e_2) that only unreachable code names.
package g;

import android.os.Handler;
import android.widget.Button;

public class e_2 {
    public Object b;
    public Button f_3;
    public Handler v;
}
