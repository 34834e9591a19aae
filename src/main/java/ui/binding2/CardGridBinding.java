/*
 * Gives typed access to a card layout made of a CardView, a title text view and a grid
 * RecyclerView, stored as fields. inflate builds the layout and then calls bind. bind looks up the
 * children by id in the order card, title, grid. The first one not found stops the lookup and
 * throws NullPointerException naming that view's resource. b returns the root FrameLayout.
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

public final class CardGridBinding implements y0.a_2 {
    @NonNull
    public final CardView card;
    @NonNull
    public final RecyclerView grid;
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextViewCustomFont title;

    private CardGridBinding(
            @NonNull FrameLayout root,
            @NonNull CardView card,
            @NonNull TextViewCustomFont title,
            @NonNull RecyclerView grid
    ) {
        this.rootView = root;
        this.card = card;
        this.title = title;
        this.grid = grid;
    }

    @NonNull
    public static CardGridBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that on failure it names the view that was
        // missing. For example, if card and title are found but grid is not, the message uses
        // Ids.grid.
        int id = Ids.card;
        CardView card = (CardView) y0.b_2.a(rootView, id);
        if (card != null) {
            TextViewCustomFont title = (TextViewCustomFont) y0.b_2.a(rootView, id = Ids.title);
            if (title != null) {
                RecyclerView grid = (RecyclerView) y0.b_2.a(rootView, id = Ids.grid);
                if (grid != null) {
                    // The cast requires the root to be a FrameLayout; any other root type throws
                    // ClassCastException.
                    return new CardGridBinding((FrameLayout) rootView, card, title, grid);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static CardGridBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is passed so inflation can use its layout params, but attach is false; adding
        // is done by hand below.
        View root = inflater.inflate(LayoutIds.cardGrid, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent throws NullPointerException here.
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
