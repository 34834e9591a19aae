/*
 * Binds a LinearLayout-rooted panel that has a top and a bottom blur area and a custom-font title.
 * inflate produces a detached tree, adds it to the parent only when asked, and then passes it to
 * bind, which resolves the three children by id. The content field is not looked up: it holds the
 * same object as the root, so getRoot and content return one view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretra.lockscreen.common.TextViewCustomFont;
import com.alretra.lockscreen.customView.blur.OneShotBlurConstraintLayout;

public final class BlurPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OneShotBlurConstraintLayout blurTop;

  @NonNull
  public final OneShotBlurConstraintLayout blurBottom;

  @NonNull
  public final TextViewCustomFont title;

  @NonNull
  public final LinearLayout content;

  /**
   * bind passes the same reference as rootView and content, so changes made through either field
   * affect a single view.
   */
  private BlurPanelBinding(@NonNull LinearLayout rootView,
      @NonNull OneShotBlurConstraintLayout blurTop,
      @NonNull OneShotBlurConstraintLayout blurBottom, @NonNull TextViewCustomFont title,
      @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.blurTop = blurTop;
    this.blurBottom = blurBottom;
    this.title = title;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlurPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the root free to be returned or added below, while the
    // parent still supplies the layout params.
    View root = inflater.inflate(2131558562, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131362428;
      OneShotBlurConstraintLayout blurTop = ViewBindings.findChildViewById(rootView, id);
      if (blurTop == null) {
        break missingId;
      }

      id = 2131363164;
      OneShotBlurConstraintLayout blurBottom = ViewBindings.findChildViewById(rootView, id);
      if (blurBottom == null) {
        break missingId;
      }

      id = 2131363168;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The content layout is the root view itself.
      LinearLayout content = (LinearLayout) rootView;

      return new BlurPanelBinding((LinearLayout) rootView, blurTop, blurBottom, title, content);
    }
    // This line is reached only by a break, so id holds the last id assigned before the lookup
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
