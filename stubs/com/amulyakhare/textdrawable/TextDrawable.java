// Stand-in for TextDrawable (com.amulyakhare:com.amulyakhare.textdrawable, not served): called members only.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import java.util.Locale;

/** A round badge in one colour with a short text (an initial) centred on it. */
public class TextDrawable extends ShapeDrawable {
    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawable(String text, int color, boolean bold) {
        super(new OvalShape());
        this.text = text;
        getPaint().setColor(color);
        // The text colour is fixed to white in this stub; the library's builder also starts at
        // white but lets textColor(int) change it.
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public static IConfigBuilder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        textPaint.setTextSize(Math.min(bounds.width(), bounds.height()) / 2f);
        float y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, bounds.centerX(), y, textPaint);
    }

    public interface IConfigBuilder {
        IConfigBuilder beginConfig();

        IConfigBuilder bold();

        IConfigBuilder toUpperCase();

        IShapeBuilder endConfig();
    }

    public interface IShapeBuilder {
        TextDrawable buildRound(String text, int color);
    }

    private static final class Builder implements IConfigBuilder, IShapeBuilder {
        private boolean bold;
        private boolean upperCase;

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        @Override
        public IConfigBuilder bold() {
            bold = true;
            return this;
        }

        @Override
        public IConfigBuilder toUpperCase() {
            upperCase = true;
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(upperCase ? text.toUpperCase(Locale.ROOT) : text, color, bold);
        }
    }
}
