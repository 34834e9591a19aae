/*
 * A base screen that lists language entries and hands the chosen one to onItemClick. Subclasses
 * supply the list and the current entry, and onCreate reads both while building the adapter. How a
 * tap is treated depends on titleVisible, which can change at any time. When it is true, the tap
 * only records selectedItem, and the confirm button delivers it. When it is false, the tap is
 * delivered right away. Every method that touches the views needs the binding, which onCreate
 * sets. The root view's padding follows the system bars through an insets listener.
 */
package com.norravo.common.osview.language;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import res.IndexedBitmapFactory;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import databinding.LanguageBinding;

import languages.LanguageAdapter;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

import kotlin.Unit;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.functions.Function1;

public abstract class LanguageActivity extends AppCompatActivity {
    private LanguageAdapter adapter;
    private LanguageBinding binding;
    /**
     * Null until an entry is tapped while the title is visible. A confirm press before that does
     * nothing.
     */
    private LanguageEntry selectedItem;

    /**
     * Defaults to true, so taps wait for confirmation unless setTitleVisible(false) is called.
     */
    private boolean titleVisible = true;

    private final void bindClickListeners() {
        LanguageBinding languageBinding = this.binding;
        if (languageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            languageBinding = null;
        }
        languageBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // Closes the screen without delivering any entry.
                LanguageActivity.this.finish();
            }
        });
        languageBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                LanguageEntry languageItem;
                languageItem = LanguageActivity.this.selectedItem;
                if (languageItem != null) {
                    LanguageActivity.this.onItemClick(languageItem);
                }
            }
        });
    }

    // Pads the root view by the system bar and cutout insets, plus extra space at the top.
    private static final WindowInsetsCompat applyWindowInsets(LanguageActivity activity, View view, WindowInsetsCompat insets) {
        Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        view.setPadding(systemInsets.left, systemInsets.top + activity.getResources().getDimensionPixelSize(IndexedBitmapFactory.headerTopPadding), systemInsets.right, systemInsets.bottom);
        // Returning CONSUMED stops these insets from reaching child views, so only the root is
        // padded.
        return WindowInsetsCompat.CONSUMED;
    }

    private final void setupItemList(ArrayList<LanguageEntry> arrayList) {
        final class ItemSelectListener extends Lambda implements Function1 {
            ItemSelectListener() {
                super(1);
            }

            public final void onItemPicked(LanguageEntry languageItem) {
                Intrinsics.checkNotNullParameter(languageItem, "it");
                // The flag is read on every tap, so setTitleVisible changes the behaviour without
                // rebuilding the adapter.
                if (LanguageActivity.this.titleVisible) {
                    LanguageActivity.this.selectedItem = languageItem;
                } else {
                    LanguageActivity.this.onItemClick(languageItem);
                }
            }

            @Override
            public Object invoke(Object obj) {
                onItemPicked((LanguageEntry) obj);
                return Unit.INSTANCE;
            }
        }

        this.adapter = new LanguageAdapter(new ItemSelectListener());
        // getCurrentItem is passed along with the list so the adapter can tell which entry is
        // current.
        this.adapter.setItems(arrayList, getCurrentItem());
        LanguageBinding languageBinding = this.binding;
        if (languageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            languageBinding = null;
        }
        languageBinding.languageList.setAdapter(this.adapter);
    }

    public abstract LanguageEntry getCurrentItem();

    public abstract ArrayList<LanguageEntry> getItemList();

    /**
     * The default only writes a debug log. Subclasses override it to act on the chosen entry.
     */
    public void onItemClick(LanguageEntry languageItem) {
        Intrinsics.checkNotNullParameter(languageItem, "item");
        Log.d("TAG111", "onItemClick: ");
    }

    /**
     * Needs the binding set in onCreate; calling this earlier throws. Visibility 4 is INVISIBLE,
     * which keeps the layout space. The visible branch shows the confirm button and icon again;
     * neither branch brings back a hidden back button.
     */
    public void setTitleVisible(boolean visible) {
        // The flag is set before the binding is checked, so it is stored even if the check then
        // throws.
        this.titleVisible = visible;
        if (visible) {
            LanguageBinding languageBinding = this.binding;
            if (languageBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                languageBinding = null;
            }
            languageBinding.backButton.setVisibility(4);
            languageBinding.confirmButton.setVisibility(0);
            languageBinding.confirmIcon.setVisibility(0);
        } else {
            LanguageBinding languageBinding2 = this.binding;
            if (languageBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                languageBinding2 = null;
            }
            languageBinding2.confirmButton.setVisibility(4);
            LanguageBinding languageBinding3 = this.binding;
            if (languageBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                languageBinding3 = null;
            }
            languageBinding3.confirmIcon.setVisibility(4);
        }
    }

    public void showTitle(String title, float textSize, int fontRes, int extra) {
        Intrinsics.checkNotNullParameter(title, "title");
        LanguageBinding languageBinding = this.binding;
        if (languageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            languageBinding = null;
        }
        AppCompatTextView appCompatTextView = languageBinding.titleText;
        appCompatTextView.setText(title);
        appCompatTextView.setTextSize(textSize);
        // fontRes must be a font resource id. It is resolved against the title view's context.
        Typeface typeface = ResourcesCompat.getFont(appCompatTextView.getContext(), fontRes);
        appCompatTextView.setTypeface(typeface);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LanguageBinding inflated = LanguageBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
        // The binding is stored before any other setup, because the later steps read this.binding.
        this.binding = inflated;
        LanguageBinding languageBinding = null;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            inflated = null;
        }
        setContentView(inflated.getRoot());
        LanguageBinding languageBinding2 = this.binding;
        if (languageBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
        } else {
            languageBinding = languageBinding2;
        }
        ViewCompat.setOnApplyWindowInsetsListener(languageBinding.getRoot(), new OnApplyWindowInsetsListener() {
            @Override
            public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
                WindowInsetsCompat applyWindowInsets;
                applyWindowInsets = LanguageActivity.applyWindowInsets(LanguageActivity.this, view, windowInsetsCompat);
                return applyWindowInsets;
            }
        });
        // Both abstract getters are called here, after super.onCreate. A subclass has to be able
        // to answer them at this point.
        setupItemList(getItemList());
        // The listeners are bound after the list is set up, so the confirm button exists alongside
        // an adapter that can fill selectedItem.
        bindClickListeners();
    }
}
