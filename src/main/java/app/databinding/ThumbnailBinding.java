/*
 * Binds the thumbnail layout, whose views are inflated straight into a parent the caller supplies
 * rather than under a root of their own. inflate always attaches to that parent and then binds the
 * parent itself, so getRoot returns the parent and the four lookups search its children.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretra.lockscreen.R;
import com.alretra.lockscreen.common.TextViewCustomFont;

public final class ThumbnailBinding implements ViewBinding {
  /**
   * Typed only as View because the root is whatever view is passed to bind, such as the parent
   * given to inflate; bind performs no cast on it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextViewCustomFont captionText;

  @NonNull
  public final ImageView thirdImage;

  private ThumbnailBinding(@NonNull View rootView, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull TextViewCustomFont captionText,
      @NonNull ImageView thirdImage) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.captionText = captionText;
    this.thirdImage = thirdImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is added into it and it then serves as the binding
    // root, so a null parent is rejected with a NullPointerException naming it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches the views to parent; the
    // returned view is ignored because it is parent itself.
    inflater.inflate(R.layout.thumbnail, parent);
    return bind(parent);
  }

  @NonNull
  public static ThumbnailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextViewCustomFont captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.third_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      return new ThumbnailBinding(rootView, firstImage, secondImage, captionText, thirdImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
