/*
 * Binds the settings screen layout and holds all its views in final fields: a title, a card, two
 * linear containers, an icon, a scroll view, four slider views, plain and custom-font text views,
 * and a divider. Inflating through either inflate overload ends in bind, as does binding a root
 * inflated elsewhere. bind looks up each child by ID in the order of the constructor's parameters
 * and throws an exception naming the first one it cannot find. As a result, a constructed binding
 * never has a null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.osview.view.OsSliderView;
import com.alretra.lockscreen.common.TextViewCustomFont;

public final class ScreenSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextViewCustomFont fontTitle;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout containerLinear;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout innerLinear;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final OsSliderView sliderOne;

  @NonNull
  public final OsSliderView sliderTwo;

  @NonNull
  public final OsSliderView sliderThree;

  @NonNull
  public final OsSliderView sliderFour;

  @NonNull
  public final TextView textOne;

  /**
   * Two different custom-font text view classes share the simple name TextViewCustomFont. The
   * imported one types fontTitle and fontFour, while this fully qualified one types fontTwo,
   * fontThree and fontFive. The two are not interchangeable when assigning or casting.
   */
  @NonNull
  public final com.norravo.common.viewlib.TextViewCustomFont fontTwo;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final com.norravo.common.viewlib.TextViewCustomFont fontThree;

  @NonNull
  public final TextViewCustomFont fontFour;

  @NonNull
  public final com.norravo.common.viewlib.TextViewCustomFont fontFive;

  /**
   * The divider is looked up under settings_divider, not divider, so renaming either the field or
   * the ID means changing the lookup in bind.
   */
  @NonNull
  public final View divider;

  private ScreenSettingsBinding(@NonNull ConstraintLayout root, @NonNull TextViewCustomFont fontTitle,
      @NonNull CardView card, @NonNull LinearLayout containerLinear, @NonNull ImageView iconImage,
      @NonNull LinearLayout innerLinear, @NonNull ScrollView scrollView,
      @NonNull OsSliderView sliderOne, @NonNull OsSliderView sliderTwo,
      @NonNull OsSliderView sliderThree, @NonNull OsSliderView sliderFour,
      @NonNull TextView textOne, @NonNull com.norravo.common.viewlib.TextViewCustomFont fontTwo,
      @NonNull TextView textTwo, @NonNull com.norravo.common.viewlib.TextViewCustomFont fontThree,
      @NonNull TextViewCustomFont fontFour,
      @NonNull com.norravo.common.viewlib.TextViewCustomFont fontFive, @NonNull View divider) {
    this.root = root;
    this.fontTitle = fontTitle;
    this.card = card;
    this.containerLinear = containerLinear;
    this.iconImage = iconImage;
    this.innerLinear = innerLinear;
    this.scrollView = scrollView;
    this.sliderOne = sliderOne;
    this.sliderTwo = sliderTwo;
    this.sliderThree = sliderThree;
    this.sliderFour = sliderFour;
    this.textOne = textOne;
    this.fontTwo = fontTwo;
    this.textTwo = textTwo;
    this.fontThree = fontThree;
    this.fontFour = fontFour;
    this.fontFive = fontFive;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScreenSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the addView below is the only attachment. parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.screen_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a view is absent, the break leaves id at that
    // view's ID and the code after the block reports it. For instance, a missing sliderTwo is
    // reported even if slider_three and slider_four are also gone.
    missingId: {
      id = R.id.fontTitle;
      TextViewCustomFont fontTitle = ViewBindings.findChildViewById(rootView, id);
      if (fontTitle == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.containerLinear;
      LinearLayout containerLinear = ViewBindings.findChildViewById(rootView, id);
      if (containerLinear == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.innerLinear;
      LinearLayout innerLinear = ViewBindings.findChildViewById(rootView, id);
      if (innerLinear == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sliderOne;
      // The IDs here mix camelCase forms (sliderOne, sliderTwo) with underscore forms
      // (slider_three, slider_four). Each field is tied to its ID only through these lines.
      OsSliderView sliderOne = ViewBindings.findChildViewById(rootView, id);
      if (sliderOne == null) {
        break missingId;
      }

      id = R.id.sliderTwo;
      OsSliderView sliderTwo = ViewBindings.findChildViewById(rootView, id);
      if (sliderTwo == null) {
        break missingId;
      }

      id = R.id.slider_three;
      OsSliderView sliderThree = ViewBindings.findChildViewById(rootView, id);
      if (sliderThree == null) {
        break missingId;
      }

      id = R.id.slider_four;
      OsSliderView sliderFour = ViewBindings.findChildViewById(rootView, id);
      if (sliderFour == null) {
        break missingId;
      }

      id = R.id.text_one;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.font_two;
      // The generic findChildViewById takes its return type from this declaration, so the found
      // view is cast to the fully qualified custom-font class. A view of the other custom-font
      // class under this ID would fail with ClassCastException at this assignment.
      com.norravo.common.viewlib.TextViewCustomFont fontTwo =
          ViewBindings.findChildViewById(rootView, id);
      if (fontTwo == null) {
        break missingId;
      }

      id = R.id.text_two;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.font_three;
      com.norravo.common.viewlib.TextViewCustomFont fontThree =
          ViewBindings.findChildViewById(rootView, id);
      if (fontThree == null) {
        break missingId;
      }

      id = R.id.font_four;
      TextViewCustomFont fontFour = ViewBindings.findChildViewById(rootView, id);
      if (fontFour == null) {
        break missingId;
      }

      id = R.id.font_five;
      com.norravo.common.viewlib.TextViewCustomFont fontFive =
          ViewBindings.findChildViewById(rootView, id);
      if (fontFive == null) {
        break missingId;
      }

      id = R.id.settings_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This line is reached only when all seventeen lookups succeed. The root cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new ScreenSettingsBinding((ConstraintLayout) rootView, fontTitle, card, containerLinear,
          iconImage, innerLinear, scrollView, sliderOne, sliderTwo, sliderThree, sliderFour,
          textOne, fontTwo, textTwo, fontThree, fontFour, fontFive, divider);
    }
    // getResourceName maps the stored ID to its full resource name of the form package:id/entry
    // for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
