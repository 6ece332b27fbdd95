/*
 * Animator update listener that applies the current animated value to a fixed set of views through
 * a pluggable ViewUpdater strategy. On every animation frame, onAnimationUpdate calls the strategy
 * once per view in array order. The static factories pair the views with one of four strategies:
 * alpha, uniform scale, horizontal translation or vertical translation. Each strategy expects the
 * animator to produce Float values.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;

public class ViewAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
  public final ViewUpdater listener;
  public final View[] views;

  /**
   * The functional-interface parameter comes first because the varargs views must be the last
   * parameter, hence the suppressed lint check.
   */
  @SuppressLint("LambdaLast")
  public ViewAnimatorUpdater(ViewUpdater listener, View... views) {
    this.listener = listener;
    this.views = views;
  }

  public static ViewAnimatorUpdater forAlpha(View... views) {
    return new ViewAnimatorUpdater(ViewAnimatorUpdater::applyAlpha, views);
  }

  public static void applyAlpha(ValueAnimator animator, View view) {
    // A non-Float animated value, such as one from ValueAnimator.ofInt, fails this cast with
    // ClassCastException.
    Float value = (Float) animator.getAnimatedValue();
    view.setAlpha(value);
  }

  public static ViewAnimatorUpdater forScale(View... views) {
    return new ViewAnimatorUpdater(ViewAnimatorUpdater::applyScale, views);
  }

  /**
   * The same value goes to both axes, so the view scales uniformly; for example, 0.5f halves both
   * its width and its height around the pivot.
   */
  public static void applyScale(ValueAnimator animator, View view) {
    Float value = (Float) animator.getAnimatedValue();
    view.setScaleX(value);
    view.setScaleY(value);
  }
  
  public static ViewAnimatorUpdater forTranslationX(View... views) {
    return new ViewAnimatorUpdater(ViewAnimatorUpdater::applyTranslationX, views);
  }

  public static void applyTranslationX(ValueAnimator animator, View view) {
    view.setTranslationX((Float) animator.getAnimatedValue());
  }

  public static ViewAnimatorUpdater forTranslationY(View... views) {
    return new ViewAnimatorUpdater(ViewAnimatorUpdater::applyTranslationY, views);
  }

  public static void applyTranslationY(ValueAnimator animator, View view) {
    view.setTranslationY((Float) animator.getAnimatedValue());
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // With an empty views array each frame does nothing. One ViewUpdater instance serves every
    // view.
    for (View view : views) {
      listener.update(animation, view);
    }
  }

  public interface ViewUpdater {
    void update(ValueAnimator animation, View view);
  }
}
