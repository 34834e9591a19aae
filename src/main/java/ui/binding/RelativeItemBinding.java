/*
 * Binds a list item layout, a RelativeLayout holding a separator, an icon and a title text, to
 * typed fields. Only the three-argument inflate exists, so callers always pass a parent argument.
 * bind then resolves each child by id and throws on the first one missing.
 */
package ui.binding;

import res.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.base.HasView;
import androidx.viewbinding.ViewBindings;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class RelativeItemBinding implements HasView {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View separator;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextViewCustomFont textView;

  private RelativeItemBinding(@NonNull RelativeLayout rootView, @NonNull View separator,
      @NonNull ImageView imageView, @NonNull TextViewCustomFont textView) {
    this.rootView = rootView;
    this.separator = separator;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getView() {
    return rootView;
  }

  @NonNull
  public static RelativeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the row layout params from it without attaching; the add
    // happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.relative_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeItemBinding bind(@NonNull View rootView) {
    // The first required child that is missing breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The tv_title id name is shared with other layouts, but the lookup is scoped to this root,
      // so only this item's view is found.
      id = R.id.tv_title;
      TextViewCustomFont textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root.
      return new RelativeItemBinding((RelativeLayout) rootView, separator, imageView, textView);
    }
    // id still holds the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
