/*
 * Binds one intro page's layout into its background image, page image, title, description and next
 * button; inflate builds it, and bind resolves the five ids in turn, throwing with the name of the
 * first missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.intro_page, one page of the start pager: a background image, the page
 * image, a title, a description and an optional next button, all children of a ConstraintLayout.
 */
public final class IntroPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView btnNext;

  private IntroPageBinding(@NonNull ConstraintLayout root, @NonNull ImageView imgBg,
      @NonNull ImageView image, @NonNull TextView title, @NonNull TextView description,
      @NonNull TextView btnNext) {
    this.root = root;
    this.imgBg = imgBg;
    this.image = image;
    this.title = title;
    this.description = description;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static IntroPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to parent by hand, so bind always gets the layout
    // root; parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.intro_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroPageBinding bind(@NonNull View rootView) {
    // Carries the current id past each break, so the thrown message names exactly the view whose
    // lookup returned null.
    int id;
    missingId: {
      id = R.id.intro_img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.intro_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.intro_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.intro_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // btnNext is required here like the others: a page layout without intro_btn_next makes bind
      // throw rather than leave the field null.
      id = R.id.intro_btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root itself must be a ConstraintLayout.
      return new IntroPageBinding((ConstraintLayout) rootView, imgBg, image, title, description,
          btnNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
