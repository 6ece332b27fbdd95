// Stand-in for Nachos (com.hootsuite.android:nachos), the chip text field: called members only.
package com.hootsuite.nachos.chip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/** Draws the text it covers as a chip: the chip's text on a rounded grey background. */
public class ChipSpan extends ReplacementSpan implements Chip {
    private static final int BACKGROUND = Color.rgb(0xE0, 0xE0, 0xE0);

    private final CharSequence text;
    private final Drawable icon;
    private final Object data;
    private final float padding;

    public ChipSpan(Context context, CharSequence text, Drawable icon, Object data) {
        this.text = text;
        this.icon = icon;
        this.data = data;
        this.padding = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public int getSize(Paint paint, CharSequence source, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return Math.round(paint.measureText(text, 0, text.length()) + 3 * padding);
    }

    /**
     * The icon is kept but never drawn in this stub, unlike the library's ChipSpan, which draws a
     * non-null icon at the chip's start.
     */
    @Override
    public void draw(Canvas canvas, CharSequence source, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        paint.setColor(BACKGROUND);
        float width = paint.measureText(text, 0, text.length()) + 2 * padding;
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), padding, padding, paint);
        paint.setColor(color);
        canvas.drawText(text, 0, text.length(), x + padding, y, paint);
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
