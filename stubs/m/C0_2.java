// Compile-only stand-in for an androidx appcompat list popup window (obfuscated m.C0_2) that only unreachable code names.
package m;

import android.os.Handler;
import android.widget.PopupWindow;

public class C0_2 {
    public r0_2 d;
    public PopupWindow A;
    public Handler w;
    public Runnable s;
}
