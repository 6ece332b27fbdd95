/*
 * Draws a circular progress indicator onto a Canvas. adjustCanvas must run first: it moves the
 * origin to the circle's center, rotates and scales the canvas, and caches radius, strokeWidth,
 * capRadius, roundCaps and drawFraction. fillIndicator and fillTrack read those values through
 * drawArcSegment, which turns fractions of a turn into degrees, trims gaps and cap space, and
 * draws either a stroked arc or a single cap shape. drawStopIndicator draws nothing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.google.android.material.progressindicator.CircularProgressIndicatorSpec;

public final class CircularIndicatorDelegate extends DrawingDelegate<CircularProgressIndicatorSpec> {

    public float radius;
    public float strokeWidth;
    public float capRadius;
    public float drawFraction;
    public boolean roundCaps;

    public CircularIndicatorDelegate(@NonNull CircularProgressIndicatorSpec spec) {
        super(spec);
    }

    @Override
    public void adjustCanvas(Canvas canvas, Rect clipBounds, float fullLengthDimension, boolean isShowing, boolean isHiding) {
        // The scale factors stretch the preferred square, getTotalSize on both axes, to the clip
        // bounds.
        float scaleX = (float) clipBounds.width() / getPreferredWidth();
        float scaleY = (float) clipBounds.height() / getPreferredHeight();
        float totalRadius = (spec.h / 2.0F + spec.i);

        // Offset the indicator in correspondence with the clip bounds.
        canvas.translate((totalRadius * scaleX + (float) clipBounds.left), (totalRadius * scaleY + (float) clipBounds.top));

        // Canvas angles run clockwise from the positive x axis, so turning by -90 puts fraction 0
        // at the top.
        canvas.rotate(-90.0F);
        canvas.scale(scaleX, scaleY);

        if (spec.j != 0) {
            // A nonzero spec.j mirrors the vertical axis, which reverses the direction arcs run.
            canvas.scale(1.0F, -1.0F);
        }

        canvas.clipRect(-totalRadius, -totalRadius, totalRadius, totalRadius);

        // Example: with spec.a 8 and spec.b 4, 8 / 2 <= 4, so caps are round and capRadius is 4
        // times fullLengthDimension. With spec.b 2 the stroke uses butt caps, and drawCap adds the
        // ends with capRadius 2 times fullLengthDimension.
        this.roundCaps = spec.a / 2 <= spec.b;
        this.strokeWidth = spec.a * fullLengthDimension;
        float cap = (float) (Math.min(spec.a / 2, spec.b)) * fullLengthDimension;
        this.capRadius = cap;
        // Example: spec.h 48 and spec.a 8 give a radius of 20.
        this.radius = (float) ((spec.h - spec.a) / 2.0F);

        // While showing or hiding, the radius moves outward or inward depending on the show and hide behaviours.
        if (isShowing || isHiding) {
            if ((isShowing && spec.e == 2)
                    || (isHiding && spec.f == 1)) {
                // Example: fullLengthDimension 0.5 with spec.a 8 adds 0.5 * 8 / 2 = 2, making the
                // radius 22.
                this.radius += (1.0F - fullLengthDimension) * spec.a / 2.0F;
            }

            else if ((isShowing && spec.e == 1)
                    || (isHiding && spec.f == 2)) {
                this.radius += -(1.0F - fullLengthDimension) * spec.a / 2.0F;
            }
        }

        // With hide behaviour 3, only the given fraction of the indicator is drawn while hiding.
        this.drawFraction = (isHiding && spec.f == 3)
                ? fullLengthDimension
                : 1.0F;
    }

    @Override
    public void drawStopIndicator(@NonNull Canvas canvas, @NonNull Paint paint, int trackColor, int trackAlpha) {

    }

    @Override
    public void fillIndicator(@NonNull Canvas canvas, @NonNull Paint paint, @NonNull ActiveIndicator segment, int indicatorColor) {
        int segmentColor = MaterialColors.compositeARGBWithAlpha(segment.color, indicatorColor);

        float startFraction = segment.startFraction;
        float endFraction = segment.endFraction;

        drawArcSegment(canvas, paint, startFraction, endFraction, segmentColor, segment.gapSize, segment.gapSize);
    }

    @Override
    public void fillTrack(@NonNull Canvas canvas, @NonNull Paint paint, float startFraction, float endFraction, int color, int animatedAlpha, int gapSize) {
        drawArcSegment(
                canvas,
                paint,
                startFraction,
                endFraction,
                MaterialColors.compositeARGBWithAlpha(color, animatedAlpha),
                gapSize,
                gapSize);
    }

    @Override
    public int getPreferredHeight() {
        return getTotalSize();
    }

    @Override
    public int getPreferredWidth() {
        return getTotalSize();
    }

    public final void drawArcSegment(@NonNull Canvas canvas, @NonNull Paint paint, float startFraction, float endFraction, int color, int gapSize, int remainderGapSize) {
        float orgSweepFraction;
        if (endFraction >= startFraction) {
            orgSweepFraction = endFraction - startFraction;
        } else {
            // A segment that wraps past zero, such as 0.9 to 0.1, sweeps 0.1 + 1 - 0.9 = 0.2.
            orgSweepFraction = endFraction + 1.0F - startFraction;
        }
        float orgStartAngle = startFraction % 1.0F;
        // A partially drawn arc that runs past the end of the circle is drawn in two parts.
        if (this.drawFraction < 1.0F && orgStartAngle + orgSweepFraction > 1.0F) {
            // The first part keeps only the leading gap. The second starts at 1, which reduces to
            // 0 and so does not split again, and keeps only the trailing gap; this way no gap
            // appears at the wrap point.
            drawArcSegment(canvas, paint, orgStartAngle, 1.0F, color, gapSize, 0);
            drawArcSegment(canvas, paint, 1.0F, orgStartAngle + orgSweepFraction, color, 0, remainderGapSize);
            return;
        }

        // Example: capRadius 4 at radius 20 is 0.2 radians, about 11.5 degrees of arc.
        float endCapSweepAngle = (float) Math.toDegrees(this.capRadius / this.radius);
        float sweepFraction = orgSweepFraction;
        // A nearly full circle starting at zero is stretched to cover the space taken by the caps.
        if (orgStartAngle == 0.0F && sweepFraction >= 0.99F) {
            // At a sweep of 1 this adds 2 * endCapSweepAngle / 360, the share of the turn taken by
            // both caps. At 0.99 it adds nothing, so the stretch grows smoothly between the two.
            sweepFraction += (sweepFraction - 0.99F) * (endCapSweepAngle * 2.0F / 360.0F) / 0.01F;
        }
        float startFraction2 = MathUtils2.lerp(1.0F - this.drawFraction, 1.0F, orgStartAngle);
        float endFraction2 = MathUtils2.lerp(0.0F, this.drawFraction, sweepFraction);

        // Gaps are arc lengths turned into degrees: the leading gap shifts the start, and both
        // gaps shorten the sweep. For example, a gap of 4 at radius 20 is about 11.5 degrees.
        float startAngle = (float) (Math.toDegrees(gapSize / this.radius));
        float sweepAngle = endFraction2 * 360.0f - startAngle - (float) (Math.toDegrees(remainderGapSize / this.radius));
        float startAngle2 = startFraction2 * 360.0f + startAngle;

        // Gaps can use up a short segment entirely, leaving nothing to draw.
        if (sweepAngle <= 0) {
            return;
        }
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(this.strokeWidth);

        // An arc shorter than both caps together is drawn as a single scaled cap.
        if (sweepAngle < 2.0F * endCapSweepAngle) {
            // The dot is centered at startAngle2 + sweepAngle / 2, the middle of the arc, and
            // shrinks by the arc's share of two cap angles.
            float sweepFraction2 = sweepAngle / (2.0f * endCapSweepAngle);
            paint.setStyle(Paint.Style.FILL);
            drawCapDot(canvas, paint, startAngle2 + endCapSweepAngle * sweepFraction2, this.capRadius * 2.0f, this.strokeWidth, sweepFraction2);
        } else {
            float sizeForArcRadius = -radius;
            RectF oval = new RectF(sizeForArcRadius, sizeForArcRadius, radius, radius);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(this.roundCaps ? Paint.Cap.ROUND : Paint.Cap.BUTT);

            // The arc is inset by one cap angle at each end. With round caps, capRadius comes from
            // spec.a / 2, the same half stroke that a round cap extends, so the ends land at the
            // segment's edges.
            canvas.drawArc(oval, startAngle2 + endCapSweepAngle, sweepAngle - 2 * endCapSweepAngle, false, paint);

            if (!roundCaps && capRadius > 0) {
                paint.setStyle(Paint.Style.FILL);
                drawCap(canvas, paint, startAngle2 + endCapSweepAngle, capRadius * 2.0f, strokeWidth);
                drawCap(canvas, paint, startAngle2 + sweepAngle - endCapSweepAngle, capRadius * 2.0f, strokeWidth);
            }
        }
    }

    public final void drawCap(Canvas canvas, Paint paint, float startAngle, float sweepAngle, float maxThickness) {
        // Draws a cap at full size, since drawCapDot's last argument scales the shape.
        drawCapDot(canvas, paint, startAngle, sweepAngle, maxThickness, 1f);
    }

    public final void drawCapDot(Canvas canvas, Paint paint, float startAngle, float sweepAngle, float maxThickness, float alpha) {
        // The parameter named sweepAngle holds a length here: callers pass capRadius * 2 as the
        // rect's extent along the circle, while width runs across the stroke. The int cast
        // truncates the thickness.
        float width = (int) Math.min(maxThickness, strokeWidth);
        float cornerRadius = this.capRadius * width / strokeWidth;
        // The corner radius is limited to half the rect's length so both corners fit.
        float adjustedCapRadius = Math.min(sweepAngle / 2f, cornerRadius);

        RectF capRect = new RectF(-width / 2f, -sweepAngle / 2f, width / 2f, sweepAngle / 2f);
        canvas.save();
        // Moves to the point on the circle at startAngle and turns so the rect's x axis points
        // outward; save and restore keep the change local to this cap.
        canvas.translate((float) (radius * Math.cos(Math.toRadians(startAngle))), (float) (radius * Math.sin(Math.toRadians(startAngle))));
        canvas.rotate(startAngle);
        canvas.scale(alpha, alpha);
        canvas.drawRoundRect(capRect, adjustedCapRadius, adjustedCapRadius, paint);
        canvas.restore();
    }

    public final int getTotalSize() {
        // Serves as both preferred width and height, so the drawn area is square.
        return spec.h + spec.i * 2;
    }
}
