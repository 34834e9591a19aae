/*
 * Gives typed access to the views of the preview list layout. inflate builds the layout and hands
 * its root to bind, which must find nine children in turn and throws, naming the first one that is
 * absent. The constructor then fills emptyView and adsContainer by calling findViewById directly
 * on the root. Once built, every field stays fixed, and getRoot returns the root that bind was
 * given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class PreviewListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout badgeFrame;

  @NonNull
  public final CardView headerCard;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextViewCustomFont footerText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final CardView previewCard;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final TextViewCustomFont titleText;

  /** Shown instead of the list when the category has no wallpapers. */
  @NonNull
  public final View emptyView;

  /**
   * Like emptyView, this is read in the constructor by findViewById rather than found by bind, so
   * it is not part of bind's missing-view check.
   */
  @NonNull
  public final FrameLayout adsContainer;

  /**
   * Three parameters are TextViewCustomFont: footerText, subtitleText and titleText. The call in
   * bind must keep them in this order, or the fields receive the wrong views with no compile
   * error.
   */
  private PreviewListBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout badgeFrame,
      @NonNull CardView headerCard, @NonNull RecyclerView itemList,
      @NonNull ConstraintLayout contentLayout, @NonNull TextViewCustomFont footerText,
      @NonNull ImageView iconView, @NonNull CardView previewCard,
      @NonNull TextViewCustomFont subtitleText, @NonNull TextViewCustomFont titleText) {
    this.rootView = rootView;
    this.badgeFrame = badgeFrame;
    this.headerCard = headerCard;
    this.itemList = itemList;
    this.contentLayout = contentLayout;
    this.footerText = footerText;
    this.iconView = iconView;
    this.previewCard = previewCard;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    // These two lookups use ids from a separate R class rather than IdRes, and they search the
    // root and every view beneath it.
    this.emptyView = rootView.findViewById(com.alretra.lockscreen.R.id.empty_view);
    this.adsContainer = rootView.findViewById(com.alretra.lockscreen.R.id.ads_container);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewListBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the root gets no layout params from a parent and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, which bind needs. The parent
    // is still used to build layout params, and attaching by hand follows. A null parent with
    // attachToParent set to true throws at addView.
    View root = inflater.inflate(LayoutIds.previewList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewListBinding bind(@NonNull View rootView) {
    int id;
    // Several ids fill fields of other names: previewContent fills contentLayout, previewIcon
    // fills iconView, previewTitle fills titleText and previewSubtitle fills subtitleText. id is
    // set before each search so that the failure path can name the view.
    missingId: {
      id = IdRes.headerCard;
      CardView headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = IdRes.previewContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = IdRes.previewIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = IdRes.previewTitle;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdRes.previewSubtitle;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = IdRes.footerText;
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = IdRes.badgeFrame;
      FrameLayout badgeFrame = ViewBindings.findChildViewById(rootView, id);
      if (badgeFrame == null) {
        break missingId;
      }

      id = IdRes.previewCard;
      CardView previewCard = ViewBindings.findChildViewById(rootView, id);
      if (previewCard == null) {
        break missingId;
      }

      id = IdRes.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException. Arguments
      // follow the constructor's order, not the lookup order above.
      return new PreviewListBinding((ConstraintLayout) rootView, badgeFrame, headerCard, itemList,
          contentLayout, footerText, iconView, previewCard, subtitleText, titleText);
    }
    // This line is reached only by a break, with id still holding the id of the lookup that
    // failed. For example, if itemList is missing after the other eight succeed, the message ends
    // with the resource name of IdRes.itemList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
