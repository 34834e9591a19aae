/*
 * Holds typed references to the views of the list_settings layout, so callers reach them through
 * fields instead of repeated lookups. Callers start from inflate or from bind. inflate creates the
 * view tree and hands its root to bind. bind looks up each required child by id, stops at the
 * first one it cannot find and throws; otherwise it passes every reference to the private
 * constructor. The fields are final and set once, so a binding stays tied to the one view tree it
 * was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import app.R;

import com.norravo.common.osview.view.OsSwitchView;
import com.alretra.lockscreen.common.TextViewCustomFont;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot() without knowing
 * the concrete fields.
 */
public final class ListSettingsBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns it, and it is the same
   * object as layoutSecond.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardFirst;

  @NonNull
  public final CardView cardSecond;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ConstraintLayout layoutFirst;

  @NonNull
  public final ConstraintLayout layoutSecond;

  @NonNull
  public final ConstraintLayout layoutThird;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final OsSwitchView switchFirst;

  @NonNull
  public final OsSwitchView switchSecond;

  @NonNull
  public final OsSwitchView switchThird;

  @NonNull
  public final TextViewCustomFont titleFont;

  /**
   * Private, so instances come only from bind, after every argument has been found and is
   * non-null.
   */
  private ListSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardFirst,
      @NonNull CardView cardSecond, @NonNull FrameLayout frameContainer,
      @NonNull ConstraintLayout layoutFirst, @NonNull ConstraintLayout layoutSecond,
      @NonNull ConstraintLayout layoutThird, @NonNull LinearLayout linearContainer,
      @NonNull RecyclerView recyclerList, @NonNull OsSwitchView switchFirst,
      @NonNull OsSwitchView switchSecond, @NonNull OsSwitchView switchThird,
      @NonNull TextViewCustomFont titleFont) {
    this.rootView = rootView;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.frameContainer = frameContainer;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.linearContainer = linearContainer;
    this.recyclerList = recyclerList;
    this.switchFirst = switchFirst;
    this.switchSecond = switchSecond;
    this.switchThird = switchThird;
    this.titleFont = titleFont;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order written, and the message names only the first missing id. For
   * example, if switch_second and switch_third are both absent, only switch_second is reported. A
   * child found under the right id but of another class fails its cast with ClassCastException
   * instead.
   */
  @NonNull
  public static ListSettingsBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.title_text;
      TextViewCustomFont titleFont = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (titleFont == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardFirst = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = R.id.card_list;
      CardView cardSecond = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) {
        break missingId;
      }

      id = R.id.switch_first;
      OsSwitchView switchFirst = (OsSwitchView) ViewBindings.findChildViewById(rootView, id);
      if (switchFirst == null) {
        break missingId;
      }

      id = R.id.layout_first;
      ConstraintLayout layoutFirst = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = R.id.linear_container;
      LinearLayout linearContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      // layoutSecond is the root itself rather than a child with its own id, so it and getRoot() return
      // the same object. A root that is not a ConstraintLayout fails here with ClassCastException
      // before layout_third and the remaining switches are checked.
      ConstraintLayout layoutSecond = (ConstraintLayout) rootView;

      id = R.id.layout_third;
      ConstraintLayout layoutThird = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutThird == null) {
        break missingId;
      }

      id = R.id.switch_second;
      OsSwitchView switchSecond = (OsSwitchView) ViewBindings.findChildViewById(rootView, id);
      if (switchSecond == null) {
        break missingId;
      }

      id = R.id.switch_third;
      OsSwitchView switchThird = (OsSwitchView) ViewBindings.findChildViewById(rootView, id);
      if (switchThird == null) {
        break missingId;
      }

      // The root is cast a second time here; this is the same object already held in layoutSecond.
      return new ListSettingsBinding((ConstraintLayout) rootView, cardFirst, cardSecond,
          frameContainer, layoutFirst, layoutSecond, layoutThird, linearContainer, recyclerList,
          switchFirst, switchSecond, switchThird, titleFont);
    }
    // getResourceName gives the full package:type/entry name, so the message ends with something
    // like id/recycler_list rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so a caller never receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ListSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is not attached anywhere, and the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the root's layout params are built for that
    // parent while attaching is left to the next step. Attaching here would make inflate return
    // the parent instead of the layout root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.list_settings, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind throws, the root is already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }
}
