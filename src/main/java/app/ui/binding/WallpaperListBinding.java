/*
 * Binds the wallpaper list layout, a blur constraint layout root holding an image, a RecyclerView
 * and a title text. inflate builds the tree from the wallpaperList layout and passes it to bind,
 * which resolves the three children in order and builds the binding only if all of them are
 * present.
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
import com.norravo.wallpaper.common.blur.OneShotBlurConstraintLayout;

public final class WallpaperListBinding implements ViewBinding {
    @NonNull
    private final OneShotBlurConstraintLayout root;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextViewCustomFont titleText;

    private WallpaperListBinding(@NonNull OneShotBlurConstraintLayout root,
            @NonNull ImageView imageView, @NonNull RecyclerView recyclerView,
            @NonNull TextViewCustomFont titleText) {
        this.root = root;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public OneShotBlurConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static WallpaperListBinding bind(@NonNull View rootView) {
        // The order is image, list, title; viewId is updated before each lookup, so if the list is
        // missing, the exception names IdRes.list and the title is never searched for.
        int viewId = IdRes.image;
        ImageView imageView = ViewBindings.findChildViewById(rootView, viewId);
        if (imageView != null) {
            viewId = IdRes.list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, viewId);
            if (recyclerView != null) {
                viewId = IdRes.title;
                TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, viewId);
                if (titleText != null) {
                    // The lookups above do not check the root's class; a root of another class
                    // throws ClassCastException here instead of the missing-view error.
                    return new WallpaperListBinding((OneShotBlurConstraintLayout) rootView,
                            imageView, recyclerView, titleText);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static WallpaperListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that bind receives the inflated root rather than
        // the parent; attaching is done afterwards with addView.
        View root = inflater.inflate(LayoutIds.wallpaperList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
