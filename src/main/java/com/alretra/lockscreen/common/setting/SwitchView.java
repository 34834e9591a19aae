/*
 * Draws an on/off toggle as a rounded track with a round knob, and animates the switch between its
 * states. Four integer states drive it. A tap in onTouchEvent passes through a pressing or
 * releasing state and, in the same call, settles in ON or OFF through finishTransition and
 * animateToState; only then is the listener told the new checked value. setChecked jumps straight
 * to ON or OFF. onSizeChanged computes all geometry, the track path and the knob's vertical
 * bounds, so it must run before drawing, and onDraw keeps invalidating while its two progress
 * values fall from 1 to 0.
 */
package com.alretra.lockscreen.common.setting;

import com.alretra.lockscreen.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

public class SwitchView extends View {

  private final int defaultOnColor = 0xff53d769;
  private final int defaultOffColor = 0xffe3e3e3;
  private final Paint paint = new Paint();
  private final Path trackPath = new Path();
  private final Path knobPath = new Path();
  private final RectF bounds = new RectF();
  /**
   * Returns t to the fourth power, so a progress value falling from 1 drops fast and then slows:
   * 0.9 gives about 0.66 and 0.5 gives 0.0625.
   */
  private final AccelerateInterpolator interpolator = new AccelerateInterpolator(2.0f);
  private int viewWidth;
  private int viewHeight;

  private float originX;
  private float originY;

  private float width;
  private float trackHeight;

  private float fullHeight;
  private float fullWidth;

  private float centerX;
  private float centerY;

  /**
   * Distance from the track's bottom to the view's bottom; the knob's shadow copy is drawn this
   * much lower.
   */
  private float knobOffsetY;

  /**
   * Full-size scale of the white inner track, which leaves a strokeWidth-high rim of track colour.
   */
  private float scale;

  private float top;
  private float left;
  private float bottom;
  private float right;

  private float height;

  private float knobRadius;
  /**
   * Extra width the knob stretches by at full progress; also the gap between midX and onX.
   */
  private float travelOffset;
  private float strokeWidth;

  /**
   * Knob left-edge positions; offX and pressX are set to 0, and onX places the knob at the right
   * end.
   */
  private float midX;
  private float offX;
  private float onX;
  private float pressX;

  /**
   * Drives the track fill; set to 1 only when the checked side changes, and lowered by 0.1 per
   * frame in onDraw.
   */
  private float animProgress;
    /**
     * Drives knob motion and stretch; finishTransition sets it to 1 on every tap.
     */
    private float releaseProgress;
  /**
   * previousState keeps the state before the last change so that computeKnobX can pick the knob's
   * path.
   */
  private int state = 1;
  private int previousState = 1;

  private int onColor = defaultOnColor;
  private int offColor = defaultOffColor;

  private boolean checked = false;
  private RadialGradient shadowGradient;

  private OnCheckedChangeListener checkedChangeListener;

  public SwitchView(final Context context, final AttributeSet attrs) {
    super(context, attrs);

    readAttributes(attrs);

    setLayerType(LAYER_TYPE_SOFTWARE, null);
  }

  // Horizontal knob offset for the current state transition at the given progress.
  private float computeKnobX(final float progress) {
    // The difference picks the path while progress runs from 1 down to 0; a tap from off gives 4
    // minus 2 = 2, so the knob moves from pressX to onX.
    final int transition = state - previousState;
    float returnX = 0;
    switch (transition) {
      case 1:
        if (state == 2) {
          returnX = pressX - (pressX - offX) * progress;
        } else if (state == 4) {
          returnX = onX - (onX - midX) * progress;
        }
        break;
      case 2:
        if (state == 4) {
          returnX = onX - (onX - pressX) * progress;
        } else if (state == 4) {
          returnX = midX - (midX - offX) * progress;
        }
        break;
      case 3:
        returnX = onX - (onX - offX) * progress;
        break;
      case -1:
        if (state == 3) {
          returnX = midX + (onX - midX) * progress;
        } else if (state == 1) {
          returnX = offX + (pressX - offX) * progress;
        }
        break;
      case -2:
        if (state == 1) {
          returnX = offX + (midX - offX) * progress;
        } else if (state == 2) {
          returnX = pressX + (onX - pressX) * progress;
        }
        break;
      case -3:
        returnX = offX + (onX - offX) * progress;
        break;
      default:
        break;
    }
    // Relative to offX, which is 0; a zero difference takes the default and draws the knob at the
    // off end.
    return returnX - offX;
  }

