/*
 * Applies a default typeface and an optional text size to a TextHolder, routing view changes
 * through UiAction when not on the main thread.
 */
package app.ui;

import android.graphics.Typeface;
import android.widget.TextView;

import com.privevio.dtzs.rg_DaTiZhuShou;

import app.base.OcrUtils;

public final class TextStyler {
    public double textSize;

    public final void applyStyle(TextHolder holder) {
        // The style is reset to 0 first, so both typeface calls use the same style.
        holder.typefaceStyle = 0;
        if (rg_DaTiZhuShou.isMainThread()) {
            try {
                ((TextView) holder.view).setTypeface(OcrUtils.getTypeface(holder.typefaceStyle), Typeface.NORMAL);
            } catch (Exception e) {
            }
        } else {
            rg_DaTiZhuShou.runOnMainThread(new UiAction(holder, 1));
        }
        if (rg_DaTiZhuShou.isMainThread()) {
            try {
                ((TextView) holder.view).setTypeface(OcrUtils.getTypeface(holder.typefaceStyle), Typeface.NORMAL);
            } catch (Exception e) {
            }
        } else {
            rg_DaTiZhuShou.runOnMainThread(new UiAction(holder, 2));
        }
        // textSize defaults to 0, so only a positive size set on this styler overrides the view's
        // size.
        if (textSize > 1e-07) {
            holder.setTextSize(textSize);
        }
    }

}
