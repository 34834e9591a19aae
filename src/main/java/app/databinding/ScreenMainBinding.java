/*
 * Binds the main screen layout and exposes its containers, header panel, title, progress bar, nine
 * custom-font labels and divider as final fields. The one-argument inflate delegates with no
 * parent, and both inflate paths end in bind. bind looks up each child by ID in a fixed order,
 * wraps the header in its own nested binding, and throws an exception naming the first absent
 * view. Once built, the binding keeps no other state, and callers read the public fields directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class ScreenMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  /**
   * Nested binding for the header child. Its inner views are reached through this object rather
   * than as fields of this class.
   */
  @NonNull
  public final InfoPanelBinding header;

  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ConstraintLayout constraintContent;

  @NonNull
  public final TextView titleText;

  /**
   * This is not a separate child: bind assigns the root view itself here. bottomBar and getRoot
   * therefore refer to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final TextViewCustomFont fontLabel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextViewCustomFont labelOne;

  @NonNull
  public final TextViewCustomFont labelTwo;

  @NonNull
  public final TextViewCustomFont labelThree;

  @NonNull
  public final TextViewCustomFont labelFour;

  @NonNull
  public final TextViewCustomFont labelFive;

  @NonNull
  public final TextViewCustomFont labelSix;

  @NonNull
  public final TextViewCustomFont labelSeven;

  @NonNull
  public final TextViewCustomFont labelEight;

  @NonNull
  public final TextViewCustomFont labelNine;

  @NonNull
  public final View divider;

  private ScreenMainBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout container,
      @NonNull ImageView icon, @NonNull InfoPanelBinding header,
      @NonNull RelativeLayout relativeContent, @NonNull LinearLayout footer,
      @NonNull ConstraintLayout constraintContent, @NonNull TextView titleText,
      @NonNull ConstraintLayout bottomBar, @NonNull TextViewCustomFont fontLabel,
      @NonNull ProgressBar progressBar, @NonNull TextViewCustomFont labelOne,
      @NonNull TextViewCustomFont labelTwo, @NonNull TextViewCustomFont labelThree,
      @NonNull TextViewCustomFont labelFour, @NonNull TextViewCustomFont labelFive,
      @NonNull TextViewCustomFont labelSix, @NonNull TextViewCustomFont labelSeven,
      @NonNull TextViewCustomFont labelEight, @NonNull TextViewCustomFont labelNine,
      @NonNull View divider) {
    this.root = root;
    this.container = container;
    this.icon = icon;
    this.header = header;
    this.relativeContent = relativeContent;
    this.footer = footer;
    this.constraintContent = constraintContent;
    this.titleText = titleText;
    this.bottomBar = bottomBar;
    this.fontLabel = fontLabel;
    this.progressBar = progressBar;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScreenMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive root layout parameters from, and
    // nothing is attached. The caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so attaching happens only through the explicit addView below.
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.screen_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so the throw after this block reports the ID of
    // the first view that came back null. Views are checked in the order of the constructor
    // arguments.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.header;
      // The header is fetched as a plain View and only then handed to InfoPanelBinding.bind, which
      // binds the header's own children. The null check here covers the outer lookup only.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      InfoPanelBinding header = InfoPanelBinding.bind(headerView);

      id = R.id.relative_content;
      RelativeLayout relativeContent = ViewBindings.findChildViewById(rootView, id);
      if (relativeContent == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.constraint_content;
      ConstraintLayout constraintContent = ViewBindings.findChildViewById(rootView, id);
      if (constraintContent == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // There is no lookup and no id update for bottomBar. The cast throws ClassCastException if
      // the root is not a ConstraintLayout, before any later lookup runs.
      ConstraintLayout bottomBar = (ConstraintLayout) rootView;

      id = R.id.fontLabel;
      TextViewCustomFont fontLabel = ViewBindings.findChildViewById(rootView, id);
      if (fontLabel == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The nine labels are looked up in order, one to nine. If, for example, label_four and
      // label_seven are both missing, the message names only label_four.
      id = R.id.label_one;
      TextViewCustomFont labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      TextViewCustomFont labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.label_three;
      TextViewCustomFont labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.label_four;
      TextViewCustomFont labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.label_five;
      TextViewCustomFont labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.label_six;
      TextViewCustomFont labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.label_seven;
      TextViewCustomFont labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = R.id.label_eight;
      TextViewCustomFont labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = R.id.label_nine;
      TextViewCustomFont labelNine = ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This line is reached only after every lookup has succeeded. The root is cast again here
      // and also passed as bottomBar, so the same object fills two fields.
      return new ScreenMainBinding((ConstraintLayout) rootView, container, icon, header,
          relativeContent, footer, constraintContent, titleText, bottomBar, fontLabel, progressBar,
          labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight,
          labelNine, divider);
    }
    // getResourceName gives the full resource name of the stored ID for the message, which is
    // raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
