/*
 * Binds the loading layout, whose ConstraintLayout root holds a LoadingView and a FrameLayout
 * content area. bind looks up the two children and throws if either is missing; the inflate
 * overloads create the layout and bind it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;
import com.norravo.common.viewlib.LoadingView;

public final class LoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final FrameLayout contentFrame;

    /**
     * Same object as the private root, exposed as a public field; both are set from rootView in
     * bind.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    private LoadingBinding(@NonNull ConstraintLayout root, @NonNull LoadingView loadingView,
            @NonNull FrameLayout contentFrame, @NonNull ConstraintLayout rootLayout) {
        this.root = root;
        this.loadingView = loadingView;
        this.contentFrame = contentFrame;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LoadingBinding bind(@NonNull View rootView) {
        // The loading view is found first and the content frame second; viewId tracks the current
        // lookup so the error names whichever one is missing.
        int viewId = IdRes.loading;
        LoadingView loadingView = ViewBindings.findChildViewById(rootView, viewId);
        if (loadingView != null) {
            viewId = IdRes.contentFrame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, viewId);
            if (contentFrame != null) {
                // The root needs no lookup, only a cast; a root of another class throws
                // ClassCastException here.
                ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                return new LoadingBinding((ConstraintLayout) rootView, loadingView, contentFrame,
                        rootLayout);
            }
        }
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached tree: with no parent, the root gets no layout params from a
        // parent, and the caller must add it to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
