/*
 * Binds the tabs layout: a tab row with its title, a horizontal scroll view flanked by two images,
 * a footer text, an item list and a bottom text, all under a blur constraint layout root. inflate
 * creates the tree and hands it to bind, which checks all eight children in a fixed order and
 * throws on the first one missing. The resulting binding holds only non-null views, and getView
 * returns the same root as getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.wallpaper.common.blur.OneShotBlurConstraintLayout;

public final class TabsBinding implements ViewBinding {
    @NonNull
    private final OneShotBlurConstraintLayout root;

    @NonNull
    public final LinearLayout tabLayout;

    @NonNull
    public final TextViewCustomFont tabTitle;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final ImageView imageLeft;

    @NonNull
    public final ImageView imageRight;

    @NonNull
    public final TextViewCustomFont footerText;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final TextViewCustomFont bottomText;

    private TabsBinding(@NonNull OneShotBlurConstraintLayout root,
            @NonNull LinearLayout tabLayout, @NonNull TextViewCustomFont tabTitle,
            @NonNull HorizontalScrollView scrollView, @NonNull ImageView imageLeft,
            @NonNull ImageView imageRight, @NonNull TextViewCustomFont footerText,
            @NonNull RecyclerView listView, @NonNull TextViewCustomFont bottomText) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.tabTitle = tabTitle;
        this.scrollView = scrollView;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.footerText = footerText;
        this.listView = listView;
        this.bottomText = bottomText;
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
    public static TabsBinding bind(@NonNull View rootView) {
        // Each step assigns viewId before its lookup and only nests deeper on success, so
        // whichever lookup fails leaves its own ID in viewId; for instance, a missing bottom text
        // leaves IdRes.bottomText for the message.
        int viewId = IdRes.tabLayout;
        LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (tabLayout != null) {
            viewId = IdRes.tabTitle;
            TextViewCustomFont tabTitle = ViewBindings.findChildViewById(rootView, viewId);
            if (tabTitle != null) {
                viewId = IdRes.scrollView;
                HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, viewId);
                if (scrollView != null) {
                    // The left image is found by the firstImage ID, which the card picker and
                    // theme editor layouts also use; since the search is limited to rootView's
                    // tree, shared IDs across layouts do not interfere.
                    viewId = IdRes.firstImage;
                    ImageView imageLeft = ViewBindings.findChildViewById(rootView, viewId);
                    if (imageLeft != null) {
                        viewId = IdRes.rightImage;
                        ImageView imageRight = ViewBindings.findChildViewById(rootView, viewId);
                        if (imageRight != null) {
                            viewId = IdRes.footerText;
                            TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, viewId);
                            if (footerText != null) {
                                viewId = IdRes.itemList;
                                RecyclerView listView = ViewBindings.findChildViewById(rootView, viewId);
                                if (listView != null) {
                                    viewId = IdRes.bottomText;
                                    TextViewCustomFont bottomText = ViewBindings.findChildViewById(rootView, viewId);
                                    if (bottomText != null) {
                                        // Reached only after every lookup succeeded; the root is
                                        // cast, not searched for, so a root of the wrong class
                                        // throws ClassCastException.
                                        return new TabsBinding((OneShotBlurConstraintLayout) rootView,
                                                tabLayout, tabTitle, scrollView, imageLeft,
                                                imageRight, footerText, listView, bottomText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; the message carries the resource
        // name of that ID.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static TabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed to inflate only for its layout params; attachment happens through
        // addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.tabs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
