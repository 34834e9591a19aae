/*
 * View binding for the language screen's layout. bind looks up each required child by id and wraps
 * them together with the root, and inflate builds the layout and then binds it. Once construction
 * succeeds every field is non-null, because bind throws rather than return a partial binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretra.lockscreen.R;

/** Binding for R.layout.activity_language, the settings language list (LanguageActivity). */
public final class LanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final FrameLayout confirmButton;

  @NonNull
  public final ImageView confirmIcon;

  @NonNull
  public final RecyclerView languageList;

  private LanguageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull AppCompatTextView titleText, @NonNull FrameLayout confirmButton,
      @NonNull ImageView confirmIcon, @NonNull RecyclerView languageList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.confirmButton = confirmButton;
    this.confirmIcon = confirmIcon;
    this.languageList = languageList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and not attached, so the caller must add getRoot() to
    // a container itself.
    return bind(inflater.inflate(R.layout.activity_language, null, false));
  }

  @NonNull
  public static LanguageBinding bind(@NonNull View rootView) {
    // Holds the last id looked up, so after a break it names the view that was missing.
    int id;
    // The labelled block lets any missing view jump straight to the error code below it. The
    // return inside is reached only when all five lookups succeed.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.confirmButton;
      FrameLayout confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      id = R.id.confirmIcon;
      ImageView confirmIcon = ViewBindings.findChildViewById(rootView, id);
      if (confirmIcon == null) {
        break missingId;
      }
      id = R.id.languageList;
      RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LanguageBinding((ConstraintLayout) rootView, backButton, titleText, confirmButton,
          confirmIcon, languageList);
    }
    // getResourceName gives the full package:type/name of the missing id for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
