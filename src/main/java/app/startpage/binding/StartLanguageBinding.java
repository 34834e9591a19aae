/*
 * Gives typed access to the applying-language view, either by inflating its layout or by binding
 * one that is already inflated. bind finds the text and the animation directly. The included
 * language row goes to LanguageItemBinding.bind, so a child missing inside that row is reported by
 * the nested binding, not here. getRoot and getView return the same root.
 */
package app.startpage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.base.HasView;

import com.airbnb.lottie.LottieAnimationView;
import com.alretra.lockscreen.R;

/**
 * Binding for R.layout.start_language, the "applying language" view: a text, the chosen language
 * row and a Lottie animation. The language screen includes it as an overlay and
 * ApplyLanguageActivity shows it as its whole content.
 */
public final class StartLanguageBinding implements ViewBinding, HasView {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView applyText;

  /**
   * This is a nested binding, not a plain view, so the row's own children are reached through it.
   */
  @NonNull
  public final LanguageItemBinding itemLanguage;

  @NonNull
  public final LottieAnimationView animView;

  private StartLanguageBinding(@NonNull ConstraintLayout root, @NonNull TextView applyText,
      @NonNull LanguageItemBinding itemLanguage, @NonNull LottieAnimationView animView) {
    this.root = root;
    this.applyText = applyText;
    this.itemLanguage = itemLanguage;
    this.animView = animView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @Override
  @NonNull
  public ConstraintLayout getView() {
    return root;
  }

  @NonNull
  public static StartLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflates unattached so that bind receives this layout's root; it is attached to
    // the parent only afterwards, when asked.
    View root = inflater.inflate(R.layout.start_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartLanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.start_language_apply_text;
      TextView applyText = ViewBindings.findChildViewById(rootView, id);
      if (applyText == null) {
        break missingId;
      }

      // The included row is found by the id of its include. Binding it runs the row's own checks,
      // which can throw their own exception before the animation below is looked up.
      id = R.id.start_language_item;
      View itemLanguage = ViewBindings.findChildViewById(rootView, id);
      if (itemLanguage == null) {
        break missingId;
      }
      LanguageItemBinding itemLanguageBinding = LanguageItemBinding.bind(itemLanguage);

      id = R.id.start_language_anim;
      LottieAnimationView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      // The cast assumes this layout's root is a ConstraintLayout.
      return new StartLanguageBinding((ConstraintLayout) rootView, applyText, itemLanguageBinding,
          animView);
    }
    // id still holds the last id tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
