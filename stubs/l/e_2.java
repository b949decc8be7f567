// Compile-only stand-in for an androidx appcompat delayed sub-menu runnable (obfuscated l.e_2) that only unreachable code names.
package l;

public class e_2 implements Runnable {
    public e_2(Object hoverListener, f_2 nextInfo, o_2 item, m_2 menu) {
    }

    @Override
    public void run() {
    }
}
