/*
 * Binds the progress list layout, a blur constraint layout root with a RecyclerView and a
 * ProgressBar. inflate builds the view tree and passes it to bind, which returns a binding only
 * when both children are found and otherwise throws NullPointerException naming the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;
import com.norravo.wallpaper.common.blur.OneShotBlurConstraintLayout;

public final class ProgressListBinding implements ViewBinding {
    @NonNull
    private final OneShotBlurConstraintLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;

    private ProgressListBinding(@NonNull OneShotBlurConstraintLayout root,
            @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressBar) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public OneShotBlurConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProgressListBinding bind(@NonNull View rootView) {
        // The list is looked up before the progress bar; if the list is missing, the bar is never
        // searched for and viewId still holds contentList.
        int viewId = IdRes.contentList;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, viewId);
        if (recyclerView != null) {
            // The progress bar uses the loading ID, which the loading layout also uses for its
            // LoadingView; lookups only search inside rootView, so the two layouts do not clash.
            viewId = IdRes.loading;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, viewId);
            if (progressBar != null) {
                return new ProgressListBinding((OneShotBlurConstraintLayout) rootView, recyclerView,
                        progressBar);
            }
        }
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ProgressListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.progressList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
