/*
 * Binds the language screen's layout into nine typed references, the last of which is a nested
 * binding for an included view. inflate builds the tree and passes its root to bind. bind searches
 * for each id in a set order under that root and throws with the name of the first absent id.
 * Nothing is shown or hidden here; the fields simply point into one tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.startpage.binding.StartLanguageBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding for R.layout.language, the language chooser: title, back button, the list inside a card,
 * the done button (bottom or top), the bottom ad container and the loading and apply overlays.
 */
public final class LanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView doneButtonTop;

  @NonNull
  public final MaterialCardView languageListContainer;

  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final TextView doneBtn;

  @NonNull
  public final FrameLayout adContainerBottom;

  @NonNull
  public final FrameLayout loadingView;

  /**
   * A binding over the included apply view, made by StartLanguageBinding.bind from the view found
   * under language_apply_view.
   */
  @NonNull
  public final StartLanguageBinding applyView;

  private LanguageBinding(@NonNull ConstraintLayout root, @NonNull TextView label,
      @NonNull ImageView backButton, @NonNull TextView doneButtonTop,
      @NonNull MaterialCardView languageListContainer, @NonNull RecyclerView languageList,
      @NonNull TextView doneBtn, @NonNull FrameLayout adContainerBottom,
      @NonNull FrameLayout loadingView, @NonNull StartLanguageBinding applyView) {
    this.root = root;
    this.label = label;
    this.backButton = backButton;
    this.doneButtonTop = doneButtonTop;
    this.languageListContainer = languageListContainer;
    this.languageList = languageList;
    this.doneBtn = doneBtn;
    this.adContainerBottom = adContainerBottom;
    this.loadingView = loadingView;
    this.applyView = applyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the layout's own root as the returned view; when
    // attaching, parent must not be null.
    View root = inflater.inflate(R.layout.language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageBinding bind(@NonNull View rootView) {
    // Set before each lookup so the code after the block knows which id failed; e.g. if the list
    // card is present but the list is not, id equals language_list at the break.
    int id;
    missingId: {
      id = R.id.language_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.language_back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.language_done_button_top;
      TextView doneButtonTop = ViewBindings.findChildViewById(rootView, id);
      if (doneButtonTop == null) {
        break missingId;
      }

      id = R.id.language_list_container;
      MaterialCardView languageListContainer = ViewBindings.findChildViewById(rootView, id);
      if (languageListContainer == null) {
        break missingId;
      }

      id = R.id.language_list;
      // The list is looked up from the screen root, not from its card, so it is found wherever it
      // sits below the root.
      RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.language_done_btn;
      TextView doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.language_ad_container_bottom;
      FrameLayout adContainerBottom = ViewBindings.findChildViewById(rootView, id);
      if (adContainerBottom == null) {
        break missingId;
      }

      id = R.id.language_loading_view;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.language_apply_view;
      // Taken as a plain View because only the included layout's own binding knows its type and
      // children.
      View applyView = ViewBindings.findChildViewById(rootView, id);
      if (applyView == null) {
        break missingId;
      }
      StartLanguageBinding applyViewBinding = StartLanguageBinding.bind(applyView);

      // The ConstraintLayout cast and the constructor run only after all nine lookups have
      // returned views.
      return new LanguageBinding((ConstraintLayout) rootView, label, backButton, doneButtonTop,
          languageListContainer, languageList, doneBtn, adContainerBottom, loadingView,
          applyViewBinding);
    }
    // The resource name of the failing id goes into a NullPointerException, so a layout change
    // that drops or renames any of these ids fails on the first bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
