/*
 * Lets the user build a new lock-screen setup or edit a saved one. A background thread fetches a
 * JSON wallpaper list, groups it into categories and hands it to the main thread for the
 * RecyclerView. Choosing a wallpaper or picking an image loads a screen-sized bitmap into a
 * preview overlay. The clock, style and widget panels are dialogs that report choices back through
 * listener methods; these write into the shared LockConfig and refresh the ClockWidget or
 * WidgetContainer. Widgets are stored as "type|size" tags whose sizes share four columns.
 * Confirming either saves an edited config straight to the database or writes the new bitmap
 * through SaveWallpaperTask, then resets the editor to a fresh config.
 */
package com.alretra.lockscreen.screens;

import adapters.WallpaperCategoryAdapter;

import adscallback.AdCallback;

import adsmanager.AdManager;

import adsmodel.InterstitialAdHolder;

import analytics.AnalyticsLogger;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;
import base.SaveCallback;

import com.ads.control.ads.bannerAds.BannerAdsView;
import com.alretra.lockscreen.PanelCallback;
import com.alretra.lockscreen.R;
import com.alretra.lockscreen.RemoteConfig;
import com.alretra.lockscreen.common.ClockWidget;
import com.alretra.lockscreen.database.LockscreenDatabase;
import com.alretra.lockscreen.screens.views.WidgetContainer;
import com.alretra.lockscreen.services.ServiceControl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import customize.ClockPanel;
import customize.StylePanel;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.LockConfig;
import model.WallpaperCategory;
import model.WallpaperItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tasks.HttpHandler;
import tasks.SaveWallpaperTask;

import ui.ColorPalette;
import ui.OnWallpaperClickListener;
import ui.OnWidgetSelectListener;
import ui.WallpaperSavedDialog;
import ui.WidgetFactory;

import utils.Utils;

import widget.WidgetItemView;
import widget.WidgetPanel;

