/*
 * Binds an already-inflated view tree whose root is an AdvancedCardView and exposes twelve of its
 * children: an inner card, a cover image, three icon images, a wave view, a blur area, a progress
 * view and four text views. This class has no inflate method, so callers must get the root view
 * some other way and pass it to bind. bind checks the twelve ids one after another and stops at
 * the first one it does not find, so each call reports at most one id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.wallpaper.common.blur.OneShotBlurConstraintLayout;
import com.alretra.lockscreen.common.MusicWaveDynamic;
import com.alretra.lockscreen.common.ProgressMusicDynamic;
import com.alretra.lockscreen.common.TextViewCustomFont;
import com.sinaseyfi.advancedcardview.AdvancedCardView;

/**
 * Every child field is final and non-null once the object is built, so UI code can use the fields
 * without null checks.
 */
public final class MusicCardBinding implements ViewBinding {
  @NonNull
  private final AdvancedCardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final MusicWaveDynamic wave;

  @NonNull
  public final OneShotBlurConstraintLayout blurLayout;

  @NonNull
  public final ProgressMusicDynamic progress;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextViewCustomFont artistText;

  @NonNull
  public final TextViewCustomFont timeText;

  /**
   * Each argument is assigned to the field of the same name, so the argument order in bind's call
   * must match this parameter list.
   */
  private MusicCardBinding(@NonNull AdvancedCardView rootView, @NonNull CardView card,
      @NonNull ImageView cover, @NonNull ImageView firstIcon, @NonNull ImageView secondIcon,
      @NonNull ImageView thirdIcon, @NonNull MusicWaveDynamic wave,
      @NonNull OneShotBlurConstraintLayout blurLayout, @NonNull ProgressMusicDynamic progress,
      @NonNull TextViewCustomFont titleText, @NonNull TextView subtitle,
      @NonNull TextViewCustomFont artistText, @NonNull TextViewCustomFont timeText) {
    this.rootView = rootView;
    this.card = card;
    this.cover = cover;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.wave = wave;
    this.blurLayout = blurLayout;
    this.progress = progress;
    this.titleText = titleText;
    this.subtitle = subtitle;
    this.artistText = artistText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public AdvancedCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131362205;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = 2131362437;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = 2131362439;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = 2131362440;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = 2131362445;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = 2131362767;
      MusicWaveDynamic wave = ViewBindings.findChildViewById(rootView, id);
      if (wave == null) {
        break missingId;
      }

      id = 2131362820;
      OneShotBlurConstraintLayout blurLayout = ViewBindings.findChildViewById(rootView, id);
      if (blurLayout == null) {
        break missingId;
      }

      id = 2131362891;
      ProgressMusicDynamic progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = 2131363148;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363161;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131363176;
      TextViewCustomFont artistText = ViewBindings.findChildViewById(rootView, id);
      if (artistText == null) {
        break missingId;
      }

      id = 2131363178;
      // timeText is looked up last: if every earlier id is present and this one is absent, the
      // exception names this id.
      TextViewCustomFont timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The root itself must be an AdvancedCardView, not just contain one; a mismatch throws
      // ClassCastException after all twelve lookups have succeeded.
      return new MusicCardBinding((AdvancedCardView) rootView, card, cover, firstIcon, secondIcon,
          thirdIcon, wave, blurLayout, progress, titleText, subtitle, artistText, timeText);
    }
    // Resolving the name can itself throw if the id is not in the view's resources, and that
    // exception then replaces the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
