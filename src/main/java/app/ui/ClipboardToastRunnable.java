/*
 * Main-thread task that acts on its text according to mode. Mode 0 puts the text on the system
 * clipboard as an unlabelled plain-text clip; any other mode shows it as a short toast. Both use
 * the rg_DaTiZhuShou.instance context and discard any exception.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.Toast;

import com.privevio.dtzs.rg_DaTiZhuShou;

public final class ClipboardToastRunnable implements Runnable {
    public final int mode;
    public final String text;

    public ClipboardToastRunnable(String t, int m) {
        this.mode = m;
        this.text = t;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    ((ClipboardManager) rg_DaTiZhuShou.instance.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(null, this.text));
                } catch (Exception e) {
                }
                break;
            default:
                try {
                    Toast.makeText(rg_DaTiZhuShou.instance, this.text, Toast.LENGTH_SHORT).show();
                } catch (Exception e2) {
                }
                break;
        }
    }
}
