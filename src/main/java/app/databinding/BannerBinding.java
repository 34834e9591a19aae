/*
 * Binds the banner layout's views to typed fields. inflate builds the view tree and hands its root
 * to bind, which finds the CustomBanner and caption children, casts the root to LinearLayout and
 * wraps all three in a holder whose fields are final.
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
import com.calranix.banner.views.CustomBanner;

public final class BannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CustomBanner banner;

  @NonNull
  public final TextViewCustomFont caption;

  private BannerBinding(@NonNull LinearLayout root, @NonNull CustomBanner banner,
      @NonNull TextViewCustomFont caption) {
    this.root = root;
    this.banner = banner;
    this.caption = caption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // Attaching is done by hand below, so when attachToParent is true the parent must not be null,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.banner;
      CustomBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.caption;
      TextViewCustomFont caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new BannerBinding((LinearLayout) rootView, banner, caption);
    }
    // Reached only by a break, so id holds the first lookup that failed. For example, a missing
    // caption yields a message ending with a name of the form package:id/caption.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
