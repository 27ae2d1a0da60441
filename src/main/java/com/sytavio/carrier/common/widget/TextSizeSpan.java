/*
 * Draws its slice of text at a fixed size, centred vertically in the line's box. getSize and draw
 * each build a copy of the host paint with the new size, so measuring and drawing use the same
 * metrics.
 */
package com.sytavio.carrier.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * @description: 修改字符串字体大小
 * @className: TextSizeSpan
 */
public class TextSizeSpan extends ReplacementSpan {

    private float textSize;

    public TextSizeSpan(float textSize) {
        this.textSize = textSize;
    }

    private TextPaint createTextPaint(Paint paint) {
        TextPaint tp = new TextPaint(paint);
        tp.setTextSize(textSize);
        return tp;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        CharSequence spanText = text.subSequence(start, end);
        Paint p = createTextPaint(paint);
        // These metrics drive the baseline shift below, which moves the glyphs' ascent-descent
        // midpoint onto the line's top-bottom midpoint; with y 40, ascent -30, descent 8, top 0
        // and bottom 50, the midpoints are 29 and 25, so y becomes 36.
        Paint.FontMetricsInt metricsInt = p.getFontMetricsInt();
        //计算drawText应该的y坐标
        y -= ((y + metricsInt.descent + y + metricsInt.ascent) / 2 - (bottom + top) / 2);
        canvas.drawText(spanText.toString(), x, y, p);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        CharSequence spanText = text.subSequence(start, end);
        Paint p = createTextPaint(paint);
        // Reporting this size's metrics lets the line grow for a size larger than the host text.
        if (fm != null) {
            p.getFontMetricsInt(fm);
        }
        return (int) p.measureText(spanText.toString());
    }
}
