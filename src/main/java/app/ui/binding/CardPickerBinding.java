/*
 * Holds typed references to the views of the card picker layout: two card-and-image pairs, a grid,
 * a color seek bar and a label, all under a blur constraint layout root. Callers either create the
 * layout through inflate, which hands the new tree to bind, or call bind on a tree they already
 * have. bind looks up each child by ID and either returns a complete binding or throws, so a
 * binding object never holds a null view. The fields are final and are set once in the private
 * constructor, which only bind calls.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.wallpaper.common.blur.OneShotBlurConstraintLayout;
import com.norravo.wallpaper.view.CustomColorSeekBar;

public final class CardPickerBinding implements ViewBinding {
    /**
     * The root is the inflated layout view itself, not one of its children; it is kept private and
     * exposed through getRoot.
     */
    @NonNull
    private final OneShotBlurConstraintLayout root;

    @NonNull
    public final CardView firstCard;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final CardView secondCard;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final GridView gridView;

    @NonNull
    public final CustomColorSeekBar colorSeekBar;

    @NonNull
    public final TextViewCustomFont labelText;

    private CardPickerBinding(@NonNull OneShotBlurConstraintLayout root,
            @NonNull CardView firstCard, @NonNull ImageView firstImage,
            @NonNull CardView secondCard, @NonNull ImageView secondImage,
            @NonNull GridView gridView, @NonNull CustomColorSeekBar colorSeekBar,
            @NonNull TextViewCustomFont labelText) {
        this.root = root;
        this.firstCard = firstCard;
        this.firstImage = firstImage;
        this.secondCard = secondCard;
        this.secondImage = secondImage;
        this.gridView = gridView;
        this.colorSeekBar = colorSeekBar;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public OneShotBlurConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardPickerBinding bind(@NonNull View rootView) {
        // Children are looked up one at a time in a fixed order, and viewId is overwritten before
        // each lookup, so when a lookup returns null the variable still holds the ID that failed.
        // For example, if the grid is missing, viewId equals IdRes.grid when control falls through
        // to the error.
        int viewId = IdRes.firstCard;
        CardView firstCard = ViewBindings.findChildViewById(rootView, viewId);
        if (firstCard != null) {
            viewId = IdRes.firstImage;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, viewId);
            if (firstImage != null) {
                viewId = IdRes.secondCard;
                CardView secondCard = ViewBindings.findChildViewById(rootView, viewId);
                if (secondCard != null) {
                    viewId = IdRes.secondImage;
                    ImageView secondImage = ViewBindings.findChildViewById(rootView, viewId);
                    if (secondImage != null) {
                        viewId = IdRes.grid;
                        GridView gridView = ViewBindings.findChildViewById(rootView, viewId);
                        if (gridView != null) {
                            viewId = IdRes.seekBar;
                            CustomColorSeekBar colorSeekBar = ViewBindings.findChildViewById(rootView, viewId);
                            if (colorSeekBar != null) {
                                viewId = IdRes.label;
                                TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, viewId);
                                if (labelText != null) {
                                    // The root is cast rather than looked up; if the layout's top
                                    // view is not a OneShotBlurConstraintLayout this throws
                                    // ClassCastException instead of the missing-view error.
                                    return new CardPickerBinding((OneShotBlurConstraintLayout) rootView,
                                            firstCard, firstImage, secondCard, secondImage,
                                            gridView, colorSeekBar, labelText);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static CardPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachToRoot false and added by hand; parent is still passed
        // so its layout params are applied. If attachToParent is true, parent must not be null.
        View root = inflater.inflate(LayoutIds.cardPicker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
