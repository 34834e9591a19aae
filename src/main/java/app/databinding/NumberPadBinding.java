/*
 * Binds an existing number-pad layout and holds its views in final fields: ten digit views of the
 * custom numeric text view type and an image view for the delete key. There is no inflate method
 * here, so the caller must already own the inflated root and pass it to bind. getRoot and getView
 * return the same ConstraintLayout, so either one can be used to add the pad to a hierarchy.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretra.lockscreen.common.TextViewNumber;

public final class NumberPadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextViewNumber digitOne;

  @NonNull
  public final TextViewNumber digitTwo;

  @NonNull
  public final TextViewNumber digitThree;

  @NonNull
  public final TextViewNumber digitFour;

  @NonNull
  public final TextViewNumber digitFive;

  @NonNull
  public final TextViewNumber digitSix;

  @NonNull
  public final TextViewNumber digitSeven;

  @NonNull
  public final TextViewNumber digitEight;

  @NonNull
  public final TextViewNumber digitNine;

  @NonNull
  public final TextViewNumber digitZero;

  @NonNull
  public final ImageView deleteButton;

  /**
   * The last parameter, icon, is stored as deleteButton. bind passes in the view it found under
   * the delete key's ID.
   */
  private NumberPadBinding(@NonNull ConstraintLayout root, @NonNull TextViewNumber digitOne,
      @NonNull TextViewNumber digitTwo, @NonNull TextViewNumber digitThree,
      @NonNull TextViewNumber digitFour, @NonNull TextViewNumber digitFive,
      @NonNull TextViewNumber digitSix, @NonNull TextViewNumber digitSeven,
      @NonNull TextViewNumber digitEight, @NonNull TextViewNumber digitNine,
      @NonNull TextViewNumber digitZero, @NonNull ImageView icon) {
    this.root = root;
    this.digitOne = digitOne;
    this.digitTwo = digitTwo;
    this.digitThree = digitThree;
    this.digitFour = digitFour;
    this.digitFive = digitFive;
    this.digitSix = digitSix;
    this.digitSeven = digitSeven;
    this.digitEight = digitEight;
    this.digitNine = digitNine;
    this.digitZero = digitZero;
    this.deleteButton = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /** The root view, under the name the screens call. */
  @NonNull
  public ConstraintLayout getView() {
    return root;
  }

  @NonNull
  public static NumberPadBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below. id is
    // overwritten before every lookup, so when, say, digit_three is missing, id still holds that
    // ID and the message names it rather than a later one.
    missingId: {
      // Lookups run one to nine, then zero. Only the first absent view is reported, even if
      // several are missing.
      id = R.id.digit_one;
      TextViewNumber digitOne = ViewBindings.findChildViewById(rootView, id);
      if (digitOne == null) {
        break missingId;
      }

      id = R.id.digit_two;
      TextViewNumber digitTwo = ViewBindings.findChildViewById(rootView, id);
      if (digitTwo == null) {
        break missingId;
      }

      id = R.id.digit_three;
      TextViewNumber digitThree = ViewBindings.findChildViewById(rootView, id);
      if (digitThree == null) {
        break missingId;
      }

      id = R.id.digit_four;
      TextViewNumber digitFour = ViewBindings.findChildViewById(rootView, id);
      if (digitFour == null) {
        break missingId;
      }

      id = R.id.digit_five;
      TextViewNumber digitFive = ViewBindings.findChildViewById(rootView, id);
      if (digitFive == null) {
        break missingId;
      }

      id = R.id.digit_six;
      TextViewNumber digitSix = ViewBindings.findChildViewById(rootView, id);
      if (digitSix == null) {
        break missingId;
      }

      id = R.id.digit_seven;
      TextViewNumber digitSeven = ViewBindings.findChildViewById(rootView, id);
      if (digitSeven == null) {
        break missingId;
      }

      id = R.id.digit_eight;
      TextViewNumber digitEight = ViewBindings.findChildViewById(rootView, id);
      if (digitEight == null) {
        break missingId;
      }

      id = R.id.digit_nine;
      TextViewNumber digitNine = ViewBindings.findChildViewById(rootView, id);
      if (digitNine == null) {
        break missingId;
      }

      id = R.id.digit_zero;
      TextViewNumber digitZero = ViewBindings.findChildViewById(rootView, id);
      if (digitZero == null) {
        break missingId;
      }

      // The icon is the delete key, layout ID button_del.
      id = R.id.button_del;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // This line is reached only when all eleven lookups succeed. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new NumberPadBinding((ConstraintLayout) rootView, digitOne, digitTwo, digitThree,
          digitFour, digitFive, digitSix, digitSeven, digitEight, digitNine, digitZero, icon);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. The
    // failure is raised as a NullPointerException rather than a binding-specific exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
