/*
 * Gives typed access to an ad layout whose ConstraintLayout root holds two FrameLayouts and a
 * title text view. The one-argument inflate passes no parent and no attaching to the
 * three-argument form. That form inflates the layout, adds it to the parent if asked, then calls
 * bind. bind resolves firstFrame, secondFrame and titleView in order. The first missing view stops
 * the lookup and throws NullPointerException with its resource name. b returns the
 * ConstraintLayout root.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;

import res.Ids;
import res.LayoutIds;

public final class ConstraintAdBinding implements y0.a_2 {
    @NonNull
    public final FrameLayout firstFrame;
    @NonNull
    public final FrameLayout secondFrame;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextViewCustomFont titleView;

    private ConstraintAdBinding(
            @NonNull ConstraintLayout root,
            @NonNull FrameLayout firstFrame,
            @NonNull FrameLayout secondFrame,
            @NonNull TextViewCustomFont titleView
    ) {
        this.rootView = root;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.titleView = titleView;
    }

    @NonNull
    public static ConstraintAdBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the message names the view that was not found.
        // For example, if only titleView is missing, it reports Ids.titleView.
        int id = Ids.firstFrame;
        FrameLayout firstFrame = (FrameLayout) y0.b_2.a(rootView, id);
        if (firstFrame != null) {
            FrameLayout secondFrame = (FrameLayout) y0.b_2.a(rootView, id = Ids.secondFrame);
            if (secondFrame != null) {
                TextViewCustomFont titleView = (TextViewCustomFont) y0.b_2.a(rootView, id = Ids.titleView);
                if (titleView != null) {
                    // The root must be a ConstraintLayout; any other root type throws
                    // ClassCastException.
                    return new ConstraintAdBinding((ConstraintLayout) rootView, firstFrame, secondFrame, titleView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ConstraintAdBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflated root gets no layout params from a parent, and it is never
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintAdBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent supplies layout params while attach stays false; attaching is done manually
        // below.
        View root = inflater.inflate(LayoutIds.constraintAd, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout b() {
        return this.rootView;
    }
}
