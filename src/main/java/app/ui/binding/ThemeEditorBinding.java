/*
 * Binds the theme editor layout: a preview image, an icon image, a grid, a swatch image, a plain
 * SeekBar and a label, under a blur constraint layout root. inflate builds the tree and calls
 * bind. bind either returns a binding with all six children set or throws NullPointerException
 * naming the first one it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.wallpaper.common.blur.OneShotBlurConstraintLayout;

public final class ThemeEditorBinding implements ViewBinding {
    @NonNull
    private final OneShotBlurConstraintLayout root;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final GridView gridView;

    @NonNull
    public final ImageView swatchImage;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextViewCustomFont labelText;

    private ThemeEditorBinding(@NonNull OneShotBlurConstraintLayout root,
            @NonNull ImageView previewImage, @NonNull ImageView iconImage,
            @NonNull GridView gridView, @NonNull ImageView swatchImage, @NonNull SeekBar seekBar,
            @NonNull TextViewCustomFont labelText) {
        this.root = root;
        this.previewImage = previewImage;
        this.iconImage = iconImage;
        this.gridView = gridView;
        this.swatchImage = swatchImage;
        this.seekBar = seekBar;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public OneShotBlurConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ThemeEditorBinding bind(@NonNull View rootView) {
        // The preview and icon images are found by the firstImage and secondImage IDs, and the
        // grid, seek bar and label by the same IDs the card picker uses; the lookups only search
        // this root's tree, so each layout resolves its own views.
        int viewId = IdRes.firstImage;
        ImageView previewImage = ViewBindings.findChildViewById(rootView, viewId);
        if (previewImage != null) {
            viewId = IdRes.secondImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, viewId);
            if (iconImage != null) {
                viewId = IdRes.grid;
                GridView gridView = ViewBindings.findChildViewById(rootView, viewId);
                if (gridView != null) {
                    viewId = IdRes.swatchImage;
                    ImageView swatchImage = ViewBindings.findChildViewById(rootView, viewId);
                    if (swatchImage != null) {
                        viewId = IdRes.seekBar;
                        // The seekBar ID is bound here as a plain SeekBar; findChildViewById's
                        // result is cast to that type on assignment, so a view of an unrelated
                        // class with that ID throws ClassCastException.
                        SeekBar seekBar = ViewBindings.findChildViewById(rootView, viewId);
                        if (seekBar != null) {
                            viewId = IdRes.label;
                            TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, viewId);
                            if (labelText != null) {
                                return new ThemeEditorBinding((OneShotBlurConstraintLayout) rootView,
                                        previewImage, iconImage, gridView, swatchImage, seekBar,
                                        labelText);
                            }
                        }
                    }
                }
            }
        }
        // viewId still holds the ID of the lookup that returned null, for example
        // IdRes.swatchImage if only the swatch is absent, and getResourceName turns it into a
        // readable name.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ThemeEditorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and then added with addView on request; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds.themeEditor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
