/*
 * Lets the user pick a start wallpaper from four thumbnail frames, then opens the home screen with
 * that choice. onCreate inflates the layout, loads thumbnails with Glide, wires the clicks, and
 * applies the restored or default index through selectWallpaper. selectWallpaper is the one place
 * that sets selectedWallpaper, the frame highlights and the large preview together. Done and Skip
 * both pass openHomeScreen to the interstitial's showThen; Skip first clears the selection, so the
 * home screen receives 0 instead of a drawable id.
 */
package com.alretra.lockscreen.screens;

import base.BaseActivity;

import utils.ActivityHelper;

import collections.CollectionUtils;

import analytics.ScreenNamed;

import ads.AppContainer;

import databinding.StartWallpaperBinding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;

import com.alretra.lockscreen.R;
import com.bumptech.glide.Glide;

import java.util.List;

public final class StartWallpaperActivity extends BaseActivity implements ScreenNamed {

    /**
     * Drawable ids indexed by frame position; only entries 0 to 3 are reachable from the four
     * frames and thumbnails.
     */
    private static final List<Integer> wallpaperIds = CollectionUtils.listOf(
            R.drawable.app_wallpaper_1,
            R.drawable.app_wallpaper_2,
            R.drawable.app_wallpaper_3,
            R.drawable.app_wallpaper_4,
            R.drawable.app_wallpaper_5,
            R.drawable.app_wallpaper_6,
            R.drawable.app_wallpaper_7,
            R.drawable.app_wallpaper_8
    );

    private StartWallpaperBinding binding;
    /**
     * Index into wallpaperIds, or -1 for no selection; set only by selectWallpaper and
     * onSkipClicked.
     */
    private int selectedWallpaper = -1;

    /* ===================== LIFECYCLE ===================== */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Night mode is applied before the layout is inflated below.
        AppCompatDelegate.setDefaultNightMode(
                ActivityHelper.getNightMode(this)
        );
        binding = StartWallpaperBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Button actions
        binding.btnDone.setOnClickListener(this::onDoneClicked);
        binding.btnSkip.setOnClickListener(this::onSkipClicked);

        // Selectable wallpaper frames
        List<FrameLayout> items = CollectionUtils.listOf(
                binding.frame1,
                binding.frame2,
                binding.frame3,
                binding.frame4
        );

        // Load thumbnails
        List<ImageView> thumbs = CollectionUtils.listOf(
                binding.thumb1,
                binding.thumb2,
                binding.thumb3,
                binding.thumb4
        );

        // Thumbnail i shows wallpaperIds.get(i), so the thumb order must match the first four list
        // entries.
        for (int i = 0; i < thumbs.size(); i++) {
            Glide.with(thumbs.get(i))
                    .load(wallpaperIds.get(i))
                    .into(thumbs.get(i));
        }

        for (int i = 0; i < items.size(); i++) {
            // Copies i into an effectively final local so each lambda captures its own frame
            // index.
            int idx = i;
            items.get(i).setOnClickListener(
                    v -> onWallpaperClicked(items, idx, v)
            );
        }
        // restore state
        int restored = savedInstanceState != null ? savedInstanceState.getInt("selected_wallpaper", 0) : 0;

        // Without saved state the first frame is selected; a saved -1 is passed through as is and
        // clears every highlight and the preview.
        selectWallpaper(items, restored);
    }

    /* ===================== CLICK ===================== */

    private void onDoneClicked(View v){
        logEvent("click", "btn_done");
        AppContainer.instance()
                .interstitial()
                .showThen(this, this::openHomeScreen);
    }

    private void onSkipClicked(View v){
        logEvent("click", "btn_skip");
        // Reset so that openHomeScreen puts 0 in the extra, whatever frame was highlighted.
        selectedWallpaper = -1;
        AppContainer.instance()
                .interstitial()
                .showThen(this, this::openHomeScreen);
    }

    private void onWallpaperClicked(List<FrameLayout> items, int idx, View v){
        selectWallpaper(items,idx);
    }
/* ===================== LOGIC ===================== */

    private void selectWallpaper(List<? extends FrameLayout> items, int index) {
        selectedWallpaper = index;
        // Also fires for the selection made in onCreate, so each creation logs one wallpaper event
        // before any tap.
        logEvent("click", "wallpaper_" + index);
        // highlight frame
        List<? extends View> frames = items;
        for (int i = 0; i < frames.size(); i++) {
            View v = frames.get(i);
            // For index 0 to 3 exactly one frame gets the stroke background; for example, index 2
            // strokes frame3 and clears the other three.
            if (index == i) {
                v.setBackgroundResource(R.drawable.bg_wallpaper_stroke);
            } else {
                v.setBackground(null);
            }
        }

        // update preview
        List<Integer> wallpapers = wallpaperIds;
        // Handles the -1 case from a restored state; frame clicks only pass 0 to 3.
        if (selectedWallpaper >= 0 && selectedWallpaper < wallpapers.size()) {
            binding.preview.setImageResource(
                    wallpapers.get(selectedWallpaper)
            );
        } else {
            binding.preview.setImageDrawable(null);
        }
    }

    private void openHomeScreen() {
        ActivityHelper.setupWindow(this);
        AppContainer.instance().interstitial().preload();
        AppContainer.instance().placement("start_page_1").preload();
        AppContainer.instance().placement("start_page_2").preload();
        Intent intent = new Intent(this, HomeNewActivity.class);
        // Carries the drawable resource id, for example app_wallpaper_2 when frame2 was chosen, or
        // 0 when nothing is selected.
        intent.putExtra(
                "data_wallpaper",
                selectedWallpaper >= 0 && selectedWallpaper < wallpaperIds.size()
                        ? wallpaperIds.get(selectedWallpaper)
                        : 0
        );
        // NEW_TASK with CLEAR_TASK starts the home screen in a fresh task, removing this activity
        // and anything below it from the back stack.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
        );
        startActivity(intent);
        finish();
    }

    /* ===================== STATE ===================== */

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onCreate reads, so recreation keeps the highlighted
        // frame and preview.
        outState.putInt("selected_wallpaper", selectedWallpaper);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getScreenName() {
        return "start_select_background";
    }
}
