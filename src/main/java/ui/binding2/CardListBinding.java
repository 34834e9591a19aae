/*
 * Gives typed access to a card layout made of a CardView, a title text view and a list
 * RecyclerView. inflate builds the layout, attaches it by hand if asked, then calls bind. bind
 * resolves card, title and list in that order and stops at the first missing view. It throws
 * NullPointerException with that view's resource name. b exposes the root FrameLayout.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.viewlib.TextViewCustomFont;

import res.Ids;
import res.LayoutIds;

public final class CardListBinding implements y0.a_2 {
    @NonNull
    public final CardView card;
    @NonNull
    public final RecyclerView list;
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextViewCustomFont title;

    private CardListBinding(
            @NonNull FrameLayout root,
            @NonNull CardView card,
            @NonNull TextViewCustomFont title,
            @NonNull RecyclerView list
    ) {
        this.rootView = root;
        this.card = card;
        this.title = title;
        this.list = list;
    }

    @NonNull
    public static CardListBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so the error message names the view that failed. For
        // example, a missing list after card and title are found reports Ids.list.
        int id = Ids.card;
        CardView card = (CardView) y0.b_2.a(rootView, id);
        if (card != null) {
            TextViewCustomFont title = (TextViewCustomFont) y0.b_2.a(rootView, id = Ids.title);
            if (title != null) {
                RecyclerView list = (RecyclerView) y0.b_2.a(rootView, id = Ids.list);
                if (list != null) {
                    // The root must be a FrameLayout; any other type fails the cast with
                    // ClassCastException.
                    return new CardListBinding((FrameLayout) rootView, card, title, list);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static CardListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflation takes the parent for layout params without attaching, so attaching happens
        // only in the step below.
        View root = inflater.inflate(LayoutIds.cardList, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout b() {
        return this.rootView;
    }
}
