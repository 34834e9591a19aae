/*
 * Binds the font settings layout: two recycler lists, an image, a color seek bar, a font weight
 * seek bar and a title, under a blur constraint layout root. inflate creates the tree from the
 * fontSettings layout and passes it to bind, and bind can also be used on its own on an existing
 * tree. bind resolves every child by ID before building the object, so each public field is
 * non-null once a binding exists, and getRoot and getView return the same root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.wallpaper.common.CustomSeekBarFontWeight;
import com.norravo.wallpaper.common.blur.OneShotBlurConstraintLayout;
import com.norravo.wallpaper.view.CustomColorSeekBar;

public final class FontSettingsBinding implements ViewBinding {
    @NonNull
    private final OneShotBlurConstraintLayout root;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RecyclerView secondListView;

    @NonNull
    public final CustomColorSeekBar colorSeekBar;

    @NonNull
    public final CustomSeekBarFontWeight fontWeightSeekBar;

    @NonNull
    public final TextViewCustomFont titleText;

    private FontSettingsBinding(@NonNull OneShotBlurConstraintLayout root,
            @NonNull RecyclerView listView, @NonNull ImageView imageView,
            @NonNull RecyclerView secondListView, @NonNull CustomColorSeekBar colorSeekBar,
            @NonNull CustomSeekBarFontWeight fontWeightSeekBar,
            @NonNull TextViewCustomFont titleText) {
        this.root = root;
        this.listView = listView;
        this.imageView = imageView;
        this.secondListView = secondListView;
        this.colorSeekBar = colorSeekBar;
        this.fontWeightSeekBar = fontWeightSeekBar;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public OneShotBlurConstraintLayout getRoot() {
        return root;
    }

    /** getRoot under the name the panels use. */
    @NonNull
    public OneShotBlurConstraintLayout getView() {
        return root;
    }

    @NonNull
    public static FontSettingsBinding bind(@NonNull View rootView) {
        // Lookups run in the order fontList, image, secondList, colorSeekBar, fontWeightSeekBar,
        // title; the first missing view stops the chain, and viewId is left on that ID for the
        // message below.
        int viewId = IdRes.fontList;
        // findChildViewById searches the children of rootView, not rootView itself, and its result
        // is cast to the declared type, so a view with the right ID but the wrong class throws
        // ClassCastException rather than returning null.
        RecyclerView listView = ViewBindings.findChildViewById(rootView, viewId);
        if (listView != null) {
            viewId = IdRes.image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, viewId);
            if (imageView != null) {
                viewId = IdRes.secondList;
                RecyclerView secondListView = ViewBindings.findChildViewById(rootView, viewId);
                if (secondListView != null) {
                    viewId = IdRes.colorSeekBar;
                    CustomColorSeekBar colorSeekBar = ViewBindings.findChildViewById(rootView, viewId);
                    if (colorSeekBar != null) {
                        viewId = IdRes.fontWeightSeekBar;
                        CustomSeekBarFontWeight fontWeightSeekBar = ViewBindings.findChildViewById(rootView, viewId);
                        if (fontWeightSeekBar != null) {
                            viewId = IdRes.title;
                            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, viewId);
                            if (titleText != null) {
                                return new FontSettingsBinding((OneShotBlurConstraintLayout) rootView,
                                        listView, imageView, secondListView, colorSeekBar,
                                        fontWeightSeekBar, titleText);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so a missing
        // title gives a message ending in the title ID's entry name.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static FontSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated without attaching, then attached with addView only when asked; a null
        // parent with attachToParent true fails at addView.
        View root = inflater.inflate(LayoutIds.fontSettings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
