/*
 * Gives typed access to the views of the lock-screen clock layout, whose root is a
 * OneShotBlurConstraintLayout. Either inflate overload creates the layout and passes its root to
 * bind. bind resolves nineteen required children in a fixed order and fails on the first one that
 * is absent. The constructor separately looks up three further views whose lookup may return null.
 * The fields of the resulting holder never change after construction, and getRoot returns the same
 * root that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.wallpaper.common.blur.OneShotBlurConstraintLayout;
import com.norravo.wallpaper.view.ClockTextView;

public final class LockScreenClockBinding implements ViewBinding {
  @NonNull
  private final OneShotBlurConstraintLayout rootView;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final FrameLayout backgroundFrame;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ClockTextView clockText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final CardView primaryCard;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final CardView secondaryCard;

  @NonNull
  public final ImageView secondaryImage;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final TextViewCustomFont titleText;

  /** "Get Pro", and the reward marks on "set" and "customize" (looked up without a check). */
  public final View getPro;

  public final View ivRewardSetDefault;

  public final View ivRewardCustomizeHome;

  /**
   * Receives the nineteen views that bind has already found. The parameter order differs from
   * bind's lookup order, so the two must be read side by side when adding or removing a view.
   */
  private LockScreenClockBinding(@NonNull OneShotBlurConstraintLayout rootView,
      @NonNull ImageView actionImage, @NonNull LinearLayout bottomLayout,
      @NonNull FrameLayout backgroundFrame, @NonNull ImageView badgeImage,
      @NonNull ClockTextView clockText, @NonNull ConstraintLayout contentLayout,
      @NonNull View dividerView, @NonNull ImageView iconImage, @NonNull LinearLayout infoLayout,
      @NonNull LinearLayout leftLayout, @NonNull ImageView logoImage,
      @NonNull FrameLayout overlayFrame, @NonNull CardView primaryCard,
      @NonNull LinearLayout rightLayout, @NonNull CardView secondaryCard,
      @NonNull ImageView secondaryImage, @NonNull TextViewCustomFont subtitleText,
      @NonNull ImageView thumbImage, @NonNull TextViewCustomFont titleText) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.bottomLayout = bottomLayout;
    this.backgroundFrame = backgroundFrame;
    this.badgeImage = badgeImage;
    this.clockText = clockText;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.iconImage = iconImage;
    this.infoLayout = infoLayout;
    this.leftLayout = leftLayout;
    this.logoImage = logoImage;
    this.overlayFrame = overlayFrame;
    this.primaryCard = primaryCard;
    this.rightLayout = rightLayout;
    this.secondaryCard = secondaryCard;
    this.secondaryImage = secondaryImage;
    this.subtitleText = subtitleText;
    this.thumbImage = thumbImage;
    this.titleText = titleText;
    // These three lookups run on every construction and use ids from a separate R class rather
    // than IdRes. findViewById checks the root itself and everything beneath it. These are the
    // only views whose absence does not stop binding.
    this.getPro = rootView.findViewById(com.alretra.lockscreen.R.id.get_pro);
    this.ivRewardSetDefault = rootView.findViewById(com.alretra.lockscreen.R.id.iv_reward_set_default);
    this.ivRewardCustomizeHome = rootView.findViewById(com.alretra.lockscreen.R.id.iv_reward_customize_home);
  }

  @Override
  @NonNull
  public OneShotBlurConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockScreenClockBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the root's layout attributes have no parent from which to produce
    // layout params, and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockScreenClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root itself. Attaching afterwards
    // through addView gives the same hierarchy while keeping bind's argument the layout root. A
    // null parent combined with attachToParent set to true throws at addView.
    View root = inflater.inflate(LayoutIds.lockScreenClock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockScreenClockBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so the shared failure path after this block can
    // name whichever view was missing. The order here only decides which absent view is reported
    // when several are missing at once.
    missingId: {
      id = IdRes.backgroundFrame;
      FrameLayout backgroundFrame = ViewBindings.findChildViewById(rootView, id);
      if (backgroundFrame == null) {
        break missingId;
      }

      id = IdRes.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = IdRes.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = IdRes.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = IdRes.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = IdRes.titleText;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdRes.actionImage;
      ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = IdRes.overlayFrame;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = IdRes.thumbImage;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = IdRes.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = IdRes.secondaryImage;
      ImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      id = IdRes.primaryCard;
      CardView primaryCard = ViewBindings.findChildViewById(rootView, id);
      if (primaryCard == null) {
        break missingId;
      }

      id = IdRes.secondaryCard;
      CardView secondaryCard = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCard == null) {
        break missingId;
      }

      id = IdRes.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = IdRes.subtitleText;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = IdRes.clockText;
      ClockTextView clockText = ViewBindings.findChildViewById(rootView, id);
      if (clockText == null) {
        break missingId;
      }

      id = IdRes.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = IdRes.leftLayout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = IdRes.rightLayout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      // Several parameters share a type: six ImageViews, four LinearLayouts, two FrameLayouts, two
      // CardViews and two TextViewCustomFonts. A swapped argument therefore still compiles but
      // binds a field to the wrong view, so this call must stay aligned with the constructor's
      // parameter order. The cast throws ClassCastException if the root is not a
      // OneShotBlurConstraintLayout.
      return new LockScreenClockBinding((OneShotBlurConstraintLayout) rootView, actionImage,
          bottomLayout, backgroundFrame, badgeImage, clockText, contentLayout, dividerView,
          iconImage, infoLayout, leftLayout, logoImage, overlayFrame, primaryCard, rightLayout,
          secondaryCard, secondaryImage, subtitleText, thumbImage, titleText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the missing view. If the id is not a known resource, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
