/*
 * Binds a ConstraintLayout-rooted screen made of a frame, a header, a RecyclerView, a ProgressBar
 * and an empty-state text. The header is stored as a nested ListToolbarBinding, not as a view:
 * bind finds the header view by id and passes it to ListToolbarBinding.bind. The one-argument
 * inflate forwards to the three-argument form with no parent and no attaching. After inflating,
 * bind resolves each child in order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  /**
   * A nested binding, not a view; its root is the view found under the header id.
   */
  @NonNull
  public final ListToolbarBinding headerBinding;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView emptyText;

  private RecyclerListBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull ListToolbarBinding headerBinding, @NonNull RecyclerView list,
      @NonNull ProgressBar progress, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.frame = frame;
    this.headerBinding = headerBinding;
    this.list = list;
    this.progress = progress;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558542, parent, false);
    // Attaching happens before bind, so the view is already in the parent even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131362005;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = 2131362288;
      // Found first as a plain View, so the null check can report this id before the nested bind
      // runs.
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // If ListToolbarBinding.bind throws, the exception leaves this method directly rather than
      // through the break path, so the message built below is not produced for it.
      ListToolbarBinding headerBinding_ = ListToolbarBinding.bind(headerBinding);

      id = 2131362478;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131362886;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = 2131363113;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The nested binding, not the raw header view, goes into headerBinding.
      return new RecyclerListBinding((ConstraintLayout) rootView, frame, headerBinding_, list,
          progress, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
