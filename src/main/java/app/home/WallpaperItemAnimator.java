/*
 * Animates RecyclerView changes. Added items fade in while sliding back from a point pulled toward
 * the list's center, removed items fade out while sliding toward it, and moved items slide from
 * their old spot to the new one. Adds and removes start as soon as they are scheduled, with a
 * stagger for the first three layout positions. From scheduling until their end listener runs,
 * they are tracked in animatingHolders and animatingSets, which lets isRunning, endAnimation and
 * endAnimations see animations still in their start delay. Each finished add or remove is also
 * reported to the optional finishedListener, and changes fall back to DefaultItemAnimator unless
 * the old and new holders are the same.
 */
package app.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperItemAnimator extends DefaultItemAnimator {
  /**
   * Delay per layout position in ms: positions 0, 1 and 2 wait 0, 45 and 90 ms, and later
   * positions start at once.
   */
  private final long staggerDelay;
  /**
   * Fraction of the center offset used as the slide distance for adds and removes.
   */
  private final float translationFactor;
  /**
   * Cubic Bezier easing with control points (0.2, 0) and (0.2, 1), shared by the add, remove and
   * move sets.
   */
  private final PathInterpolator interpolator;
  /**
   * This holds add and remove holders from the moment they are scheduled, so isRunning stays true
   * during the start delay before their animation runs.
   */
  private final Set<RecyclerView.ViewHolder> animatingHolders;
  /** The add or remove set of each holder until it ends, so endAnimation can end it early. */
  private final Map<RecyclerView.ViewHolder, AnimatorSet> animatingSets = new LinkedHashMap<>();

  /**
   * Called with each holder whose add or remove ends: after the base dispatch for adds, before it
   * for removes.
   */
  @Nullable
  private Function1<? super RecyclerView.ViewHolder, Unit> finishedListener;

  public WallpaperItemAnimator() {
    this.staggerDelay = 45L;
    this.translationFactor = 0.2f;
    this.interpolator = new PathInterpolator(0.2f, 0.0f, 0.2f, 1.0f);
    this.animatingHolders = new LinkedHashSet<>();


    // The add, remove and move durations are read by the sets built in this class; the change
    // duration only affects the base class's change animation.
    setAddDuration(320L);
    setRemoveDuration(280L);
    setMoveDuration(250L);
    setChangeDuration(250L);
  }

  @Nullable
  public final Function1<RecyclerView.ViewHolder, Unit> getFinishedListener() {
    // Casting through Object narrows the stored wildcard function type to the exact type callers
    // receive.
    return (Function1<RecyclerView.ViewHolder, Unit>) (Object) finishedListener;
  }

  public final void setFinishedListener(@Nullable Function1<? super RecyclerView.ViewHolder, Unit> function1) {
    finishedListener = function1;
  }

  /**
   * Returns how far the item's center is from the center of its parent RecyclerView: for a
   * 1000x2000 list and a 200x400 item at (100, 300) inside it, the item center is (200, 500), the
   * list center is (500, 1000), and the result is (300, 500).
   */
  private Pair<Float, Float> getCenterOffset(RecyclerView.ViewHolder viewHolder) {
    View view = viewHolder.itemView;
    ViewParent parent = view.getParent();
    ViewGroup parentGroup;
    View recyclerView;

    if (parent instanceof ViewGroup) {
      parentGroup = (ViewGroup) parent;
    } else {
      parentGroup = null;
    }

    // A detached view, or one whose parent is not a RecyclerView, gets (0, 0), so its add or
    // remove only fades.
    if (parentGroup == null) {
      return TuplesKt.to(0.0f, 0.0f);
    }

    if (parentGroup instanceof RecyclerView) {
      recyclerView = (RecyclerView) parentGroup;
    } else {
      recyclerView = null;
    }

    if (recyclerView == null) {
      return TuplesKt.to(0.0f, 0.0f);
    }

    float centerX = recyclerView.getWidth() / 2f;
    float centerY = recyclerView.getHeight() / 2f;
    int[] cardLoc = new int[2];
    int[] recyclerLoc = new int[2];
    // Subtracting the two screen positions gives the item's position in the list's own
    // coordinates.
    view.getLocationOnScreen(cardLoc);
    recyclerView.getLocationOnScreen(recyclerLoc);
    float relativeCenterX = cardLoc[0]
            - recyclerLoc[0]
            + view.getWidth() / 2f;
    float relativeCenterY = cardLoc[1]
            - recyclerLoc[1]
            + view.getHeight() / 2f;

    float offsetX = centerX - relativeCenterX;
    float offsetY = centerY - relativeCenterY;

    return TuplesKt.to(offsetX, offsetY);
  }

  @Override
  public boolean animateAdd(@NonNull RecyclerView.ViewHolder viewHolder) {
    Intrinsics.checkNotNullParameter(viewHolder, "holder");


    animatingHolders.add(viewHolder);

    View view = viewHolder.itemView;
    Intrinsics.checkNotNullExpressionValue(view, "itemView");
    Pair<Float, Float> offset = getCenterOffset(viewHolder);
    // With the example offset (300, 500) and factor 0.2, the item starts 60 px right of and 100 px
    // below its slot, nearer the list center, and slides back to 0.
    float dx = ((Number) offset.getFirst()).floatValue() * translationFactor;
    float dy = ((Number) offset.getSecond()).floatValue() * translationFactor;
    // Start values are applied here rather than by the animator, so the view stays invisible and
    // displaced during the start delay instead of flashing at its final place.
    view.setScaleX(1.0f);
    view.setScaleY(1.0f);
    view.setAlpha(0.0f);
    view.setTranslationX(dx);
    view.setTranslationY(dy);
    ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0f, 1.0f});
    ObjectAnimator transX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, new float[]{dx, 0.0f});
    ValueAnimator transY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, new float[]{dy, 0.0f});
    AnimatorSet set = new AnimatorSet();
    set.playTogether(alpha, transX, transY);
    set.setDuration(getAddDuration());
    set.setInterpolator(interpolator);

    // For notification holders the blur is redrawn as the view moves, but only once the view is at
    // least half opaque.
    if (viewHolder instanceof NotificationIosAdapter.BaseViewHolder) {
      transY.addUpdateListener((android.animation.ValueAnimator it) -> {
        Intrinsics.checkNotNullParameter(it, "it");
        if (viewHolder.itemView.getAlpha() >= 0.5f) {
          ((NotificationIosAdapter.BaseViewHolder) viewHolder).refreshBlurViews();
        }
      });
    }

    set.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(@NonNull Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        // Tracking is cleared before isRunning is checked, so the last add to end sends
        // dispatchAnimationsFinished.
        animatingHolders.remove(viewHolder);
        animatingSets.remove(viewHolder);
        WallpaperItemAnimator.this.dispatchAddFinished(viewHolder);
        Function1<RecyclerView.ViewHolder, Unit> listener = WallpaperItemAnimator.this.getFinishedListener();
        if (listener != null) {
          listener.invoke(viewHolder);
        }
        if (!WallpaperItemAnimator.this.isRunning()) {
          WallpaperItemAnimator.this.dispatchAnimationsFinished();
        }
      }

      @Override
      public void onAnimationCancel(@NonNull Animator animation) {
        // Cancellation only restores the view and drops the holder from animatingHolders; the
        // finish dispatch happens in onAnimationEnd.
        Intrinsics.checkNotNullParameter(animation, "animation");
        animatingHolders.remove(viewHolder);
        view.setAlpha(1.0f);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
      }
    });

    long delay = viewHolder.getLayoutPosition() < 3 ?
            (long) (viewHolder.getLayoutPosition() * staggerDelay) : 0L;
    // The set is stored before it starts, so endAnimation can cancel it even during its delay.
    animatingSets.put(viewHolder, set);
    set.setStartDelay(delay);
    set.start();
    return true;
  }

  @Override
  public boolean animateChange(@NonNull RecyclerView.ViewHolder oldHolder,
                               @NonNull RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
    Intrinsics.checkNotNullParameter(oldHolder, "oldHolder");
    Intrinsics.checkNotNullParameter(newHolder, "newHolder");
    // When the same holder is both old and new, the change is finished at once and false is
    // returned, so no crossfade is queued for runPendingAnimations.
    if (Intrinsics.areEqual(oldHolder, newHolder)) {
      dispatchChangeFinished(oldHolder, true);
      return false;
    }
    return super.animateChange(oldHolder, newHolder, fromX, fromY, toX, toY);
  }


  @Override
  public boolean animateMove(@NonNull RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
    Intrinsics.checkNotNullParameter(holder, "holder");

    View view = holder.itemView;
    Intrinsics.checkNotNullExpressionValue(view, "itemView");
    // Moves are not queued: the view is shifted back by the layout delta and slides to zero right
    // away, so moving from y 100 to y 300 gives dy 200 and the view starts at translation -200, at
    // its old place.
    int dx = toX - fromX;
    int dy = toY - fromY;
    // A zero delta is finished immediately and returns false.
    if (dx == 0 && dy == 0) {
      dispatchMoveFinished(holder);
      return false;
    } else {
      view.setScaleX(1.0f);
      view.setScaleY(1.0f);
      float startX = -dx;
      view.setTranslationX(startX);
      float startY = -dy;
      view.setTranslationY(startY);
      ObjectAnimator transX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, new float[]{startX, 0.0f});
      ValueAnimator transY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, new float[]{startY, 0.0f});
      AnimatorSet set = new AnimatorSet();
      set.playTogether(transX, transY);
      set.setDuration(getMoveDuration());
      set.setInterpolator(interpolator);
      set.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(@NonNull Animator animation) {
          Intrinsics.checkNotNullParameter(animation, "animation");
          dispatchMoveFinished(holder);
        }
      });
      // Unlike add and remove, this blur refresh runs on every frame whatever the alpha.
      if (holder instanceof NotificationIosAdapter.BaseViewHolder) {
        transY.addUpdateListener((android.animation.ValueAnimator it) -> {
          Intrinsics.checkNotNullParameter(it, "it");
          ((NotificationIosAdapter.BaseViewHolder)holder).refreshBlurViews();
        });
      }
      set.start();
      return true;
    }
  }

  @Override
  public boolean animateRemove(@NonNull RecyclerView.ViewHolder viewHolder) {
    Intrinsics.checkNotNullParameter(viewHolder, "holder");

    animatingHolders.add(viewHolder);

    View view = viewHolder.itemView;
    Intrinsics.checkNotNullExpressionValue(view, "itemView");
    Pair<Float, Float> offset = getCenterOffset(viewHolder);
    float dx = ((Number) offset.getFirst()).floatValue() * translationFactor;
    float dy = ((Number) offset.getSecond()).floatValue() * translationFactor;
    view.setScaleX(1.0f);
    view.setScaleY(1.0f);
    // The view starts at rest and ends displaced toward the center by the same scaled offset that
    // an add starts from.
    view.setAlpha(1.0f);
    view.setTranslationX(0.0f);
    view.setTranslationY(0.0f);
    ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{1.0f, 0.0f});
    ObjectAnimator transX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, new float[]{0.0f, dx});
    ValueAnimator transY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, new float[]{0.0f, dy});
    AnimatorSet set = new AnimatorSet();
    set.playTogether(alpha, transX, transY);
    set.setDuration(getRemoveDuration());
    set.setInterpolator(interpolator);
    set.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(@NonNull Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        // The listener sees the holder while the view is still faded out; the properties are then
        // reset so the view is visible again before dispatchRemoveFinished hands the holder back.
        Function1<RecyclerView.ViewHolder, Unit> listener = WallpaperItemAnimator.this.getFinishedListener();
        if (listener != null) {
          listener.invoke(viewHolder);
        }
        animatingHolders.remove(viewHolder);
        animatingSets.remove(viewHolder);
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        WallpaperItemAnimator.this.dispatchRemoveFinished(viewHolder);
        if (!WallpaperItemAnimator.this.isRunning()) {
          WallpaperItemAnimator.this.dispatchAnimationsFinished();
        }
      }

      @Override
      public void onAnimationCancel(@NonNull Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        // Cancellation only drops the holder from animatingHolders and leaves the view's
        // properties to the caller, such as endAnimation.
        animatingHolders.remove(viewHolder);
      }
    });

    if (viewHolder instanceof NotificationIosAdapter.BaseViewHolder) {
      transY.addUpdateListener((android.animation.ValueAnimator it) -> {
        Intrinsics.checkNotNullParameter(it, "it");
        if (viewHolder.itemView.getAlpha() >= 0.5f) {
          ((NotificationIosAdapter.BaseViewHolder)viewHolder).refreshBlurViews();
        }
      });
    }

    // Stagger effect
    long delay = viewHolder.getLayoutPosition() < 3 ?
            (long) (viewHolder.getLayoutPosition() * staggerDelay) : 0L;
    // The same stagger rule as animateAdd applies, and the set is stored before it starts so
    // endAnimation can find it.
    animatingSets.put(viewHolder, set);
    set.setStartDelay(delay);
    set.start();
    return true;
  }

  @Override
  public void endAnimation(@NonNull RecyclerView.ViewHolder item) {
    Intrinsics.checkNotNullParameter(item, "item");
    // The base class ends its own work for the holder first; this class then cancels the holder's
    // add or remove set and restores scale, alpha and translation to rest.
    super.endAnimation(item);
    AnimatorSet set = animatingSets.remove(item);
    if (set != null) {
      set.cancel();
    }
    animatingHolders.remove(item);
    View view = item.itemView;
    Intrinsics.checkNotNullExpressionValue(view, "itemView");
    view.setScaleX(1.0f);
    view.setScaleY(1.0f);
    view.setAlpha(1.0f);
    view.setTranslationX(0.0f);
    view.setTranslationY(0.0f);
  }

  @Override
  public void endAnimations() {
    // A copy is iterated so that listeners run by cancel can remove entries from animatingSets
    // without breaking the loop.
    for (AnimatorSet set : new ArrayList<>(animatingSets.values())) {
      set.cancel();
    }
    super.endAnimations();
    // animatingHolders is cleared last, so afterwards isRunning reflects only the base class.
    animatingHolders.clear();
  }

  @Override
  public boolean isRunning() {
    // The end listeners send dispatchAnimationsFinished only when this is false, so it stays true
    // while any add or remove is scheduled.
    return super.isRunning() || !animatingHolders.isEmpty();
  }

  @Override
  public void runPendingAnimations() {
    // Only base-class queues, such as the changes passed to super.animateChange, run here; adds,
    // removes and moves were started when they were scheduled.
    super.runPendingAnimations();
  }
}
