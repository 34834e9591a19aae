/*
 * Binds the start page layout into fourteen typed views, one of which is an included layout
 * wrapped in its own binding. inflate creates the views and passes the root to bind. bind looks up
 * each id under the root in a fixed order, stops at the first absent one and throws with that id's
 * resource name. The constructor only stores the references, so every field refers to a view of
 * the one inflated tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.lanrivio.base.startpage.startpage.dotsindicator.SimpleDotsIndicator;

/**
 * Binding for R.layout.activity_start_page: the intro pager with its indicator (dots or tabs), the
 * next and skip buttons, the ad frames under the pager and the two loading overlays.
 */
public final class ActivityStartPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final SimpleDotsIndicator indicator;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final FrameLayout adFrameFirst;

  @NonNull
  public final FrameLayout adFrameSecond;

  @NonNull
  public final TextView nextPageHint;

  @NonNull
  public final LottieAnimationView pageAnimation;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CheckBox checkboxPolicy;

  @NonNull
  public final FrameLayout loadingView;

  /**
   * Wraps the included loading page; its views are reached through this nested binding rather than
   * through fields of this class.
   */
  @NonNull
  public final LoadingActionPageBinding loadingActionPage;

  private ActivityStartPageBinding(@NonNull ConstraintLayout root, @NonNull ViewPager2 viewPager,
      @NonNull SimpleDotsIndicator indicator, @NonNull TextView nextBtn,
      @NonNull TextView skipButton, @NonNull FrameLayout adFrame,
      @NonNull FrameLayout adFrameFirst, @NonNull FrameLayout adFrameSecond,
      @NonNull TextView nextPageHint, @NonNull LottieAnimationView pageAnimation,
      @NonNull FrameLayout tabContainer, @NonNull TabLayout tabLayout,
      @NonNull CheckBox checkboxPolicy, @NonNull FrameLayout loadingView,
      @NonNull LoadingActionPageBinding loadingActionPage) {
    this.root = root;
    this.viewPager = viewPager;
    this.indicator = indicator;
    this.nextBtn = nextBtn;
    this.skipButton = skipButton;
    this.adFrame = adFrame;
    this.adFrameFirst = adFrameFirst;
    this.adFrameSecond = adFrameSecond;
    this.nextPageHint = nextPageHint;
    this.pageAnimation = pageAnimation;
    this.tabContainer = tabContainer;
    this.tabLayout = tabLayout;
    this.checkboxPolicy = checkboxPolicy;
    this.loadingView = loadingView;
    this.loadingActionPage = loadingActionPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityStartPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView itself keeps the returned view the layout's own root,
    // which bind needs; parent is only touched when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_start_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartPageBinding bind(@NonNull View rootView) {
    // The label block is an early exit: each break leaves id set to the view just sought, and the
    // code after the block turns that id into the message.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent only the first in this order
      // is reported, e.g. the pager before the indicator.
      id = R.id.start_view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.start_indicator;
      SimpleDotsIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.start_next_btn;
      TextView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.start_skip_button;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.start_ad_frame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.start_ad_frame_first;
      FrameLayout adFrameFirst = ViewBindings.findChildViewById(rootView, id);
      if (adFrameFirst == null) {
        break missingId;
      }

      id = R.id.start_ad_frame_second;
      FrameLayout adFrameSecond = ViewBindings.findChildViewById(rootView, id);
      if (adFrameSecond == null) {
        break missingId;
      }

      id = R.id.start_next_page_hint;
      TextView nextPageHint = ViewBindings.findChildViewById(rootView, id);
      if (nextPageHint == null) {
        break missingId;
      }

      id = R.id.start_page_animation;
      LottieAnimationView pageAnimation = ViewBindings.findChildViewById(rootView, id);
      if (pageAnimation == null) {
        break missingId;
      }

      id = R.id.start_tab_container;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.start_tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.start_checkbox_policy;
      CheckBox checkboxPolicy = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPolicy == null) {
        break missingId;
      }

      id = R.id.start_loading_view;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.start_loading_action_page;
      // Found as a plain View because the include's root is handed whole to the nested bind, which
      // checks that page's own children.
      View loadingActionPage = ViewBindings.findChildViewById(rootView, id);
      if (loadingActionPage == null) {
        break missingId;
      }
      // If a child of the included page is absent, the nested bind throws its own
      // NullPointerException naming that child, so the error can come from here rather than from
      // the message below.
      LoadingActionPageBinding loadingActionPageBinding =
          LoadingActionPageBinding.bind(loadingActionPage);

      // The root must be a ConstraintLayout for this cast; every other argument is already known
      // to be non-null at this point.
      return new ActivityStartPageBinding((ConstraintLayout) rootView, viewPager, indicator,
          nextBtn, skipButton, adFrame, adFrameFirst, adFrameSecond, nextPageHint, pageAnimation,
          tabContainer, tabLayout, checkboxPolicy, loadingView, loadingActionPageBinding);
    }
    // getResourceName turns the numeric id into its full name, in the package:type/entry form, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
