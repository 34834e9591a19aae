/*
 * Binds the text_pair_image layout, a ConstraintLayout root with two custom-font text views and
 * two images. inflate builds the tree and passes its root to bind. bind looks up the four children
 * in order and throws, naming the first absent one; otherwise it returns a holder whose fields are
 * final.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretra.lockscreen.common.TextViewCustomFont;

public final class TextPairImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextViewCustomFont labelText;

  @NonNull
  public final TextViewCustomFont valueText;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  /**
   * contentLayout is the same object as the root returned by getRoot, since both are taken from
   * rootView in bind, so changes made through one show through the other.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  private TextPairImageBinding(@NonNull ConstraintLayout root,
      @NonNull TextViewCustomFont labelText, @NonNull TextViewCustomFont valueText,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull ConstraintLayout contentLayout) {
    this.root = root;
    this.labelText = labelText;
    this.valueText = valueText;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextPairImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view the layout root that bind expects.
    // addView below attaches it only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.text_pair_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextPairImageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.label_text;
      TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextViewCustomFont valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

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

      // No lookup runs for contentLayout; rootView itself is cast. When the root is not a
      // ConstraintLayout, this line throws ClassCastException rather than the missing-view
      // exception.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new TextPairImageBinding((ConstraintLayout) rootView, labelText, valueText, firstImage,
          secondImage, contentLayout);
    }
    // For example, with both images absent, the break happens at first_image and the message names
    // only that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
