/*
 * Binds the in_app_setting_item layout, whose root is a OneShotBlurConstraintLayout. It exposes
 * the header and item layouts, a check box, five labels, two rows and three text views as final
 * fields. inflate creates the tree and passes its root to bind, which looks up the children in a
 * fixed order, throws naming the first one absent, and otherwise builds the binding. The root does
 * double duty: it is both the value returned by getRoot and the blurLayout field, so both refer to
 * the same view object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.alretra.lockscreen.R;
import com.alretra.lockscreen.customView.blur.OneShotBlurConstraintLayout;

public final class SettingsItemBinding implements ViewBinding {
  /**
   * Root of the tree. getRoot returns it typed as OneShotBlurConstraintLayout, so callers can use
   * that class's members without a cast.
   */
  @NonNull
  private final OneShotBlurConstraintLayout blurRoot;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Holds the same object as the root, not a separate child, because bind passes the cast rootView
   * for both constructor slots.
   */
  @NonNull
  public final OneShotBlurConstraintLayout blurLayout;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextViewCustomFont titleText;

  /**
   * Two different TextViewCustomFont classes are in use. titleText is the imported
   * com.norravo.common.viewlib one; subtitleText is the com.alretra.lockscreen.common one,
   * written in full to avoid a name clash. If the layout holds the other class under either ID,
   * bind throws ClassCastException.
   */
  @NonNull
  public final com.alretra.lockscreen.common.TextViewCustomFont subtitleText;

  private SettingsItemBinding(@NonNull OneShotBlurConstraintLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull CheckBox checkBox,
      @NonNull OneShotBlurConstraintLayout blurLayout, @NonNull LinearLayout itemLayout,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView labelFour, @NonNull TextView labelFive, @NonNull LinearLayout rowOne,
      @NonNull LinearLayout rowTwo, @NonNull TextView summaryText,
      @NonNull TextViewCustomFont titleText,
      @NonNull com.alretra.lockscreen.common.TextViewCustomFont subtitleText) {
    this.blurRoot = rootView;
    this.headerLayout = headerLayout;
    this.checkBox = checkBox;
    this.blurLayout = blurLayout;
    this.itemLayout = itemLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.summaryText = summaryText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public OneShotBlurConstraintLayout getRoot() {
    return blurRoot;
  }

  @NonNull
  public static SettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses in_app_setting_item. The root is created unattached so the attach flag alone decides
    // whether parent gains it; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.in_app_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is header, check box, root cast, item layout, the five labels, the two rows,
   * summary, title, subtitle. When several views are absent, only the earliest in this order is
   * reported.
   */
  @NonNull
  public static SettingsItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root's own id cannot be found that
      // way; the root is cast and reused for blurLayout instead. A root of another class throws
      // ClassCastException here, after header_layout and check_box were found but before any item
      // lookup.
      OneShotBlurConstraintLayout blurRoot = (OneShotBlurConstraintLayout) rootView;

      id = R.id.item_layout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.label_three;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.label_four;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.label_five;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.row_one;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.row_two;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.item_title_text;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.item_subtitle_text;
      com.alretra.lockscreen.common.TextViewCustomFont subtitleText =
          ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // rootView is cast again here for the root slot, and blurRoot from the earlier cast fills
      // blurLayout, so both constructor slots receive one object.
      return new SettingsItemBinding((OneShotBlurConstraintLayout) rootView, headerLayout, checkBox,
          blurRoot, itemLayout, labelOne, labelTwo, labelThree, labelFour, labelFive, rowOne,
          rowTwo, summaryText, titleText, subtitleText);
    }
    // Example: if label_three is the first absent view, id holds R.id.label_three and the message
    // ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
