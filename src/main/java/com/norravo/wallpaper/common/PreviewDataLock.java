/*
 * Fills a lock-screen preview from a LockScreenItem: setData picks a background from the item's
 * content type, then sets the clock and date texts, their color and the clock font. Emoji and
 * image items load a wallpaper, one overlay image view per file that FileRepository returns for
 * the item's name, and a bottom image, all through Glide, while color items only paint the root
 * background. Translation Z on the texts and image layers decides which of them draws on top. A
 * null item gets no images, white text, weight 400 and the font looked up by id 0, falling back to
 * Inter.
 */
package com.norravo.wallpaper.common;

import app.wallpaper.util.AppDrawables;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ui.binding.ClockLayoutBinding;

import com.norravo.wallpaper.view.ClockTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.fonts.FontFamily;

import app.extensions.ExtensionsKt;

import app.wallpaper.model.ContentType2;
import app.wallpaper.model.LockScreenItem;

import app.storage.FileRepository;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public final class PreviewDataLock extends FrameLayout {
    /**
     * Inflated and attached in the constructor; every child view is reached through it.
     */
    private ClockLayoutBinding binding;

    public PreviewDataLock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing true attaches the inflated clock layout as this frame's child, so no addView
        // call is needed.
        ClockLayoutBinding clockLayoutBinding = ClockLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        this.binding = clockLayoutBinding;
    }

    public PreviewDataLock(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Can be called again on the same view: the image branch rebuilds the overlay from scratch and
     * the other branch clears it, so switching an image item to a color item leaves no stale
     * layers.
     */
    public final void setData(LockScreenItem item, float alpha) {
        Integer contentType;
        if (item != null) {
            contentType = item.getType();
        } else {
            contentType = null;
        }
        // Emoji and image items both show the layered images.
        int emojiType = ContentType2.EMOJI.getValue();
        boolean showImages = contentType != null && contentType.intValue() == emojiType;
        if (!showImages) {
            int imageType = ContentType2.IMAGE.getValue();
            // Reached for a null item, a color item or any other type; only a color item changes
            // the root background.
            if (contentType == null || contentType.intValue() != imageType) {
                int colorType = ContentType2.COLOR.getValue();
                if (contentType != null && contentType.intValue() == colorType) {
                    // getWallpaperColor must be a string that Color.parseColor accepts, such as
                    // "#RRGGBB"; unlike the text color below, this parse has no try around it.
                    this.binding.getRoot().setBackgroundColor(Color.parseColor(item.getWallpaperColor()));
                }
            } else {
                showImages = true;
            }
        }
        if (showImages) {
            RequestBuilder<Drawable> backgroundRequest = Glide.with(this.binding.imageView.getContext()).load(item.getPathWallpaperNormal()).placeholder(AppDrawables.previewDefault);
            backgroundRequest.into(this.binding.imageView);
            Context context = this.binding.getRoot().getContext();
            List<File> layerFiles = new FileRepository(context).getFiles(item.getName());
            // Earlier layers are removed first, otherwise each bind would stack another set of
            // overlay views.
            this.binding.layoutOverlay.removeAllViews();
            for (File file : layerFiles) {
                ImageView layerView = new ImageView(this.binding.getRoot().getContext());
                // -1 is MATCH_PARENT for both sides, so each layer covers the whole overlay, and
                // CENTER shows it unscaled in the middle.
                layerView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                layerView.setScaleType(ImageView.ScaleType.CENTER);
                Glide.with(this.binding.getRoot().getContext()).load(file.getPath()).into(layerView);
                this.binding.layoutOverlay.addView(layerView);
            }
            RequestBuilder<Drawable> bottomRequest = Glide.with(this.binding.imageBottom.getContext()).load(item.getImageEffect());
            bottomRequest.into(this.binding.imageBottom);
            // Depth effect puts the images above the clock texts.
            if (item.isDepthEffect()) {
                this.binding.textDate.setTranslationZ(1.0f);
                this.binding.textClock.setTranslationZ(1.0f);
                this.binding.layoutOverlay.setTranslationZ(2.0f);
                this.binding.imageBottom.setTranslationZ(2.0f);
            } else {
                this.binding.textDate.setTranslationZ(2.0f);
                this.binding.textClock.setTranslationZ(2.0f);
                this.binding.layoutOverlay.setTranslationZ(1.0f);
                this.binding.imageBottom.setTranslationZ(1.0f);
            }
            // Puts the bottom image back at its laid-out position.
            this.binding.imageBottom.setTranslationX(0.0f);
            this.binding.imageBottom.setTranslationY(0.0f);
            // 0 is View.VISIBLE, undoing the GONE that a non-image bind sets.
            this.binding.layoutOverlay.setVisibility(0);
            this.binding.imageBottom.setVisibility(0);
        } else {
            // Removes the images of any earlier bind so they do not cover this background.
            Glide.with(this.binding.imageView.getContext()).clear(this.binding.imageView);
            this.binding.imageView.setImageDrawable(null);
            Glide.with(this.binding.imageBottom.getContext()).clear(this.binding.imageBottom);
            this.binding.layoutOverlay.removeAllViews();
            // 8 is View.GONE.
            this.binding.layoutOverlay.setVisibility(8);
            this.binding.imageBottom.setVisibility(8);
        }
        // 24-hour pattern, so a quarter past two in the afternoon shows as 14:15 rather than 2:15
        // PM.
        DateFormat timeFormat = new SimpleDateFormat("HH:mm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        ClockTextView clockView = this.binding.textClock;
        String time = timeFormat.format(calendar.getTime());
        clockView.setText(time);
        calendar.setTimeZone(TimeZone.getDefault());
        // The date pattern comes from the item's format id, or 0 when the item is null, and it
        // formats the same instant as the clock.
        this.binding.textDate.setText(ExtensionsKt.getDateFormat(item != null ? item.getFormatDate() : 0).format(calendar.getTime()));
        // Falls back to white when the color can't be parsed.
        int color = -1;
        try {
            String colorValue = item != null ? item.getColor() : null;
            if (colorValue == null) {
                colorValue = "#FFFFFF";
            }
            color = Color.parseColor(colorValue);
        } catch (Exception ignored) {
        }
        this.binding.textDate.setTextColor(color);
        this.binding.textClock.setTextColor(color);
        ClockTextView fontView = this.binding.textClock;
        int fontWeight = item != null ? item.getFontWeight() : 400;
        FontFamily fontFamily = FontFamily.Companion.getFamilyById(item != null ? item.getFont() : 0);
        // When getFamilyById returns null for an unknown id, Inter is used instead; only the clock
        // text gets this font.
        fontView.applyFont(fontWeight, fontFamily == null ? FontFamily.Inter.INSTANCE : fontFamily);
    }
}
