/*
 * Describes one animation segment: a start and end value, the frames it spans and the
 * interpolators that shape it. The progress getters turn frame numbers into fractions of the
 * composition's duration and cache them. containsProgress uses those fractions to test whether an
 * overall progress falls inside the segment. Typed getters unbox the start and end values once and
 * keep the result. A keyframe built from a single value has no composition and no interpolators,
 * so it covers the whole 0 to 1 range and counts as static.
 */
package animation;

import com.airbnb.lottie.LottieComposition;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;

/**
 * Keyframe data object representing the various keyframe properties.
 */
public class Keyframe<T> {
  @Nullable
  private final LottieComposition composition;
  @Nullable
  public final T startValue;
  @Nullable
  public T endValue;
  @Nullable public final Interpolator interpolator;
  @Nullable public final Interpolator xInterpolator;
  @Nullable public final Interpolator yInterpolator;
  public final float startFrame;
  /**
   * endValue and endFrame are not final and can be reassigned after construction, but
   * getEndProgress caches its result, so endFrame must be set before the first progress query for
   * the change to take effect.
   */
  @Nullable public Float endFrame;

  /**
   * Float.MIN_VALUE is used as the "not computed yet" marker; it is the smallest positive float,
   * not the most negative one.
   */
  private float startProgress = Float.MIN_VALUE;
  private float endProgress = Float.MIN_VALUE;

  public PointF startPoint = null;
  public PointF endPoint = null;

  /**
   * Uses one interpolator for the whole value, leaving the per-axis interpolators null.
   */
  public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
      @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.xInterpolator = null;
    this.yInterpolator = null;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Uses separate x and y interpolators, leaving the shared interpolator null; isStatic is still
   * false if either axis has one.
   */
  public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
      @Nullable Interpolator xInterpolator, @Nullable Interpolator yInterpolator, float startFrame,
      @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = null;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  protected Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
                     @Nullable Interpolator interpolator, @Nullable Interpolator xInterpolator,
                     @Nullable Interpolator yInterpolator, float startFrame,
                     @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Creates a static keyframe whose start and end value are the same.
   */
  public Keyframe(T value) {
    this.composition = null;
    this.startValue = value;
    this.endValue = value;
    this.interpolator = null;
    this.xInterpolator = null;
    this.yInterpolator = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  public boolean containsProgress(float progress) {
    // The range is half-open: with start 0.25 and end 0.5, a progress of 0.25 is inside and 0.5 is
    // not, so adjacent keyframes never both claim the boundary.
    return progress >= getStartProgress() && progress < getEndProgress();
  }

  /**
   * Returns the progress into the animation at which this keyframe starts.
   */
  public float getStartProgress() {
    // Without a composition there are no frame numbers to scale, so the keyframe spans from 0
    // onward.
    if (composition == null) {
      return 0f;
    }

    if (startProgress == Float.MIN_VALUE) {
      // Example: a composition starting at frame 10 and lasting 100 frames, with startFrame 35,
      // gives (35 - 10) / 100 = 0.25.
      startProgress =
          (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
    }

    return startProgress;
  }

  /**
   * Returns the progress into the animation at which this keyframe ends.
   */
  public float getEndProgress() {
    if (composition == null) {
      return 1f;
    }
    if (endProgress == Float.MIN_VALUE) {
      // A missing end frame means the segment runs to the end of the animation.
      if (endFrame == null) {
        endProgress = 1f;
      } else {
        final float startProgress = getStartProgress();
        final float frameDuration = endFrame - startFrame;
        // Continuing the example, endFrame 60 gives (60 - 35) / 100 = 0.25, so endProgress = 0.25
        // + 0.25 = 0.5.
        final float keyframeProgressDuration = frameDuration / composition.getDurationFrames();
        endProgress = startProgress + keyframeProgressDuration;
      }
    }

    return endProgress;
  }

  // Cached unboxed values; the magic numbers mark "not yet computed".
  private float cachedStartValueFloat = -3.9876458E6f;
  private float cachedEndValueFloat = -3.9876458E6f;
  private int cachedStartValueInt = 784923401;
  private int cachedEndValueInt = 784923401;

  public float getStartValueFloat() {
    if (cachedStartValueFloat == -3.9876458E6f) {
      // The cast requires startValue to be a non-null Float; null unboxing throws
      // NullPointerException and another type throws ClassCastException. The same holds for the
      // other typed getters.
      cachedStartValueFloat = (Float) startValue;
    }
    return cachedStartValueFloat;
  }

  public float getEndValueFloat() {
    if (cachedEndValueFloat == -3.9876458E6f) {
      cachedEndValueFloat = (Float) endValue;
    }
    return cachedEndValueFloat;
  }

  public int getStartValueInt() {
    if (cachedStartValueInt == 784923401) {
      cachedStartValueInt = (Integer) startValue;
    }
    return cachedStartValueInt;
  }

  public int getEndValueInt() {
    if (cachedEndValueInt == 784923401) {
      cachedEndValueInt = (Integer) endValue;
    }
    return cachedEndValueInt;
  }

  public boolean isStatic() {
    // True only when all three interpolators are null, as with the single-value constructor.
    return interpolator == null && xInterpolator == null && yInterpolator == null;
  }

  @Override
  public String toString() {
    return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame="
          + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
  }
}
