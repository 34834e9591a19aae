/*
 * Hosts a full-screen wallpaper image, a clock widget and a row of widget views, all inflated from
 * one layout at construction. The wallpaper is set in one of three ways: loadWallpaper loads it
 * asynchronously and passes the result to setWallpaper, setImageDrawable sets it directly, and
 * setImageResource loads it through Glide. bindWidgets styles the clock from a WidgetConfig, then
 * rebuilds the widget row from that config's string entries, sizing each cell from the display
 * metrics. The clock starts hidden, and showWidgets makes it and the widget row visible.
 */
package com.alretra.lockscreen.screens.views;

import widget.WidgetView;

import request.ImageRequestOptions;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alretra.lockscreen.R;
import com.alretra.lockscreen.common.ClockWidget;
import com.bumptech.glide.Glide;

import config.WidgetConfig;

import loader.ImageLoader;

import java.util.List;

import util.ScreenSize;

import factory.WidgetViewFactory;

public class WallpaperView extends FrameLayout {

    private ImageView imageWallpaper;

    private ClockWidget clockContainer;

    private LinearLayout widgetsLayout;

    private int itemSize;

    private int itemSpan;

    private String currentItem;

    private LinearLayout.LayoutParams itemParams;

    private WidgetView currentWidget;

    public WallpaperView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WallpaperView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.widgets_view, this, true);
        imageWallpaper = findViewById(R.id.image_view_wallpaper);
        clockContainer = findViewById(R.id.clock_container);
        // The clock is hidden right after inflation, so it stays out of view until showWidgets is
        // called.
        clockContainer.hide();
        widgetsLayout = findViewById(R.id.widgets_layout);
    }

    /**
     * This is the loader callback. A null drawable falls back to the bundled default_wall resource
     * instead of clearing the image view.
     */
    private void setWallpaper(Drawable drawable){
        if(drawable != null){
            imageWallpaper.setImageDrawable(drawable);
        } else {
            imageWallpaper.setImageResource(R.drawable.default_wall);
        }
    }

    public void hideClock(){
        clockContainer.setVisibility(GONE);
    }

    public void hideWidgets(){
        widgetsLayout.setVisibility(GONE);
    }

    /**
     * The image is requested at the screen's width and height, and the result arrives in
     * setWallpaper.
     */
    public void loadWallpaper(Context context, String uriString){
        ImageLoader.loadImage(uriString, ScreenSize.getWidth(context),
                ScreenSize.getHeight(context), this::setWallpaper);
    }

    public void showWidgets(){
        clockContainer.setVisibility(VISIBLE);
        widgetsLayout.setVisibility(VISIBLE);
    }

    public void setWidgets(WidgetConfig widgets, boolean isOnLaunch){
        bindWidgets(widgets, isOnLaunch, false, false);
    }

    public void bindWidgets(WidgetConfig widgetConfig, boolean isOnLaunch, boolean isResize, boolean receiverDisabled){
        clockContainer.receiverDisabled = receiverDisabled;
        clockContainer.setupFont(widgetConfig);
        clockContainer.setupColor(widgetConfig);
        clockContainer.applyDateFormat(widgetConfig);
        // Old widgets are removed before the empty-list check, so a config with no widgets leaves
        // the row empty rather than keeping the previous set. The clock is still styled in that
        // case.
        widgetsLayout.removeAllViews();
        List<String> itemsList = widgetConfig.getWidgetList();
        if(itemsList == null || itemsList.isEmpty()){
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int maxWidth = (int) (metrics.widthPixels * 0.9);
        int maxHeight = (int) (metrics.heightPixels * 0.12);
        int padding = 10;
        // Each cell is a quarter of 90% of the screen width minus both margins, capped by 12% of
        // the screen height minus margins. For a 1080x2340 display, maxWidth is 972 and maxHeight
        // is 280, giving min(243-20, 280-20) = 223.
        itemSize = Math.min(maxWidth / 4 - padding * 2, maxHeight - padding * 2);
        for(String item : itemsList){
            currentItem = item;
            // Each item is stored as "widgetId|span"
            String[] arr = currentItem.split("\\|");
            int widgetId = Integer.parseInt(arr[0]);
            this.itemSpan = Integer.parseInt(arr[1]);
            currentWidget = WidgetViewFactory.create(getContext(), widgetId);
            currentWidget.isResize = isResize;
            // With span 2 and itemSize 223, the launch layout is (int)(2*223*0.9) = 401 by 223
            // with no margins. The other branch gives 446 by 223 with 10px margins on every side.
            // Because the duration is 0, the scale jumps straight to 0.9 and the interpolator has
            // no visible effect.
            if(isOnLaunch){
                float centerAnimationScale = (float) 0.9;
                itemParams = new LinearLayout.LayoutParams((int) (itemSpan * itemSize * 0.9), itemSize);
                AnimatorSet centerScaleAnimation = new AnimatorSet();
                centerScaleAnimation.playTogether(ObjectAnimator.ofFloat(currentWidget, View.SCALE_X, 1.0f, centerAnimationScale),
                        ObjectAnimator.ofFloat(currentWidget, View.SCALE_Y, 1.0f, centerAnimationScale));
                centerScaleAnimation.setDuration(0);
                centerScaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                centerScaleAnimation.start();
                clockContainer.applyDateSize();
            } else {
                itemParams = new LinearLayout.LayoutParams(itemSpan * itemSize, itemSize);
                itemParams.setMargins(padding, padding, padding, padding);
            }
            // Each view is tagged with its raw "widgetId|span" string, so the view carries the
            // config entry it was built from.
            currentWidget.setState(false);
            currentWidget.setLayoutParams(itemParams);
            currentWidget.setTag(currentItem);
            widgetsLayout.addView(currentWidget);
        }
    }

    public void setClockFontSize(float dateFontSize) {
        clockContainer.setDateFontSize(dateFontSize);
    }

    public void setImageDrawable(Drawable drawable) {
        imageWallpaper.setImageDrawable(drawable);
    }

    /**
     * Unlike setImageDrawable, this loads the resource through Glide, resized to the screen
     * dimensions.
     */
    public void setImageResource(int resId) {
        Glide.with(getContext()).load(resId)
                .apply(new ImageRequestOptions().override(
                        ScreenSize.getWidth(getContext()),
                        ScreenSize.getHeight(getContext()))).into(imageWallpaper);
    }

    public void setTimeFontSize(float timeFontSize) {
        clockContainer.setTimeFontSize(timeFontSize);
    }
}
