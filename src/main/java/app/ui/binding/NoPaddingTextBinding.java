/*
 * Binds the LayoutIds.no_padding_text layout, whose root is itself the NoPaddingTextView, so bind
 * needs no child lookup and only casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.wallpaper.util.LayoutIds;

import com.norravo.wallpaper.common.NoPaddingTextView;

public final class NoPaddingTextBinding implements ViewBinding {
  @NonNull
  private final NoPaddingTextView rootView;

  /**
   * Holds the same object as rootView, since both are the root cast to NoPaddingTextView.
   */
  @NonNull
  public final NoPaddingTextView textView;

  private NoPaddingTextBinding(@NonNull NoPaddingTextView rootView,
      @NonNull NoPaddingTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public NoPaddingTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoPaddingTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.no_padding_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoPaddingTextBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null root is caught here and fails
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    NoPaddingTextView textView = (NoPaddingTextView) rootView;

    return new NoPaddingTextBinding((NoPaddingTextView) rootView, textView);
  }
}
