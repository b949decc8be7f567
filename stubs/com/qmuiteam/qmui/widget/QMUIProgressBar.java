// Stand-in for the QMUI library's progress bar widget: a drawn rectangular bar with generated text.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class QMUIProgressBar extends View {
    /** Progress colour. */
    public int h = Color.BLUE;
    /** Background colour. */
    public int i = Color.LTGRAY;
    /** Background paint. */
    public Paint s;
    /** Progress paint. */
    public Paint t;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int maxValue = 100;
    private int type = 2;
    private QMUIProgressBarTextGenerator generator;

    public QMUIProgressBar(Context context) {
        super(context);
        init();
    }

    public QMUIProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        s = new Paint(Paint.ANTI_ALIAS_FLAG);
        s.setStyle(Paint.Style.FILL);
        s.setColor(i);
        t = new Paint(Paint.ANTI_ALIAS_FLAG);
        t.setStyle(Paint.Style.FILL);
        t.setColor(h);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Stores any value, even below 0 or above maxValue, and redraws at once; QMUI's own bar
     * ignores values outside 0 to maxValue and animates toward the new one.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public int getMaxValue() {
        return maxValue;
    }

    /** Keeps the type; 2 is the rectangular bar. Every type is drawn as a bar here. */
    public void setType(int type) {
        this.type = type;
        invalidate();
    }


    public void setTextSize(int px) {
        textPaint.setTextSize(px);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setQMUIProgressBarTextGenerator(QMUIProgressBarTextGenerator g) {
        this.generator = g;
        invalidate();
    }

    /** What the generator gives for the current value, or null without a generator. */
    public String getText() {
        return generator == null ? null : generator.generateText(this, progress, maxValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int ht = getHeight();
        canvas.drawRect(0, 0, w, ht, s);
        if (maxValue > 0) {
            int value = Math.max(0, Math.min(progress, maxValue));
            canvas.drawRect(0, 0, (float) w * value / maxValue, ht, t);
        }
        String text = getText();
        if (text != null) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float y = ht / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, w / 2f, y, textPaint);
        }
    }

    public interface QMUIProgressBarTextGenerator {
        String generateText(QMUIProgressBar progressBar, int value, int maxValue);
    }
}
