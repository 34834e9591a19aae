/*
 * Shows a vertical list of banner rows. Each row is inflated from a configurable item layout and
 * filled with a title and a Glide-loaded image, and a tap on a row either launches an app package
 * or hands it to a click handler. The layout and view ids come from XML attributes at
 * construction, with library defaults for any that are missing. setItems or setItemsFromJson
 * rebuild the rows. The click callback is read at tap time, so setItemCallback can be called
 * before or after the items are set.
 */
package com.calranix.banner.views;

import banner.BannerDefaultIds;
import banner.BannerDefaults;
import banner.BannerStyleable;
import click.BannerClickHandler;
import analytics.BannerAnalytics;
import model.BannerItem;
import com.google.gson.reflect.TypeToken;
import app.util.packages.PackageCallback;
import app.util.packages.PackageUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CustomBanner extends LinearLayout {

    /**
     * Resource ids are resolved once in the constructor, and every row that setItems inflates is
     * looked up with them. The item layout therefore needs views with the title and image ids, and
     * also the divider id when hideLastDivider is set.
     */
    private int itemLayoutId;
    private int imageViewId;
    private int titleViewId;
    private int dividerViewId;
    private boolean hideLastDivider = false;
    private PackageCallback itemCallback;

    public CustomBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * An attribute falls back to its default when it is absent, and also when it is present
     * without a resource, because getResourceId receives the same default as the else branch. A
     * null AttributeSet takes every default.
     */
    private void readAttributes(@NonNull Context context, AttributeSet attrs) {
        if (attrs != null) {

            TypedArray a = context.obtainStyledAttributes(attrs, BannerStyleable.customBanner);

            if (a.hasValue(BannerStyleable.customBannerItemLayout)) {
                itemLayoutId = a.getResourceId(BannerStyleable.customBannerItemLayout, BannerDefaultIds.bannerItemLayout);
            } else {
                itemLayoutId = BannerDefaultIds.bannerItemLayout;
            }

            if (a.hasValue(BannerStyleable.customBannerImageId)) {
                imageViewId = a.getResourceId(BannerStyleable.customBannerImageId, BannerDefaults.bannerImage);
            } else {
                imageViewId = BannerDefaults.bannerImage;
            }

            if (a.hasValue(BannerStyleable.customBannerTitleId)) {
                titleViewId = a.getResourceId(BannerStyleable.customBannerTitleId, BannerDefaults.bannerTitle);
            } else {
                titleViewId = BannerDefaults.bannerTitle;
            }

            if (a.hasValue(BannerStyleable.customBannerDividerId)) {
                dividerViewId = a.getResourceId(BannerStyleable.customBannerDividerId, BannerDefaults.bannerDivider);
            } else {
                dividerViewId = BannerDefaults.bannerDivider;
            }

            if (a.hasValue(BannerStyleable.customBannerHideLastDivider)) {
                hideLastDivider = a.getBoolean(BannerStyleable.customBannerHideLastDivider, false);
            } else {
                hideLastDivider = false;
            }

            a.recycle();
        } else {
            itemLayoutId = BannerDefaultIds.bannerItemLayout;
            imageViewId = BannerDefaults.bannerImage;
            titleViewId = BannerDefaults.bannerTitle;
            dividerViewId = BannerDefaults.bannerDivider;
            hideLastDivider = false;
        }

        // Orientation is forced to vertical after the attributes are read, so rows stack top to
        // bottom even if XML set another orientation.
        setOrientation(VERTICAL);
    }

    /**
     * An item with an empty package name is ignored and not logged. Otherwise the tap is logged
     * first. An installed package is then opened through PackageUtils, and a missing one goes to a
     * new BannerClickHandler, followed by onPackageMissing when a callback is set.
     */
    private void handleItemClick(BannerItem e, View v) {
        if (TextUtils.isEmpty(e.packageName)) {
            return;
        }
        BannerAnalytics.logEvent(getContext(), "banner_click", e.packageName);
        if (PackageUtils.isInstalled(getContext(), e.packageName)) {
            PackageUtils.openStoreOrLaunch(getContext(), e.packageName);
        } else {
            BannerClickHandler handler = new BannerClickHandler(getContext());
            handler.handleClick(e, itemCallback);
            if (itemCallback != null) itemCallback.onPackageMissing(e.packageName);
        }
    }

    public void setItems(ArrayList<BannerItem> items) {
        // Existing rows are removed before the null or empty check, so passing null or an empty
        // list clears the banner.
        removeAllViews();
        if (items == null || items.isEmpty()) return;
        // v ends as the last row actually added, which is where the divider gets hidden. If every
        // item is skipped, v stays null and nothing is hidden.
        View v = null;
        for (BannerItem e : items) {
            // An item missing its image URL, title or package name gets no row; for example, three
            // items where the second has no title give two rows.
            if (e == null || e.imageUrl == null || e.title == null || e.packageName == null) {
                continue;
            }
            v = LayoutInflater.from(getContext()).inflate(itemLayoutId, this, false);
            TextView textView = v.findViewById(titleViewId);
            ImageView view = v.findViewById(imageViewId);
            textView.setText(e.title);
            Glide.with(getContext())
              .load(e.imageUrl)
              .into(view);

            // The lambda captures this iteration's item, so each row passes its own BannerItem to
            // handleItemClick.
            v.setOnClickListener(view1 -> handleItemClick(e, view1));
            addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        // Only the final row loses its divider; earlier rows keep theirs.
        if (hideLastDivider && v != null) {
            View divider = v.findViewById(dividerViewId);
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * The anonymous TypeToken subclass keeps the ArrayList<BannerItem> generic type for Gson. Null
     * or empty JSON yields null, which setItems treats as a clear. Malformed JSON makes Gson throw
     * before any view is removed.
     */
    public void setItemsFromJson(String json) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<BannerItem>>() {
        }.getType();
        ArrayList<BannerItem> items = gson.fromJson(json, type);
        setItems(items);
    }

    /**
     * The callback is stored and read only when a row is tapped, so replacing it also affects
     * later taps on rows already shown.
     */
    public void setItemCallback(PackageCallback callback) {
        this.itemCallback = callback;
    }
}
