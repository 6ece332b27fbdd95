/*
 * Drawable that renders a determinate progress indicator through a linear or circular drawing
 * delegate. A new level (0 to 10000) arrives in onLevelChange, and a spring then animates the
 * INDICATOR_LEVEL property. That property writes the fraction into drawState and invalidates the
 * drawable, so draw paints the track from the current fraction onward, then the indicator. When
 * the system animator duration scale is 0, level changes jump straight to the new fraction. Each
 * visibility change rereads the scale and retunes the spring's stiffness.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.android.material.progressindicator.CircularProgressIndicatorSpec;
import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

public final class ProgressIndicatorDrawable<S extends BaseIndicatorSpec> extends VisibilityDrawable {

  // Animated level property; values are in the Drawable level range (0..10000).
  public static final FloatProperty<ProgressIndicatorDrawable<?>> INDICATOR_LEVEL =
          new FloatProperty<ProgressIndicatorDrawable<?>>("indicatorLevel") {
            @Override
            public float getValue(ProgressIndicatorDrawable<?> drawable) {
              // Exposes the fraction in level units, so the spring and setLevel share one scale;
              // for example, fraction 0.25 reads as 2500.
              return drawable.getFraction() * 10000.0f;
            }

            @Override
            public void setValue(ProgressIndicatorDrawable<?> drawable, float value) {
              drawable.setFractionInternal(value / 10000.0f);
            }
          };

  public DrawingDelegate<S> drawingDelegate;

  public boolean animatorDurationScaleZero = false;

  /**
   * Shared with the delegate in drawIndicator; it carries the current fraction and the indicator
   * color.
   */
  public final DrawingDelegate.Segment drawState;

  public final SpringForce springForce;
  public final SpringAnimation springAnimation;

  public ProgressIndicatorDrawable(
          Context context,
          BaseIndicatorSpec baseSpec,
          DrawingDelegate<S> drawingDelegate) {
    super(context, baseSpec);
    setDrawingDelegate(drawingDelegate);

    drawState = new DrawingDelegate.Segment();

    springForce = new SpringForce();
    // A damping ratio of 1 is critical damping, so progress settles without overshooting. A
    // stiffness of 50 is the base value, which is later divided by the animator scale.
    springForce.setDampingRatio(1.0f);
    springForce.setStiffness(50.0f);

    springAnimation = new SpringAnimation(this, INDICATOR_LEVEL);
    springAnimation.setSpring(springForce);

    initializeLevel(1.0f);
  }

  public static ProgressIndicatorDrawable<CircularProgressIndicatorSpec> createCircular(
          Context context,
          CircularProgressIndicatorSpec spec,
          CircularIndicatorDelegate circularIndicatorDelegate) {
    return new ProgressIndicatorDrawable<>(context, spec, circularIndicatorDelegate);
  }

  public static ProgressIndicatorDrawable<LinearProgressIndicatorSpec> createLinear(
          Context context,
          LinearProgressIndicatorSpec spec,
          LinearDrawingDelegate linearDrawingDelegate) {
    return new ProgressIndicatorDrawable<>(context, spec, linearDrawingDelegate);
  }

  public DrawingDelegate<S> getDrawingDelegate() {
    return drawingDelegate;
  }

  public void setDrawingDelegate(DrawingDelegate<S> drawingDelegate) {
    this.drawingDelegate = drawingDelegate;
  }

  // Getters and setters.
  public final float getFraction() {
    return drawState.fraction;
  }

  public final void setFractionInternal(float fraction) {
    drawState.fraction = fraction;
    invalidateSelf();
  }

  public void setLevelFraction(float levelFraction) {
    // Truncates to an int level; for example, 0.5 gives 5000 and 0.33337 gives 3333.
    setLevel((int) (levelFraction * 10000.0f));
  }

  // Overriding Drawable.

  @Override
  public void draw(Canvas canvas) {
    Rect insetBounds = new Rect();
    // getClipBounds returns false when the clip is empty, so nothing is drawn then.
    if (getBounds().isEmpty() || !isVisible() || !canvas.getClipBounds(insetBounds)) {
      // Escape if bounds are empty, clip bounds are empty, or currently not visible.
      return;
    }
    // save and restore undo any transforms prepareCanvas applies, so later draws on the canvas are
    // unaffected.
    canvas.save();

    drawingDelegate.prepareCanvas(canvas, getBounds(), getGrowFraction(), isShowing(), isHiding());
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);

    // Only the first indicator color is used.
    drawState.color = spec.indicatorColors[0];

    if (spec.trackGap > 0) {
      int trackGap;
      if (drawingDelegate instanceof LinearDrawingDelegate) {
        trackGap = spec.trackGap;
      } else {
        // Compute trackGap for circular progress indicator.
        float anglePerUnitVelocity = 0.01f;
        // The circular gap grows with progress until the fraction reaches 0.01. With trackGap 8
        // and fraction 0.005 this gives 8 × 0.005 / 0.01 = 4. At 0.01 or above, the full 8
        // applies.
        trackGap =
                (int)
                        (spec.trackGap
                                * MathUtils.clamp(getFraction(), 0, anglePerUnitVelocity)
                                / anglePerUnitVelocity);
      }
      // The track is drawn only from the current fraction to the end, with the gap separating it
      // from the indicator.
      drawingDelegate.drawSegment(
              canvas,
              paint,
              getFraction(),
              1.0f,
              spec.trackColor,
              getAlpha(),
              trackGap);
    } else {
      // With no gap configured, the whole track is drawn from 0 to 1.
      drawingDelegate.drawSegment(
              canvas, paint, /*startFraction=*/ 0.0f, /*endFraction=*/ 1.0f, spec.trackColor, getAlpha(), 0);
    }
    // The indicator is drawn after the track segment, so it paints over it.
    drawingDelegate.drawIndicator(canvas, paint, drawState, getAlpha());
    drawingDelegate.drawTrack(
            canvas, paint, spec.indicatorColors[0], getAlpha());

    canvas.restore();
  }

  @Override
  public int getIntrinsicHeight() {
    return drawingDelegate.getPreferredHeight();
  }

  @Override
  public int getIntrinsicWidth() {
    return drawingDelegate.getPreferredWidth();
  }

  @Override
  public void jumpToCurrentState() {
    // Stops the spring at its end and sets the fraction directly from the current level.
    springAnimation.skipToEnd();
    setFractionInternal(getLevel() / 10000.0f);
  }

  @Override
  public boolean onLevelChange(int level) {
    // With animations disabled system-wide, the spring is skipped and the new level shows at once.
    if (animatorDurationScaleZero) {
      springAnimation.skipToEnd();
      setFractionInternal(level / 10000.0f);
    } else {
      // The spring starts from the on-screen fraction, so a change made mid-animation continues
      // smoothly. For example, fraction 0.3 followed by level 8000 animates from 3000 to 8000.
      springAnimation.setStartValue(getFraction() * 10000.0f);
      springAnimation.animateToFinalPosition(level);
    }
    // Returning true tells Drawable that the level change alters what is drawn.
    return true;
  }

  // Overriding VisibilityDrawable

  @Override
  public boolean setVisibleInternal(boolean visible, boolean restart, boolean animate) {
    boolean changed = super.setVisibleInternal(visible, restart, animate);

    // A larger scale means a softer spring; for example, scale 2 gives a stiffness of 25 and a
    // slower approach.
    float scale = animatorScale.getScale(context.getContentResolver());
    if (scale == 0) {
      animatorDurationScaleZero = true;
    } else {
      animatorDurationScaleZero = false;
      springForce.setStiffness(50.0f / scale);
    }
    return changed;
  }
}
