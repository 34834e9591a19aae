package animation;

import animation.base.BaseAnimation;

import androidx.annotation.Nullable;

public class ValueCallback<T> {
  /**
   * This one field is updated on every call to getInterpolatedValue. Overrides should read what
   * they need inside getValue rather than keep the frame info.
   */
  private final FrameInfo<T> frameInfo = new FrameInfo<>();
  @Nullable
  protected T value;
  @Nullable
  private BaseAnimation<?, ?> animation;

  /**
   * A convenience method to create a ValueCallback that has already been set.
   */
  public ValueCallback(@Nullable T value) {
    this.value = value;
  }

  public ValueCallback() {
    this.value = null;
  }

  /**
   * Returns the value for the given frame info; by default the stored value.
   */
  @Nullable
  public T getValue(FrameInfo<T> frameInfo) {
    return value;
  }

  /**
   * Fills the frame info with the given values and passes it to {@link #getValue(FrameInfo)}.
   */
  @Nullable
  public final T getInterpolatedValue(
      float startFrame,
      float endFrame,
      T startValue,
      T endValue,
      float linearKeyframeProgress,
      float interpolatedKeyframeProgress,
      float overallProgress) {
    return getValue(frameInfo.update(
            startFrame,
            endFrame,
            startValue,
            endValue,
            linearKeyframeProgress,
            interpolatedKeyframeProgress,
            overallProgress));
  }

  public final void setAnimation(@Nullable BaseAnimation<?, ?> animation) {
    this.animation = animation;
  }
}
