/*
 * Wraps an already inflated info panel tree with typed, final references to its content layout,
 * icon and four text views. bind is the only factory. It looks up each child by id, stops at the
 * first one not found and throws with that id's resource name; otherwise it casts the root to
 * ConstraintLayout and stores everything. Every TextViewCustomFont field here uses the
 * com.norravo.common.viewlib class.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.alretra.lockscreen.R;

public final class InfoPanelBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the rootView given to bind, not a looked-up
   * child.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextViewCustomFont primaryText;

  @NonNull
  public final TextViewCustomFont secondaryText;

  @NonNull
  public final TextViewCustomFont tertiaryText;

  private InfoPanelBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout contentLayout, @NonNull TextViewCustomFont titleText,
      @NonNull AppCompatImageView iconImage, @NonNull TextViewCustomFont primaryText,
      @NonNull TextViewCustomFont secondaryText, @NonNull TextViewCustomFont tertiaryText) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static InfoPanelBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The title is looked up under info_title_text. A view with this id whose class is not the
      // imported TextViewCustomFont makes the typed assignment throw ClassCastException rather
      // than being reported as missing.
      id = R.id.info_title_text;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.primary_text;
      TextViewCustomFont primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextViewCustomFont secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.tertiary_text;
      TextViewCustomFont tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      return new InfoPanelBinding((ConstraintLayout) rootView, contentLayout, titleText, iconImage,
          primaryText, secondaryText, tertiaryText);
    }
    // Only the first absent view is named. With content_layout present but info_title_text
    // missing, id is R.id.info_title_text and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
