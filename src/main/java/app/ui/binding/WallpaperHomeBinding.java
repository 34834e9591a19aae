/*
 * Binds the LayoutIds.wallpaper_home tree, rooted at a FrameLayout, to 37 typed child fields.
 * These cover seven blur layouts, several card, image and text views, a ViewPager2 and a
 * ScrollingPagerIndicator. inflate builds the tree, optionally attaches it, and calls bind. bind
 * looks up each child by its IdRes constant in declaration order and calls the constructor only
 * when every lookup succeeded. The first missing child aborts with a NullPointerException naming
 * its resource, so any binding returned has no null field, and the final fields keep the same
 * references for the binding's life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.wallpaper.common.blur.OneShotBlurConstraintLayout;
import com.norravo.wallpaper.view.ClockTextView;
import com.norravo.wallpaper.view.ScrollingPagerIndicator;
import com.sinaseyfi.advancedcardview.AdvancedCardView;

public final class WallpaperHomeBinding implements ViewBinding {
  /**
   * The view given to bind, cast to FrameLayout. getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under IdRes.frame_layout. findChildViewById searches the root's children and their
   * descendants, not the root itself, so this is never the root.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * blurLayoutOne through blurLayoutSeven map in order to IdRes.blur_layout_one through
   * IdRes.blur_layout_seven and are looked up right after frameLayout.
   */
  @NonNull
  public final OneShotBlurConstraintLayout blurLayoutOne;

  @NonNull
  public final OneShotBlurConstraintLayout blurLayoutTwo;

  @NonNull
  public final OneShotBlurConstraintLayout blurLayoutThree;

  @NonNull
  public final OneShotBlurConstraintLayout blurLayoutFour;

  @NonNull
  public final OneShotBlurConstraintLayout blurLayoutFive;

  @NonNull
  public final OneShotBlurConstraintLayout blurLayoutSix;

  @NonNull
  public final OneShotBlurConstraintLayout blurLayoutSeven;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final AdvancedCardView topCard;

  /**
   * Uses IdRes.bottom_card, the same ID constant that BlurCardBinding binds as advancedCard.
   */
  @NonNull
  public final AdvancedCardView bottomCard;

  @NonNull
  public final ImageView topImage;

  /**
   * A TextViewCustomFont found under IdRes.label. titleText, textOne, textTwo and textThree share
   * this type.
   */
  @NonNull
  public final TextViewCustomFont label;

  /**
   * A ConstraintLayout child found under IdRes.container, distinct from the FrameLayout root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AdvancedCardView sideCard;

  /**
   * sideImage and sideImageTwo are found under IdRes.side_image and IdRes.side_image_two, right
   * after sideCard.
   */
  @NonNull
  public final ImageView sideImage;

  @NonNull
  public final ImageView sideImageTwo;

  /**
   * Found under IdRes.card_view. cardViewTwo and cardViewThree use IdRes.card_view_two and
   * IdRes.card_view_three.
   */
  @NonNull
  public final CardView cardView;

  /**
   * textOne, frameOne, textTwo and frameTwo are looked up in alternating order: text_one,
   * frame_one, text_two, frame_two.
   */
  @NonNull
  public final TextViewCustomFont textOne;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final TextViewCustomFont textTwo;

  @NonNull
  public final FrameLayout frameTwo;

  /**
   * Found under IdRes.pager_indicator and looked up well before pager, which comes near the end of
   * bind.
   */
  @NonNull
  public final ScrollingPagerIndicator pagerIndicator;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final AdvancedCardView cardThree;

  /**
   * Uses IdRes.frame_three, the same constant that ClockLayoutBinding binds as layoutOverlay.
   */
  @NonNull
  public final FrameLayout frameThree;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final AdvancedCardView cardFour;

  /**
   * Uses IdRes.image_five, the constant that ClockLayoutBinding binds as imageBottom.
   */
  @NonNull
  public final ImageView imageFive;

  @NonNull
  public final CardView cardViewTwo;

  @NonNull
  public final CardView cardViewThree;

  @NonNull
  public final ImageView imageSix;

  @NonNull
  public final ImageView imageSeven;

  /**
   * Found under IdRes.clock_text, a different constant from the IdRes.clock_text_view used by
   * ClockLayoutBinding.
   */
  @NonNull
  public final ClockTextView clockText;

  /**
   * Found under IdRes.pager, a ViewPager2 from androidx.viewpager2.
   */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextViewCustomFont textThree;

  /**
   * Found under IdRes.linear_layout and searched last, so it is reported missing only when every
   * earlier child exists.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Takes the root plus 37 children in the same order bind finds them. Only bind calls it, after
   * every lookup returned non-null.
   */
  private WallpaperHomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull OneShotBlurConstraintLayout blurLayoutOne,
      @NonNull OneShotBlurConstraintLayout blurLayoutTwo,
      @NonNull OneShotBlurConstraintLayout blurLayoutThree,
      @NonNull OneShotBlurConstraintLayout blurLayoutFour,
      @NonNull OneShotBlurConstraintLayout blurLayoutFive,
      @NonNull OneShotBlurConstraintLayout blurLayoutSix,
      @NonNull OneShotBlurConstraintLayout blurLayoutSeven,
      @NonNull TextViewCustomFont titleText, @NonNull AdvancedCardView topCard,
      @NonNull AdvancedCardView bottomCard, @NonNull ImageView topImage,
      @NonNull TextViewCustomFont label, @NonNull ConstraintLayout container,
      @NonNull AdvancedCardView sideCard, @NonNull ImageView sideImage,
      @NonNull ImageView sideImageTwo, @NonNull CardView cardView,
      @NonNull TextViewCustomFont textOne, @NonNull FrameLayout frameOne,
      @NonNull TextViewCustomFont textTwo, @NonNull FrameLayout frameTwo,
      @NonNull ScrollingPagerIndicator pagerIndicator, @NonNull ImageView imageThree,
      @NonNull AdvancedCardView cardThree, @NonNull FrameLayout frameThree,
      @NonNull ImageView imageFour, @NonNull AdvancedCardView cardFour,
      @NonNull ImageView imageFive, @NonNull CardView cardViewTwo,
      @NonNull CardView cardViewThree, @NonNull ImageView imageSix, @NonNull ImageView imageSeven,
      @NonNull ClockTextView clockText, @NonNull ViewPager2 pager,
      @NonNull TextViewCustomFont textThree, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.blurLayoutOne = blurLayoutOne;
    this.blurLayoutTwo = blurLayoutTwo;
    this.blurLayoutThree = blurLayoutThree;
    this.blurLayoutFour = blurLayoutFour;
    this.blurLayoutFive = blurLayoutFive;
    this.blurLayoutSix = blurLayoutSix;
    this.blurLayoutSeven = blurLayoutSeven;
    this.titleText = titleText;
    this.topCard = topCard;
    this.bottomCard = bottomCard;
    this.topImage = topImage;
    this.label = label;
    this.container = container;
    this.sideCard = sideCard;
    this.sideImage = sideImage;
    this.sideImageTwo = sideImageTwo;
    this.cardView = cardView;
    this.textOne = textOne;
    this.frameOne = frameOne;
    this.textTwo = textTwo;
    this.frameTwo = frameTwo;
    this.pagerIndicator = pagerIndicator;
    this.imageThree = imageThree;
    this.cardThree = cardThree;
    this.frameThree = frameThree;
    this.imageFour = imageFour;
    this.cardFour = cardFour;
    this.imageFive = imageFive;
    this.cardViewTwo = cardViewTwo;
    this.cardViewThree = cardViewThree;
    this.imageSix = imageSix;
    this.imageSeven = imageSeven;
    this.clockText = clockText;
    this.pager = pager;
    this.textThree = textThree;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root bind received, typed as FrameLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static WallpaperHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false uses parent to build the root's layout params without adding
    // it. The optional addView below then requires a non-null parent.
    View root = inflater.inflate(LayoutIds.wallpaper_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing child throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static WallpaperHomeBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, skipping the return,
    // while id still holds the constant that was just searched. With 37 lookups in a fixed order,
    // only the earliest missing view is reported. A layout lacking both top_image and pager fails
    // naming top_image, and the later lookups never run.
    missingId: {
      id = IdRes.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The seven blur layouts are checked one after another. A gap in any of them stops binding
      // before titleText is searched.
      id = IdRes.blur_layout_one;
      OneShotBlurConstraintLayout blurLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (blurLayoutOne == null) {
        break missingId;
      }

      id = IdRes.blur_layout_two;
      OneShotBlurConstraintLayout blurLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (blurLayoutTwo == null) {
        break missingId;
      }

      id = IdRes.blur_layout_three;
      OneShotBlurConstraintLayout blurLayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (blurLayoutThree == null) {
        break missingId;
      }

      id = IdRes.blur_layout_four;
      OneShotBlurConstraintLayout blurLayoutFour = ViewBindings.findChildViewById(rootView, id);
      if (blurLayoutFour == null) {
        break missingId;
      }

      id = IdRes.blur_layout_five;
      OneShotBlurConstraintLayout blurLayoutFive = ViewBindings.findChildViewById(rootView, id);
      if (blurLayoutFive == null) {
        break missingId;
      }

      id = IdRes.blur_layout_six;
      OneShotBlurConstraintLayout blurLayoutSix = ViewBindings.findChildViewById(rootView, id);
      if (blurLayoutSix == null) {
        break missingId;
      }

      id = IdRes.blur_layout_seven;
      OneShotBlurConstraintLayout blurLayoutSeven = ViewBindings.findChildViewById(rootView, id);
      if (blurLayoutSeven == null) {
        break missingId;
      }

      id = IdRes.title_text;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // findChildViewById returns its result typed to the receiving variable. If the view under
      // IdRes.top_card is not an AdvancedCardView, this assignment throws ClassCastException
      // instead of reporting a missing ID.
      id = IdRes.top_card;
      AdvancedCardView topCard = ViewBindings.findChildViewById(rootView, id);
      if (topCard == null) {
        break missingId;
      }

      // This bottom_card lookup is independent of the one in BlurCardBinding, because each binding
      // searches only below its own root.
      id = IdRes.bottom_card;
      AdvancedCardView bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = IdRes.top_image;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = IdRes.label;
      TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = IdRes.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = IdRes.side_card;
      AdvancedCardView sideCard = ViewBindings.findChildViewById(rootView, id);
      if (sideCard == null) {
        break missingId;
      }

      id = IdRes.side_image;
      ImageView sideImage = ViewBindings.findChildViewById(rootView, id);
      if (sideImage == null) {
        break missingId;
      }

      id = IdRes.side_image_two;
      ImageView sideImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (sideImageTwo == null) {
        break missingId;
      }

      // CardView from androidx.cardview, a different type from the AdvancedCardView lookups around
      // it.
      id = IdRes.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = IdRes.text_one;
      TextViewCustomFont textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = IdRes.frame_one;
      FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = IdRes.text_two;
      TextViewCustomFont textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = IdRes.frame_two;
      FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = IdRes.pager_indicator;
      ScrollingPagerIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = IdRes.image_three;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = IdRes.card_three;
      AdvancedCardView cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = IdRes.frame_three;
      FrameLayout frameThree = ViewBindings.findChildViewById(rootView, id);
      if (frameThree == null) {
        break missingId;
      }

      id = IdRes.image_four;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = IdRes.card_four;
      AdvancedCardView cardFour = ViewBindings.findChildViewById(rootView, id);
      if (cardFour == null) {
        break missingId;
      }

      id = IdRes.image_five;
      ImageView imageFive = ViewBindings.findChildViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      id = IdRes.card_view_two;
      CardView cardViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardViewTwo == null) {
        break missingId;
      }

      id = IdRes.card_view_three;
      CardView cardViewThree = ViewBindings.findChildViewById(rootView, id);
      if (cardViewThree == null) {
        break missingId;
      }

      id = IdRes.image_six;
      ImageView imageSix = ViewBindings.findChildViewById(rootView, id);
      if (imageSix == null) {
        break missingId;
      }

      id = IdRes.image_seven;
      ImageView imageSeven = ViewBindings.findChildViewById(rootView, id);
      if (imageSeven == null) {
        break missingId;
      }

      // The cast target is ClockTextView, so a plain TextView under IdRes.clock_text would throw
      // ClassCastException at this assignment.
      id = IdRes.clock_text;
      ClockTextView clockText = ViewBindings.findChildViewById(rootView, id);
      if (clockText == null) {
        break missingId;
      }

      id = IdRes.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = IdRes.text_three;
      TextViewCustomFont textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // linearLayout is the last required child. Reaching the return means all 37 lookups
      // succeeded.
      id = IdRes.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every lookup. A different root type throws
      // ClassCastException even though all children were found.
      return new WallpaperHomeBinding((FrameLayout) rootView, frameLayout, blurLayoutOne,
          blurLayoutTwo, blurLayoutThree, blurLayoutFour, blurLayoutFive, blurLayoutSix,
          blurLayoutSeven, titleText, topCard, bottomCard, topImage, label, container, sideCard,
          sideImage, sideImageTwo, cardView, textOne, frameOne, textTwo, frameTwo, pagerIndicator,
          imageThree, cardThree, frameThree, imageFour, cardFour, imageFive, cardViewTwo,
          cardViewThree, imageSix, imageSeven, clockText, pager, textThree, linearLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry resource name for the
    // message. It throws Resources.NotFoundException if the id is unknown to the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