  private void readAttributes(final AttributeSet attrs) {

    final Context context = getContext();

    final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.switchViewAttrs);

    try {
      onColor = typedArray.getColor(STYLE_ON_COLOR, defaultOnColor);
      offColor = typedArray.getColor(STYLE_OFF_COLOR, defaultOffColor);

      checked = typedArray.getBoolean(STYLE_CHECKED, false);
      // previousState stays OFF, so a switch declared checked takes transition 3 and, at progress
      // 0, draws the knob at onX without animating.
      state = checked ? TRANSITION_STATE_ON : TRANSITION_STATE_OFF;
    } finally {
      typedArray.recycle();
    }
  }

  /**
   * Joins two half circles into a stadium shape, shifting the right half by progress times
   * travelOffset; the top and bottom of bounds come from onSizeChanged.
   */
  private void buildKnobPath(final float progress) {
    knobPath.reset();

    bounds.left = left + strokeWidth / 2f;
    bounds.right = right - strokeWidth / 2f;
    knobPath.arcTo(bounds, 90, 180);

    bounds.left = left + progress * travelOffset + strokeWidth / 2f;
    bounds.right = right + progress * travelOffset - strokeWidth / 2f;
    knobPath.arcTo(bounds, 270, 180);

    knobPath.close();
  }

  /**
   * Only ON and OFF change checked; asking for ON while checked returns without redrawing, and any
   * other request records the old state and schedules a redraw.
   */
  private void animateToState(final int state) {
    if (checked && state == TRANSITION_STATE_ON
    ) {
      return;
    }
    if (!checked && state == TRANSITION_STATE_ON
    ) {
      checked = true;
    } else if (checked && state == TRANSITION_STATE_OFF
    ) {
      checked = false;
    }
    previousState = this.state;
    this.state = state;

    postInvalidate();
  }

  /**
   * Restarts the track animation only when arriving from the opposite side, but always restarts
   * the knob animation.
   */
  private synchronized void finishTransition(final int state) {
    if (state == TRANSITION_STATE_ON || state == TRANSITION_STATE_OFF) {
      if (state == TRANSITION_STATE_ON
      ) {
        if (previousState == TRANSITION_STATE_OFF
            || previousState == TRANSITION_STATE_PRESSING_FROM_OFF
        ) {
          animProgress = 1.0f;
        }
      } else if (state == TRANSITION_STATE_OFF
      ) {
        if (previousState == TRANSITION_STATE_ON
            || previousState == TRANSITION_STATE_RELEASING_FROM_ON
        ) {
          animProgress = 1.0f;
        }
      }
      releaseProgress = 1f;
      animateToState(state);
    }
  }

  private static final int TRANSITION_STATE_OFF = 0x1;

  // Intermediate state while switching from off to on.
  private static final int TRANSITION_STATE_PRESSING_FROM_OFF = 0x2;

  // Intermediate state while switching from on to off.
  private static final int TRANSITION_STATE_RELEASING_FROM_ON = 0x3;

  private static final int TRANSITION_STATE_ON = 0x4;

  // Indices into the styleable attribute array.
  private static final int STYLE_CHECKED = 0;

  private static final int STYLE_OFF_COLOR = 1;

  private static final int STYLE_ON_COLOR = 2;

  public boolean isChecked() {
    return checked;
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    super.onDraw(canvas);

    paint.setAntiAlias(true);

    final boolean isChecked = state == TRANSITION_STATE_ON
        || state == TRANSITION_STATE_RELEASING_FROM_ON;

    paint.setStyle(Paint.Style.FILL);
    paint.setColor(isChecked ? onColor : offColor);

    canvas.drawPath(trackPath, paint);

    // Each value drops 0.1 per frame and stops at 0, so a run from 1 lasts about ten frames.
    animProgress = Math.max(0f, animProgress - 0.1f);
      releaseProgress = Math.max(0f, releaseProgress - 0.1f);

    float progress = interpolator.getInterpolation(animProgress);
    float releaseProgress = interpolator.getInterpolation(this.releaseProgress);

    // The white copy of the track hides the fill: when unchecked it grows to scale, leaving a rim
    // of offColor, and when checked it shrinks to 0, revealing onColor.
    final float innerScale = scale * (isChecked ? progress : 1f - progress);

    // The pivot moves toward the knob's on position as the white copy shrinks, and returns to the
    // centre as it grows.
    final float innerXOffset = (onX + knobRadius - centerX) * (isChecked ? 1 - progress : progress);

    canvas.save();
    canvas.scale(innerScale, innerScale, centerX + innerXOffset, centerY);

    paint.setColor(0xffffffff);
    canvas.drawPath(trackPath, paint);

    canvas.restore();
    canvas.save();

    final float knobX = computeKnobX(releaseProgress);

    // Shadow pass: the knob is drawn knobOffsetY lower, filled by the radial gradient.
    canvas.translate(knobX, knobOffsetY);

    // In ON and OFF the stretch follows releaseProgress and disappears as the knob arrives; the
    // intermediate states invert it.
    progress = state == TRANSITION_STATE_RELEASING_FROM_ON
        || state == TRANSITION_STATE_PRESSING_FROM_OFF ? 1 - releaseProgress : releaseProgress;

    buildKnobPath(progress);

    paint.setStyle(Paint.Style.FILL);
    paint.setColor(0xff333333);
    paint.setShader(shadowGradient);
    canvas.drawPath(knobPath, paint);
    paint.setShader(null);

    canvas.translate(0, -knobOffsetY);

    canvas.scale(0.98f, 0.98f, height / 2f, height / 2f);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(isChecked ? 0xffffffff : 0xffea4f3d);
    canvas.drawPath(knobPath, paint);

    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth * 0.5f);
    paint.setColor(isChecked ? onColor : offColor);
    canvas.drawPath(knobPath, paint);

    canvas.restore();

    paint.reset();

      // Keep redrawing while either animation has frames left.
      if (this.animProgress > 0f || this.releaseProgress > 0f
    ) {
      invalidate();
    }
  }

  @Override
  protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    final int width = MeasureSpec.getSize(widthMeasureSpec);
    // Height is always 65% of the given width, whatever the spec mode; a width of 200 gives 130.
    final int height = (int) (width * 0.65f);

    setMeasuredDimension(width, height);
  }

  @Override
  public void onRestoreInstanceState(final Parcelable state) {
    final SavedState savedState = (SavedState) state;
    super.onRestoreInstanceState(savedState.getSuperState());

    checked = SavedState.getChecked(savedState);
    this.state = checked ? TRANSITION_STATE_ON : TRANSITION_STATE_OFF;
  }

  @Override
  public Parcelable onSaveInstanceState() {
    final Parcelable superState = super.onSaveInstanceState();
    final SavedState savedState = new SavedState(superState);
    SavedState.setChecked(savedState, checked);

    return savedState;
  }

  @Override
  protected void onSizeChanged(final int width, final int height, final int previousWidth,
      final int previousHeight) {
    super.onSizeChanged(width, height, previousWidth, previousHeight);

    this.viewWidth = width;
    this.viewHeight = height;

    originY = 0;
    originX = 0;

    this.width = width;
    // With a 200 by 130 view, the track is 118.3 high and knobOffsetY is 11.7.
    trackHeight = height * 0.91f;

    fullWidth = this.width - originX;
    fullHeight = trackHeight - originY;

    centerX = (this.width + originX) / 2f;
    centerY = (trackHeight + originY) / 2f;

    knobOffsetY = height - trackHeight;

    top = originY;
    left = originX;

    bottom = trackHeight;
    right = trackHeight;

    this.height = trackHeight - originY;

    // Same example: knobRadius 56.19, travelOffset 11.24, strokeWidth 5.915, onX 81.7, midX 70.46.
    knobRadius = (bottom - top) / 2f * 0.95f;
    travelOffset = knobRadius * 0.2f;
    strokeWidth = ((bottom - top) / 2f - knobRadius) * 2f;

    onX = (fullWidth - this.height);
    midX = (onX - travelOffset);

    offX = (0);
    pressX = (0);

    // In the example, 1 - 5.915 / 118.3 = 0.95.
    scale = 1f - strokeWidth / fullHeight;

    final RectF bounds = new RectF(originX, originY, trackHeight, trackHeight);

    trackPath.reset();
    trackPath.arcTo(bounds, 90, 180);

    bounds.left = this.width - trackHeight;
    bounds.right = this.width;

    trackPath.arcTo(bounds, 270, 180);
    trackPath.close();

    this.bounds.left = left;
    this.bounds.right = right;
    this.bounds.top = top + strokeWidth / 2f;
    this.bounds.bottom = bottom - strokeWidth / 2f;

    shadowGradient = new RadialGradient(this.height / 2f, this.height / 2f, this.height / 2f,
        0xff000000, 0x00000000, Shader.TileMode.CLAMP);
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    // Taps count only in a settled state and while at least one progress value is 0.
    if ((state == TRANSITION_STATE_ON
        || state == TRANSITION_STATE_OFF)
        && animProgress * releaseProgress == 0) {
      final int action = event.getAction();
      if (action == MotionEvent.ACTION_DOWN) {
        return true;
      } else if (action == MotionEvent.ACTION_UP) {
        // The whole change runs in one call: OFF to PRESSING_FROM_OFF to ON, or ON to
        // RELEASING_FROM_ON to OFF, leaving the intermediate state in previousState.
        previousState = state;
        if (state == TRANSITION_STATE_OFF
        ) {
          animateToState(TRANSITION_STATE_PRESSING_FROM_OFF);
        } else if (state == TRANSITION_STATE_ON
        ) {
          animateToState(TRANSITION_STATE_RELEASING_FROM_ON);
        }
        releaseProgress = 1f;
        invalidate();

        if (state == TRANSITION_STATE_PRESSING_FROM_OFF
        ) {
          finishTransition(TRANSITION_STATE_ON);
        } else if (state == TRANSITION_STATE_RELEASING_FROM_ON
        ) {
          finishTransition(TRANSITION_STATE_OFF);
        }
        if (checkedChangeListener != null) {
          checkedChangeListener.onCheckedChanged(SwitchView.this, checked);
        }
      }
    }
    return super.onTouchEvent(event);
  }

  public void setChecked(final boolean checked) {
    // Does not reset progress or call the listener; with both values at 0, the new position
    // appears at once.
    animateToState(checked ? TRANSITION_STATE_ON : TRANSITION_STATE_OFF);
  }

  public void setOnCheckedChangeListener(final OnCheckedChangeListener checkedChangeListener) {
    this.checkedChangeListener = checkedChangeListener;
  }

  public interface OnCheckedChangeListener {

    void onCheckedChanged(SwitchView button, boolean isChecked);
  }

  static final class SavedState extends BaseSavedState {

    public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

      @Override
      public SavedState createFromParcel(final Parcel source) {
        return new SavedState(source);
      }

      @Override
      public SavedState[] newArray(final int size) {
        return new SavedState[size];
      }
    };
    private boolean checked;

    SavedState(final Parcelable parcel) {
      super(parcel);
    }

    private SavedState(final Parcel parcel) {
      super(parcel);

      // Reads the int written by writeToParcel; only 1 means checked.
      checked = 0x1 == parcel.readInt();
    }

    static boolean getChecked(final SavedState state) {
      return state.checked;
    }

    static void setChecked(final SavedState state, final boolean checked) {
      state.checked = checked;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
      super.writeToParcel(dest, flags);

      dest.writeInt(checked ? 0x1 : 0x0);
    }
  }
}