public class WallpaperActivity extends BaseActivity
        implements PanelCallback, View.OnClickListener, OnWallpaperClickListener,
        ClockWidget.IClockWidgetView, ClockPanel.OnClockSettingListener, OnWidgetSelectListener,
        ColorPalette.OnColorClickListener {
    private final String logTag = WallpaperActivity.class.getSimpleName();
    /**
     * editMode is set to 1 again by resetEditor after every confirm or back, so a later confirm on
     * the same screen builds a new config instead of overwriting lockId.
     */
    private int editMode, lockId;
    /**
     * Config being edited; panel callbacks change it in place, restoreWidgets reads its widget
     * tags, and resetEditor replaces it with a blank instance.
     */
    private LockConfig lockConfig;
    private ConstraintLayout previewLayout;
    private RecyclerView recyclerView;
    private WallpaperCategoryAdapter adapter;
    private ImageView previewImage;
    private BannerAdsView bannerAdView;
    private ClockWidget clockWidget;
    private WidgetContainer widgetContainer;
    /**
     * Filled only by loadWallpaperList on its background thread and read on the main thread after
     * uiHandler receives its message.
     */
    private ArrayList<WallpaperCategory> categories = new ArrayList<>();
    /**
     * Last bitmap loaded from a wallpaper item or a picked image; in mode 1 confirm saves only
     * when it is non-null, and a successful save sets it back to null.
     */
    private Bitmap previewBitmap;
    private boolean isPickingImage = false;
    private DisplayMetrics displayMetrics;
    private ArrayList<String> widgetTags = new ArrayList<>();
    /**
     * Starts true, is cleared at the end of onCreate and in onResume, and is set in onPause;
     * runWhenResumed uses it to hold back save results until the screen is in front.
     */
    private boolean isPaused = true;
    /**
     * Save callbacks queued while paused; onResume runs them in insertion order and then empties
     * the list.
     */
    private final ArrayList<Runnable> pendingRunnables = new ArrayList<>();
    private InterstitialAdHolder interstitialAd;
    /**
     * Runs on the main looper and ignores the message contents: any message builds a fresh adapter
     * over categories and hides the loading view. loadWallpaperList sends it once the fetch ends,
     * whether or not parsing succeeded.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            Log.i(logTag, "load wallpaper done " + categories.size());
            if (recyclerView != null) {
                adapter = new WallpaperCategoryAdapter(categories, WallpaperActivity.this);
                recyclerView.setAdapter(adapter);
                showLoading(false);
            }
            return false;
        }
    });
    /**
     * Set when a panel opens and cleared by onPanelDismissed; each show method returns early while
     * it is true, so a second tap cannot stack another panel.
     */
    private boolean isPanelShowing;

    /**
     * Adds up the size part of every "type|size" tag and checks that the extra width still fits in
     * four columns. Example: tags "0|2" and "3|1" total 3, so a size-1 widget is allowed (4) and a
     * size-2 widget is rejected (5). Every tag must have an integer after '|', or split/parseInt
     * throws.
     */
    boolean hasWidgetSpace(List<String> tags, int newType) {
        int total = 0;
        for (String tag : tags) {
            String[] parts = tag.split("\\|");
            total += Integer.parseInt(parts[1]);
        }

        int maxCols = 4;

        return total + newType <= maxCols;
    }

    /**
     * Type 0 triggers a calendar permission request without waiting for the answer, and the widget
     * is added either way. A full row shows a toast. Otherwise the tag is appended and only the
     * new view is added, so the rest of the container is not rebuilt.
     */
    @Override
    public void onWidgetSelected(int type, int size) {
        // widget type 0 needs calendar access
        if (type == 0) {
            if (!Utils.hasCalendarPermission(this)) {
                Utils.requestPermissions(
                        this,
                        new String[]{Manifest.permission.READ_CALENDAR},
                        0);
            }
        }

        // The list is changed and then passed back through setWidgets, so the config holds the new
        // tag whether or not getWidgets returns its own list.
        List<String> tags = lockConfig.getWidgets();

        if (!hasWidgetSpace(tags, size)) {
            Toast.makeText(this, getString(R.string.toast_widget_item_full), Toast.LENGTH_LONG).show();
            return;
        }
        // The tag format must match what hasWidgetSpace and restoreWidgets parse and what onClick
        // compares against. Equal tags may appear more than once.
        String tag = type + "|" + size;
        tags.add(tag);
        lockConfig.setWidgets(tags);
        // update n add new view
        addWidgetView(type, size, tag);
    }

    @Override
    public void onStyleClick() {
        // Hides the banner so the panel is not covered; the style panel (id 2) opens once the
        // permission check reports.
        hideBannerAd();
        checkPermission(2);
    }

    @Override
    public void onPickImage() {
        // onActivityResult handles the chosen image under request code 5; if no activity can open
        // documents, a toast is shown instead of a crash.
        if (isPickingImage) return;
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, 5);
        } catch (Throwable e) {
            Toast.makeText(this, "Activity not found!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPanelDismissed() {
        isPanelShowing = false;
    }

    @Override
    public void onClockClick() {
        hideBannerAd();
        checkPermission(1);
    }

    @Override
    public void onEditFinished() {
        // Restores the container background that showClockPanel and showStylePanel clear and
        // removes the clock highlight.
        widgetContainer.setBackgroundResource(R.drawable.bg_rounded_widget);
        clockWidget.resetHighlight();
    }

    @Override
    public void onWallpaperClick(WallpaperItem item, int position) {
        loadWallpaperPreview(item);
    }

    @Override
    public void onColorSelected(int color) {
        // The mask drops the alpha byte before formatting six hex digits, so 0xFF3366CC is stored
        // as "#3366CC" and transparency is never kept.
        String hexString = String.format("#%06X", (0xFFFFFF & color));
        lockConfig.setColor(hexString);
        clockWidget.setupColor(lockConfig);
    }

    @Override
    public void onFontSelected(int position) {
        lockConfig.setFont(position);
        clockWidget.setupFont(lockConfig);
    }

    @Override
    public void onClockStyleSelected(int position) {
        // Regular clock styles are stored from 1 up: list position 0 becomes style 1.
        lockConfig.setClockStyle(position + 1);
        clockWidget.setupStyle(lockConfig);
    }

    @Override
    public void onExtraClockStyleSelected(int position) {
        // Extra styles are stored from 7 up, so position 0 of the extra list saves style 7 and
        // does not collide with the regular range.
        lockConfig.setClockStyle(position + 7);
        clockWidget.setupStyle(lockConfig);
    }

    @Override
    public void onBackPressed() {
        // If the preview is visible, back fades it out instead of leaving the screen. The editor
        // is reset in both cases, so the next preview starts from a blank config.
        if (!hidePreviewAnimated(previewLayout)) {
            super.onBackPressed();
        }
        resetEditor();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(final View view) {
        // Widget views in the container send their clicks here. Deleting removes the first config
        // tag equal to the view's tag and then that view. Because equal tags are interchangeable,
        // both the config and the container lose one matching entry.
        if (view instanceof WidgetItemView) {

            String tag = (String) view.getTag();

            List<String> tags = lockConfig.getWidgets();
            Iterator<String> iterator = tags.iterator();
            while (iterator.hasNext()) {
                String item = iterator.next();
                if (item.equals(tag)) {
                    iterator.remove();
                    lockConfig.setWidgets(tags);
                    // delete view
                    widgetContainer.removeWidget(view);
                    break;
                }
            }

            return;
        }
        // Cancel and the toolbar back button share the same close-and-reset path as onBackPressed.
        switch (view.getId()) {
            case R.id.cancel_button:
            case R.id.action_back:
                if (!hidePreviewAnimated(previewLayout)) {
                    super.onBackPressed();
                }

                resetEditor();
                break;
            case R.id.confirm_button:
                // An edited lock is saved as it stands, keeping its stored wallpaper path, and the
                // service is sent code 4. A new lock needs previewBitmap; its loading view is
                // hidden later by the save callbacks.
                if (editMode == 2) {
                    LockscreenDatabase.instance.lockDao().save(lockConfig);
                    if (!hidePreviewAnimated(previewLayout)) {
                        super.onBackPressed();
                    }
                    resetEditor();

                    notifyService(4);
                } else {
                    showLoading(true);
                    if (previewBitmap != null) {
                        saveWallpaper(lockConfig, previewBitmap);
                        if (!hidePreviewAnimated(previewLayout)) {
                            super.onBackPressed();
                        }
                    }
                    resetEditor();
                }
                break;

            case R.id.widget_container:
                // Tapping the widget row opens the widget panel (id 3) through the permission
                // check.
                checkPermission(3);
        }
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bundle makes data.getInt throw a NullPointerException, which the catch turns
        // into new-lock mode.
        try {
            Bundle data = getIntent().getBundleExtra("lock_screen_data");
            lockId = data.getInt("lock_id");
            // 1: add new lock screen, 2: edit an existing one
            editMode = lockId == -1 ? 1 : 2;
        } catch (Exception e) {
            editMode = 1;
        }
        // In edit mode the config is read from the database synchronously on the main thread
        // before the layout is set.
        lockConfig = editMode == 1 ? new LockConfig() : LockscreenDatabase.instance.lockDao().getById(lockId);
        setContentView(R.layout.activity_wallpaper);

        AnalyticsLogger.logScreenView(this, "wallpapers_screen");

        loadInterstitialAd();

        bannerAdView = findViewById(R.id.banner_ad_view_container);
        loadBannerAd();

        previewLayout = findViewById(R.id.wallpaper_preview);
        previewImage = findViewById(R.id.previewImage);
        recyclerView = findViewById(R.id.wallpapers);
        widgetContainer = findViewById(R.id.widget_container);
        clockWidget = findViewById(R.id.clock_widget);
        clockWidget.setIClockWidgetView(this);
        findViewById(R.id.confirm_button).setOnClickListener(WallpaperActivity.this);
        findViewById(R.id.action_back).setOnClickListener(WallpaperActivity.this);
        findViewById(R.id.widget_container).setOnClickListener(WallpaperActivity.this);
        findViewById(R.id.cancel_button).setOnClickListener(WallpaperActivity.this);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        // The loading view stays up until uiHandler gets the message; the list fetch does network
        // I/O, so it runs on its own thread.
        showLoading(true);
        new Thread(this::loadWallpaperList).start();

        // System display metrics set the Glide target size, so loaded bitmaps are scaled to full
        // screen pixels.
        this.displayMetrics = Resources.getSystem().getDisplayMetrics();

        // When editing, the preview opens at once with the saved wallpaper and the banner hidden.
        if (editMode == 2) {
            hideBannerAd();
            showPresetPreview();
        }

        // Cleared here as well as in onResume, so save results are not queued while creation
        // finishes.
        isPaused = false;
        finishSetup();
    }

    private void loadBannerAd() {
        // The banner loads only when its remote flag is on and the user is not premium; a load or
        // show failure hides the view.
        if (Utils.shouldShowBanner("show_banner_on_wallpaper") && !Utils.isPremium(this)) {
            bannerAdView.c(this, "YOUR_BANNER_AD_UNIT_ID", "wallpapers_screen",
                    new AdCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError i) {
                            super.onAdFailedToLoad(i);
                            bannerAdView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdFailedToShow(AdError adError) {
                            super.onAdFailedToShow(adError);
                            bannerAdView.setVisibility(View.GONE);
                        }
                    }
            );
        } else {
            bannerAdView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // Queued save callbacks run here in insertion order, so the saved dialog appears only once
        // the activity is visible.
        if (pendingRunnables.size() <= 0) {
            return;
        }

        for (int i = 0; i < pendingRunnables.size(); i++) {
            pendingRunnables.get(i).run();
        }

        pendingRunnables.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    /**
     * Returns true and queues the runnable while paused; false tells the caller to run it straight
     * away.
     */
    private boolean runWhenResumed(Runnable r) {
        if (!isPaused) {
            return false;
        }

        pendingRunnables.add(r);

        return true;
    }

    /**
     * Deletes any earlier files at the two fixed paths and records the paths on the model before
     * SaveWallpaperTask runs on Utils.executor. The task receives the bitmap, a combined preview
     * built from it by Utils.createPreviewBitmap, and both files; its result callbacks are
     * deferred while the activity is paused.
     */
    public void saveWallpaper(LockConfig model, Bitmap overlay) {
        File file = Utils.getWallpaperFile(this, false);
        File thumbFile = Utils.getWallpaperFile(this, true);
        Bitmap combinePreview = Utils.createPreviewBitmap(getApplicationContext(), overlay);
        if (file.exists()) {
            file.delete();
        }

        if (thumbFile.exists()) {
            thumbFile.delete();
        }

        model.setWallpaperPath(file.getAbsolutePath());
        model.setThumbnailPath(thumbFile.getAbsolutePath());

        new SaveWallpaperTask(model, overlay, combinePreview, file, thumbFile, new SaveCallback() {
            @Override
            public void onSaved(long id) {
                Runnable r = () -> handleSaved(id);
                if (!runWhenResumed(r)) {
                    r.run();
                }
            }

            @Override
            public void onFailed() {
                Runnable r = this::handleFailure;
                if (!runWhenResumed(r)) {
                    r.run();
                }
            }

            private void handleFailure() {
                WallpaperActivity.this.showLoading(false);
            }

            // Shows the saved dialog for the new row id, drops the bitmap so a second confirm
            // cannot save it again, and notifies the service with code 3.
            private void handleSaved(long id) {
                WallpaperActivity.this.showLoading(false);
                WallpaperSavedDialog sheet = new WallpaperSavedDialog(WallpaperActivity.this, R.style.BottomSheetDialogWallpaper);
                sheet.setWallpaperId(id);
                sheet.show();
                WallpaperActivity.this.previewBitmap = null;
                notifyService(3);
            }
        }).executeOnExecutor(Utils.executor);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker request (5) with RESULT_OK is handled. Unlike a list pick, a picked
        // image goes straight to the preview with no interstitial.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                showLoading(true);
                Glide.with(this)
                        .asBitmap()
                        .load(uri)
                        .apply(new RequestOptions()
                                .override(displayMetrics.widthPixels, displayMetrics.heightPixels)
                        )
                        .into(new CustomTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(
                                    @NonNull Bitmap resource,
                                    @Nullable Transition<? super Bitmap> transition
                            ) {
                                previewBitmap = resource;
                                previewImage.setImageBitmap(previewBitmap);
                                showPreview();
                                showLoading(false);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                showLoading(false);
                            }
                        });
            }
        }
    }

    /**
     * Asks for calendar and fine location together. onPermissionsChecked opens the panel whatever
     * the report says, so a denial still opens it. When a rationale is due, the request simply
     * continues.
     */
    private void checkPermission(final int panelId) {
        Dexter.withContext(this)
                .withPermissions(
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .withListener(new MultiplePermissionsListener() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        showPanel(panelId);
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                        showLoading(false);
                    }
                })
                .check();
    }

    /**
     * 1 opens the clock panel, 2 the style panel and 3 the widget panel; any other id does
     * nothing.
     */
    private void showPanel(int panelId) {
        switch (panelId) {
            case 1:
                showClockPanel();
                break;
            case 2:
                showStylePanel();
                break;
            case 3:
                showWallpaperPanel();
                break;
        }
    }

    private void showClockPanel() {
        if (isPanelShowing) return;
        ClockPanel dialog = new ClockPanel();
        dialog.setClockListener(WallpaperActivity.this);
        dialog.setListener(WallpaperActivity.this);
        dialog.setColorListener(WallpaperActivity.this);
        dialog.setCallback(this);
        isPanelShowing = true;
        dialog.show(getSupportFragmentManager(), "");
        clockWidget.highlightClock();
        widgetContainer.setBackgroundResource(0);
    }

    private void showStylePanel() {
        if (isPanelShowing) return;
        StylePanel dialog = new StylePanel();
        dialog.setListener(WallpaperActivity.this);
        dialog.setStyleListener(WallpaperActivity.this);
        dialog.setCallback(this);
        isPanelShowing = true;
        dialog.show(getSupportFragmentManager(), "");
        clockWidget.highlightStyle();
        widgetContainer.setBackgroundResource(0);
    }

    /**
     * Opens WidgetPanel, whose picks arrive in onWidgetSelected. Unlike the other two panels, it
     * leaves the container background in place.
     */
    private void showWallpaperPanel() {
        if (isPanelShowing) return;
        WidgetPanel dialog = new WidgetPanel(WallpaperActivity.this);
        dialog.setListener(WallpaperActivity.this);
        dialog.setWidgetListener(WallpaperActivity.this);
        dialog.setCallback(this);
        isPanelShowing = true;
        dialog.show(getSupportFragmentManager(), "");
        clockWidget.highlightWidgets();
    }

    /**
     * Loads the item's URL at screen size, then goes through the interstitial before showing the
     * preview. An exception thrown while the Glide request is set up is swallowed, and the loading
     * view then stays as it is.
     */
    private void loadWallpaperPreview(final WallpaperItem item) {
        hideBannerAd();
        try {
            showLoading(true);
            Glide.with(this).asBitmap()
                    .load(item.url)
                    .apply(
                            new RequestOptions()
                                    .override(displayMetrics.widthPixels, displayMetrics.heightPixels)

                    )
                    .into(new CustomTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(
                                @NonNull Bitmap resource,
                                @Nullable Transition<? super Bitmap> transition
                        ) {
                            previewBitmap = resource;
                            previewImage.setImageBitmap(resource);
                            showAdThenPreview();
                            showLoading(false);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            showLoading(false);
                        }
                    });
        } catch (Exception ignore) {

        }
    }

    private void showAdThenPreview() {
        // The preview opens after the ad flow finishes (onNextAction) or when the ad fails to
        // show. It also opens when no ad is ready, because showInterstitial then calls
        // onNextAction directly.
        showInterstitial(new AdCallback() {
            @Override
            public void onAdFailedToShow(AdError adError) {
                super.onAdFailedToShow(adError);
                showPreview();
            }

            @Override
            public void onNextAction() {
                showPreview();
            }
        }, "custom_lock_screen");
    }

    /**
     * Fades the overlay in from zero alpha over 168 ms, then rebuilds the widget row from the
     * current config.
     */
    private void showPreview() {
        previewLayout.setAlpha(0f);
        previewLayout.setVisibility(View.VISIBLE);
        previewLayout.animate()
                .alpha(1f)
                .setDuration(168)
                .start();
        clockWidget.resetHighlight();
        restoreWidgets();
    }


    /**
     * Used for edit mode. It applies the stored font, style and colour and loads the saved
     * wallpaper file. previewBitmap is left unset because an edit confirm saves only the config.
     */
    private void showPresetPreview() {
        previewLayout.setAlpha(0f);
        previewLayout.setVisibility(View.VISIBLE);
        previewLayout.animate()
                .alpha(1f)
                .setDuration(168)
                .start();
        clockWidget.resetHighlight();
        clockWidget.setupFont(lockConfig);
        clockWidget.setupStyle(lockConfig);
        clockWidget.setupColor(lockConfig);
        Glide.with(this)
                .load(lockConfig.getWallpaperPath())
                .into(previewImage);
        restoreWidgets();
    }

    /**
     * Returns true and starts a 268 ms fade when the overlay is visible. hideLayout runs 1 ms
     * after the fade ends and sets GONE, so the next call returns false and back leaves the
     * screen.
     */
    public boolean hidePreviewAnimated(ConstraintLayout previewLayout) {
        if (previewLayout != null && previewLayout.getVisibility() == View.VISIBLE) {
            previewLayout.animate()
                    .alpha(0f)
                    .setDuration(268)
                    .start();
            previewLayout.postDelayed(() -> hideLayout(previewLayout), 269);
            return true;
        } else {
            return false;
        }
    }

    private static void hideLayout(ConstraintLayout layout) {
        layout.setVisibility(View.GONE);
        layout.setBackgroundColor(Color.BLACK);
    }

    /**
     * Expects a JSON array of objects with "url", "thumb" and an integer "category". Items are
     * grouped through indexOf, which matches a new WallpaperCategory built from the id against
     * existing ones using WallpaperCategory.equals. When nothing matches, the new category is
     * added with this item, so categories keep the order in which they first appear.
     */
    private void loadWallpaperList() {
        String url = "https://wallpapers.example/wallpaper/wallpaper_lock.json";
        HttpHandler httpHandler = new HttpHandler();
        String jsonStr = httpHandler.get(url);
        Log.i(logTag, "json String " + jsonStr);
        if (jsonStr != null) {
            try {
                JSONArray jsonArray = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String wallpaperUrl = obj.getString("url");
                    String thumbnail = obj.getString("thumb");
                    int catId = obj.getInt("category");
                    WallpaperItem item = new WallpaperItem(wallpaperUrl, thumbnail, catId);
                    WallpaperCategory tmp = new WallpaperCategory(catId);
                    int index = categories.indexOf(tmp);
                    if (index >= 0) {
                        categories.get(index).wallpapers.add(item);
                    } else {
                        tmp.wallpapers.add(item);
                        categories.add(tmp);
                    }
                }
            } catch (JSONException e) {
            }
        }
        // Sent even when the fetch returned null, so the loading view always gets hidden.
        uiHandler.sendEmptyMessage(1);

    }

    private void loadInterstitialAd() {
        // Premium users and a disabled remote flag skip loading; interstitialAd then keeps its
        // earlier value, which stays null if nothing was ever loaded.
        if (Utils.isPremium(this)) return;
        if (!RemoteConfig.getInstance().getBoolean("ad_inter_config", false)) {
            return;
        }

        interstitialAd = AdManager.getInstance().loadInterstitial(this, "YOUR_INTERSTITIAL_AD_UNIT_ID",
                "wallpapers_screen");
    }

    private void showInterstitial(AdCallback adCallback, String placement) {
        // When no ad is ready, it starts a load for the next time and continues at once through
        // onNextAction.
        if (interstitialAd == null || !interstitialAd.isReady()) {
            loadInterstitialAd();
            adCallback.onNextAction();
            return;
        }
        AdManager.getInstance().showInterstitial(this, interstitialAd, placement,
                adCallback, true);
    }

    /**
     * Returns to new-lock mode with a blank config and shows the banner again unless premium;
     * previewBitmap is not cleared here.
     */
    private void resetEditor() {
        editMode = 1;
        lockConfig = new LockConfig();
        showBannerAd();
    }

    private void hideBannerAd() {
        bannerAdView.setVisibility(View.GONE);
    }

    private void showBannerAd() {
        if (Utils.isPremium(this)) return;
        bannerAdView.setVisibility(View.VISIBLE);
    }


    /**
     * Does nothing unless the lock screen is enabled; the integer code goes in the extra (3 after
     * a new save, 4 after an edit).
     */
    private void notifyService(int data) {
        if (!Utils.isLockScreenEnabled(this)) return;
        Intent intent = new Intent(this, ServiceControl.class);
        intent.putExtra("data_notification_center", data);
        startService(intent);
    }

    /**
     * Clears the container and recreates one view per tag. The container is taken as 90% of screen
     * width and 12% of height, and a cell is min(width/4 - 20, height - 20) px. Example: at
     * 1080x2340, width 972 gives 223 and height 280 gives 260, so cells are 223 px and a size-2
     * widget is 446x223 with 10 px margins.
     */
    private void restoreWidgets() {
        widgetContainer.removeAllViews();

        // get data
        List<String> tags = lockConfig.getWidgets();
        // add view
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int containerWidthPx = (int) (displayMetrics.widthPixels * 0.9);
        int containerHeightPx = (int) (displayMetrics.heightPixels * 0.12);
        int cellWidth = Math.min(containerWidthPx / 4 - 20, containerHeightPx - 20);

        for (String tag : tags) {
            String[] parts = tag.split("\\|");
            int type = Integer.parseInt(parts[0]);
            int size = Integer.parseInt(parts[1]);
            WidgetItemView item = WidgetFactory.create(this, type);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    cellWidth * size,
                    cellWidth
            );

            lp.setMargins(10, 10, 10, 10);
            item.initView();
            item.setLayoutParams(lp);
            item.setState(true);
            item.setOnClickListener(this);
            item.setTag(tag);
            widgetContainer.addView(item, widgetContainer.getChildCount());
        }
    }

    /**
     * Uses the same sizing and setup as restoreWidgets for a single tag and appends the view after
     * the existing children.
     */
    private void addWidgetView(int type, int size, String tag) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int containerWidthPx = (int) (displayMetrics.widthPixels * 0.9);
        int containerHeightPx = (int) (displayMetrics.heightPixels * 0.12);
        int cellWidth = Math.min(containerWidthPx / 4 - 20, containerHeightPx - 20);

        WidgetItemView item = WidgetFactory.create(this, type);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                cellWidth * size,
                cellWidth
        );

        lp.setMargins(10, 10, 10, 10);
        item.initView();
        item.setLayoutParams(lp);
        item.setState(true);
        item.setOnClickListener(this);
        item.setTag(tag);
        widgetContainer.addView(item, widgetContainer.getChildCount());
    }
}
