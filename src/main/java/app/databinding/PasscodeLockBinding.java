/*
 * Binds the passcode_lock layout, exposing its blur container, ten numeric key views, text labels,
 * guidelines, spaces, images, passcode view and status bar as final typed fields. Callers either
 * inflate the layout through inflate or pass an existing root to bind; both paths end in bind.
 * bind resolves thirty-one children in declaration order and builds the binding only when every
 * one is present. A missing child aborts the whole bind with a NullPointerException naming that
 * child, so no binding is built with some views absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretra.lockscreen.R;
import com.alretra.lockscreen.common.PasscodeView;
import com.alretra.lockscreen.common.StatusBarView;
import com.alretra.lockscreen.common.TextViewCustomFont;
import com.alretra.lockscreen.common.TextViewNumber;
import com.alretra.lockscreen.customView.blur.OneShotBlurConstraintLayout;

public final class PasscodeLockBinding implements ViewBinding {
  /**
   * The inflated root. getRoot returns it, and bind fills it by casting rootView rather than by a
   * lookup.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Blur container found among the root's descendants by the blurLayout id, so it is a different
   * view from the root itself.
   */
  @NonNull
  public final OneShotBlurConstraintLayout blurLayout;

  /**
   * First of ten TextViewNumber fields, numberKey1 to numberKey10, each bound from the number_key
   * id that carries the same number.
   */
  @NonNull
  public final TextViewNumber numberKey1;

  @NonNull
  public final TextViewNumber numberKey2;

  @NonNull
  public final TextViewNumber numberKey3;

  @NonNull
  public final TextViewNumber numberKey4;

  @NonNull
  public final TextViewNumber numberKey5;

  @NonNull
  public final TextViewNumber numberKey6;

  @NonNull
  public final TextViewNumber numberKey7;

  @NonNull
  public final TextViewNumber numberKey8;

  @NonNull
  public final TextViewNumber numberKey9;

  @NonNull
  public final TextViewNumber numberKey10;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final TextViewCustomFont subtitleText;

  /**
   * Guideline and Space views are bound like any other child, so removing one from the layout
   * makes bind fail even though nothing in this class reads it.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final AppCompatImageView lockIcon;

  @NonNull
  public final FrameLayout iconContainer;

  /**
   * avatarImage and logoImage are typed as plain ImageView while lockIcon is an
   * AppCompatImageView; the layout must declare each id with a class assignable to its field type.
   */
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final PasscodeView passcodeView;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceStart;

  @NonNull
  public final Space spaceEnd;

  @NonNull
  public final Space spaceCenter;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final TextViewCustomFont footerText;

  /**
   * The inner guidelines come last in the lookup order, after footer_text, so they are reported as
   * missing only when every earlier view is present.
   */
  @NonNull
  public final Guideline guidelineInnerStart;

  @NonNull
  public final Guideline guidelineInnerEnd;

  /**
   * Private, so instances come only from bind. It stores thirty-two references in parameter order;
   * swapping two arguments of the same type, such as two Guideline or Space views, would still
   * build but bind the wrong views.
   */
  private PasscodeLockBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull OneShotBlurConstraintLayout blurLayout, @NonNull TextViewNumber numberKey1,
      @NonNull TextViewNumber numberKey2, @NonNull TextViewNumber numberKey3,
      @NonNull TextViewNumber numberKey4, @NonNull TextViewNumber numberKey5,
      @NonNull TextViewNumber numberKey6, @NonNull TextViewNumber numberKey7,
      @NonNull TextViewNumber numberKey8, @NonNull TextViewNumber numberKey9,
      @NonNull TextViewNumber numberKey10, @NonNull TextViewCustomFont titleText,
      @NonNull TextViewCustomFont subtitleText, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineTop,
      @NonNull Guideline guidelineBottom, @NonNull AppCompatImageView lockIcon,
      @NonNull FrameLayout iconContainer, @NonNull ImageView avatarImage,
      @NonNull ImageView logoImage, @NonNull PasscodeView passcodeView, @NonNull Space spaceTop,
      @NonNull Space spaceBottom, @NonNull Space spaceStart, @NonNull Space spaceEnd,
      @NonNull Space spaceCenter, @NonNull StatusBarView statusBar,
      @NonNull TextViewCustomFont footerText, @NonNull Guideline guidelineInnerStart,
      @NonNull Guideline guidelineInnerEnd) {
    this.rootLayout = rootLayout;
    this.blurLayout = blurLayout;
    this.numberKey1 = numberKey1;
    this.numberKey2 = numberKey2;
    this.numberKey3 = numberKey3;
    this.numberKey4 = numberKey4;
    this.numberKey5 = numberKey5;
    this.numberKey6 = numberKey6;
    this.numberKey7 = numberKey7;
    this.numberKey8 = numberKey8;
    this.numberKey9 = numberKey9;
    this.numberKey10 = numberKey10;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.guidelineBottom = guidelineBottom;
    this.lockIcon = lockIcon;
    this.iconContainer = iconContainer;
    this.avatarImage = avatarImage;
    this.logoImage = logoImage;
    this.passcodeView = passcodeView;
    this.spaceTop = spaceTop;
    this.spaceBottom = spaceBottom;
    this.spaceStart = spaceStart;
    this.spaceEnd = spaceEnd;
    this.spaceCenter = spaceCenter;
    this.statusBar = statusBar;
    this.footerText = footerText;
    this.guidelineInnerStart = guidelineInnerStart;
    this.guidelineInnerEnd = guidelineInnerEnd;
  }

  /**
   * Returns the same root for the binding's lifetime. The return type is narrowed from
   * ViewBinding's View to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates passcode_lock without attaching it, adds the root to parent only when asked, and
   * binds the new root in either case.
   */
  @NonNull
  public static PasscodeLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive the root's layout params
    // from parent, while leaving attachment to the flag below.
    View root = inflater.inflate(R.layout.passcode_lock, parent, false);
    // attachToParent true with a null parent throws NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasscodeLockBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // The labelled block ends in the return. Any break skips that return and falls through to the
    // error path below, with id left at the lookup that failed.
    missingId: {
      id = R.id.blurLayout;
      // findChildViewById returns a generic type, so assigning it to a typed local adds a cast. A
      // view with this id but of another class throws ClassCastException instead of being reported
      // as missing.
      OneShotBlurConstraintLayout blurLayout = ViewBindings.findChildViewById(rootView, id);
      if (blurLayout == null) {
        break missingId;
      }

      // Keys are fetched in numeric order. If number_key3 and number_key7 are both absent, only
      // number_key3 is reported, because the block exits at the first miss.
      id = R.id.number_key1;
      TextViewNumber numberKey1 = ViewBindings.findChildViewById(rootView, id);
      if (numberKey1 == null) {
        break missingId;
      }

      id = R.id.number_key2;
      TextViewNumber numberKey2 = ViewBindings.findChildViewById(rootView, id);
      if (numberKey2 == null) {
        break missingId;
      }

      id = R.id.number_key3;
      TextViewNumber numberKey3 = ViewBindings.findChildViewById(rootView, id);
      if (numberKey3 == null) {
        break missingId;
      }

      id = R.id.number_key4;
      TextViewNumber numberKey4 = ViewBindings.findChildViewById(rootView, id);
      if (numberKey4 == null) {
        break missingId;
      }

      id = R.id.number_key5;
      TextViewNumber numberKey5 = ViewBindings.findChildViewById(rootView, id);
      if (numberKey5 == null) {
        break missingId;
      }

      id = R.id.number_key6;
      TextViewNumber numberKey6 = ViewBindings.findChildViewById(rootView, id);
      if (numberKey6 == null) {
        break missingId;
      }

      id = R.id.number_key7;
      TextViewNumber numberKey7 = ViewBindings.findChildViewById(rootView, id);
      if (numberKey7 == null) {
        break missingId;
      }

      id = R.id.number_key8;
      TextViewNumber numberKey8 = ViewBindings.findChildViewById(rootView, id);
      if (numberKey8 == null) {
        break missingId;
      }

      id = R.id.number_key9;
      TextViewNumber numberKey9 = ViewBindings.findChildViewById(rootView, id);
      if (numberKey9 == null) {
        break missingId;
      }

      id = R.id.number_key10;
      TextViewNumber numberKey10 = ViewBindings.findChildViewById(rootView, id);
      if (numberKey10 == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.lock_icon;
      AppCompatImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.icon_container;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.avatar_img;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.logo_img;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.passcode_view;
      PasscodeView passcodeView = ViewBindings.findChildViewById(rootView, id);
      if (passcodeView == null) {
        break missingId;
      }

      // The five Space views are looked up in the order top, bottom, start, end, center, which
      // matches their field declaration order.
      id = R.id.spaceTop;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.spaceBottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.spaceStart;
      Space spaceStart = ViewBindings.findChildViewById(rootView, id);
      if (spaceStart == null) {
        break missingId;
      }

      id = R.id.spaceEnd;
      Space spaceEnd = ViewBindings.findChildViewById(rootView, id);
      if (spaceEnd == null) {
        break missingId;
      }

      id = R.id.spaceCenter;
      Space spaceCenter = ViewBindings.findChildViewById(rootView, id);
      if (spaceCenter == null) {
        break missingId;
      }

      // status_bar must hold a StatusBarView or a subclass of it, since the typed assignment casts
      // to that class.
      id = R.id.status_bar;
      StatusBarView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.guideline_inner_start;
      Guideline guidelineInnerStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineInnerStart == null) {
        break missingId;
      }

      id = R.id.guideline_inner_end;
      Guideline guidelineInnerEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineInnerEnd == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all thirty-one lookups succeed. The
      // argument order here must match the constructor's parameter order.
      return new PasscodeLockBinding((ConstraintLayout) rootView, blurLayout, numberKey1,
          numberKey2, numberKey3, numberKey4, numberKey5, numberKey6, numberKey7, numberKey8,
          numberKey9, numberKey10, titleText, subtitleText, guidelineLeft, guidelineRight,
          guidelineTop, guidelineBottom, lockIcon, iconContainer, avatarImage, logoImage,
          passcodeView, spaceTop, spaceBottom, spaceStart, spaceEnd, spaceCenter, statusBar,
          footerText, guidelineInnerStart, guidelineInnerEnd);
    }
    // getResourceName returns the package:type/entry form, so a missing passcode_view is reported
    // by its full id name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
