/*
 * A dialog panel that lets the user pick a text color, its alpha, a font family and a weight, and
 * forwards the changes to one ColorFontListener. Construction inflates the binding and wires three
 * controls: a horizontal color list with an alpha seek bar, a horizontal font list, and a weight
 * slider shown only for Inter, MuseoModerno, Bitter and Tomorrow. The selectedFont field, set by
 * updateForFont, decides both the slider's visibility and whether slider moves send a computed
 * weight or a fixed 400. applySelection pushes a saved font, weight and color back into the
 * controls, and the blur listener exists only after attachBlurRoot stores the root it blurs from.
 */
package app.fonts;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.extensions.EdgeToEdgeHelper;
import app.ui.binding.FontSettingsBinding;

import com.norravo.wallpaper.common.CustomSeekBarFontWeight;
import com.norravo.wallpaper.common.blur.OneShotBlurConstraintLayout;
import com.norravo.wallpaper.dialog.base.BaseDialog;
import com.norravo.wallpaper.dialog.base.ColorFontListener;
import com.norravo.wallpaper.dialog.base.ICloseDialog;
import com.norravo.wallpaper.view.CustomColorSeekBar;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import ui.fonts.FontAdapter;
import ui.picker.ColorPickerAdapter;

/**
 * Font picker panel.
 *
 * - Màu sắc: RecyclerView + ColorPickerAdapter
 * - Fonts: RecyclerView + FontAdapter (Inter, MuseoModerno, Bitter, Tomorrow, ...)
 * - Weight SeekBar: CustomSeekBarFontWeight
 */
public final class FontPickerView extends BaseDialog {
    /**
     * The view the background blur is taken from; null until attachBlurRoot sets it.
     */
    @Nullable
    private ViewGroup rootView;
    @Nullable
    private FontSettingsBinding binding;
    @Nullable
    private ColorFontListener listener;
    @Nullable
    private ColorPickerAdapter colorAdapter;
    @Nullable
    private FontAdapter fontAdapter;
    /**
     * Starts as Inter so the weight listener has a value before any font is picked; updateForFont
     * keeps it current.
     */
    @NonNull
    private FontFamily selectedFont = FontFamily.Inter.INSTANCE;

    public FontPickerView(@NonNull Context context) {
        super(context);
        initBinding();
    }

    /**
     * Khởi tạo view binding, gán listener.
     */
    @NotNull
    public final View initBinding() {
        // The third argument true attaches the inflated layout to this dialog view itself.
        this.binding = FontSettingsBinding.inflate(
                LayoutInflater.from(getContext()), this, true
        );
        // Nothing is forwarded until setListener supplies a listener, since every callback below
        // checks listener for null.
        this.setupListeners();
        this.setBackground(null);
        FontSettingsBinding currentBinding = this.binding;
        // Throws if inflation gave no binding; the same getView() root is used later for blur and
        // refresh.
        Intrinsics.checkNotNull(currentBinding);
        OneShotBlurConstraintLayout root = currentBinding.getView();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return (View)root;
    }
    /**
     * Hàm binding logic, đăng ký các listener như chọn màu, chọn font, đổi weight/spacing.
     */
    public final void setupListeners() {
        if (binding != null && binding.imageView != null) {
            binding.imageView.setOnClickListener(view -> onCloseClicked(this, view));
        }
        if (binding != null && binding.fontWeightSeekBar != null) {
            // Set before the change listener is attached below, so this starting value of 0.5 is
            // not reported.
            binding.fontWeightSeekBar.setProgress(.5f);
        }
        if (binding != null && binding.fontWeightSeekBar != null) {
            binding.fontWeightSeekBar.setOnSeekBarChangeListener(
                    new CustomSeekBarFontWeight.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(float progress) {
                            // Maps progress 0..1 onto weight 100..900 and truncates: 0.5 gives 500
                            // and 0.25 gives 300.
                            final int weightValue = (int) (100 + progress * (900 - 100));
                            // Spacing rises with the slider, from 0 at progress 0 to 0.03 at
                            // progress 1; 0.5 gives 0.015.
                            final float letterSpacing = progress * 0.03f;
                            FontFamily currentFont =
                                    fontAdapter != null ? fontAdapter.getSelectedFont() : FontFamily.Inter.INSTANCE;
                            // Falls back to Inter both when the font list has not been built and
                            // when it has no selection.
                            if (currentFont == null) {
                                currentFont = FontFamily.Inter.INSTANCE;
                            }
                            // The test reads the selectedFont field, not currentFont; for the
                            // other four families the weight stays at 400 while spacing still
                            // follows the slider.
                            if (Arrays.asList(new FontFamily[]{FontFamily.Inter.INSTANCE, FontFamily.MuseoModerno.INSTANCE, FontFamily.Bitter.INSTANCE, FontFamily.Tomorrow.INSTANCE})
                                    .contains(selectedFont)) {
                                if (listener != null) {
                                    listener.onFontSelected(weightValue, currentFont, letterSpacing);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFontSelected(400, currentFont, letterSpacing);
                                }
                            }
                        }
                    });
        }
        // Both lists are built during construction, so fontAdapter exists before the user can move
        // the weight slider.
        setupColorList();
        setupFontList();
    }
    /**
     * Danh sách màu dùng ColorPickerAdapter, SeekBar chỉnh độ trong suốt.
     */
    private void setupColorList() {
        colorAdapter = new ColorPickerAdapter(getContext());
        if (binding != null && binding.listView != null) {
            binding.listView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        if (colorAdapter != null) {
            colorAdapter.setSelectionListener(new ColorFontListener() {
                @Override
                public void onColorSelected(@NotNull String color) {
                    if (listener != null) {
                        listener.onColorSelected(color);
                    }
                }

                @Override
                public void onColorChanged(int colorInt) {
                    if (binding != null && binding.colorSeekBar != null) {
                        // Repaints the thumb in the new color while keeping the bar's current
                        // progress as its alpha.
                        binding.colorSeekBar.drawThumb(
                                colorInt,
                                binding != null && binding.colorSeekBar != null ? binding.colorSeekBar.getProgress() : 177
                        );
                    }
                    if (listener != null) {
                        listener.onColorChanged(colorInt);
                    }
                }

                @Override
                public void onColorTextChanged(@NotNull String text) {
                    if (listener != null) {
                        listener.onColorTextChanged(text);
                    }
                }

                @Override
                public void onFontSelected(int weight, @NonNull FontFamily font, float letterSpacing) {
                    if (listener != null) {
                        listener.onFontSelected(400, FontFamily.Inter.INSTANCE, 0f);
                    }

                }

                @Override
                public void onAlphaChanged(int color, int alpha) {
                    if (listener != null) {
                        listener.onAlphaChanged(color, alpha);
                    }
                }
            });
        }
        if (binding != null && binding.listView != null) {
            binding.listView.setAdapter(colorAdapter);
        }
        if (binding != null && binding.colorSeekBar != null) {
            binding.colorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Without an adapter there is no base color, so the change is dropped.
                    if (colorAdapter == null) return;
                    // fromUser is not checked, so a progress change made from code reaches here as
                    // well as a drag.
                    int baseColor = colorAdapter.getSelectedColor();
                    if (binding != null && binding.colorSeekBar != null) {
                        binding.colorSeekBar.drawThumb(baseColor, progress);
                    }
                    // Progress replaces the base color's alpha and keeps its RGB: progress 128 on
                    // 0xFF2196F3 gives 0x802196F3.
                    int colorWithAlpha = Color.argb(progress, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
                    if (listener != null) {
                        listener.onColorChanged(colorWithAlpha);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // No-op
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (seekBar == null) return;
                    int progressValue = seekBar.getProgress();
                    if (colorAdapter == null) return;
                    int baseColor = colorAdapter.getSelectedColor();
                    // Sends the final color once more when the drag ends, built the same way as
                    // during the drag.
                    int colorWithAlpha = Color.argb(progressValue, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
                    if (listener != null) listener.onColorChanged(colorWithAlpha);
                }
            });
        }
    }

    /**
     * Danh sách font dùng FontAdapter.
     */
    private void setupFontList() {
        // Offers every family from FontFamily.Companion, in id order 0 to 7.
        fontAdapter = new FontAdapter(
                FontFamily.Companion.getFamilies(),
                font -> {
                    handleFontSelected(font);
                    // The adapter takes a Kotlin function, so the lambda must return
                    // Unit.INSTANCE.
                    return Unit.INSTANCE;
                }
        );
        if (binding != null && binding.secondListView != null) {
            // Layout manager and adapter are set only when the font list view exists; fontAdapter
            // is created either way for the weight listener's lookups.
            binding.secondListView.setLayoutManager(new LinearLayoutManager(binding.secondListView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            binding.secondListView.setAdapter(fontAdapter);
        }
    }
    /**
     * Handle chọn font từ FontAdapter, đổi weight/spacing.
     */
    private void handleFontSelected(FontFamily selectedFont) {
        Intrinsics.checkNotNullParameter(selectedFont, "selectedFont");
        if (listener != null) {
            // A font pick always starts at Regular (400) with zero spacing, whatever the slider
            // currently shows.
            listener.onFontSelected(FontWeight.Regular.getWeightValue(), selectedFont, 0f);
        }
        // updateForFont then recenters the slider at 0.5, the point the weight listener maps to
        // 500.
        updateForFont(selectedFont);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Chạm vào danh sách màu, danh sách font hoặc SeekBar không được xử lý như chạm ra ngoài.
     */
    @Override
    protected boolean onTouchOutside(@NotNull MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        // Checks the color list, alpha bar, weight slider and font list in that order and stops at
        // the first hit.
        if (EdgeToEdgeHelper.isTouchInside(this.binding != null ? this.binding.listView : null, ev) || EdgeToEdgeHelper.isTouchInside(this.binding != null ? this.binding.colorSeekBar : null, ev)
                || EdgeToEdgeHelper.isTouchInside(this.binding != null ? this.binding.fontWeightSeekBar : null, ev) || EdgeToEdgeHelper.isTouchInside(this.binding != null ? this.binding.secondListView : null, ev)) {
            return false;
        } else {
            // super.onTouchOutside runs only when the touch is in none of the four controls.
            return super.onTouchOutside(ev);
        }
    }

    @Override
    public void refreshBlur() {
        FontSettingsBinding currentBinding = this.binding;
        if (currentBinding != null) {
            View root = currentBinding.getView();
            if (root != null) {
                // invalidate only schedules a redraw of the blurred root.
                root.invalidate();
            }
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FontSettingsBinding currentBinding = this.binding;
        if (currentBinding != null) {
            OneShotBlurConstraintLayout root = currentBinding.getView();
            if (root != null) {
                // Drops the blur once super has finished detaching the view.
                root.clearBlur();
            }
        }

    }

    public final void setSelectedColor(@NonNull String colorString) {
        Intrinsics.checkNotNullParameter(colorString, "colorString");
        ColorPickerAdapter adapter = this.colorAdapter;
        if (adapter != null) {
            // The adapter selects the string; the color int is then read back from the adapter,
            // not parsed from colorString here.
            adapter.selectColor(colorString);
        }

        adapter = this.colorAdapter;
        int color;
        int alpha;
        if (adapter != null) {
            color = adapter.getSelectedColor();
            // The selected color's alpha becomes the bar's progress, for example 0x80FFFFFF gives
            // 128, matching how the bar's listener reads progress as alpha.
            alpha = Color.alpha(color);
            FontSettingsBinding currentBinding = this.binding;
            if (currentBinding != null) {
                ProgressBar progressBar = currentBinding.colorSeekBar;
                if (progressBar != null) {
                    progressBar.setProgress(alpha);
                }
            }

            currentBinding = this.binding;
            if (currentBinding != null) {
                CustomColorSeekBar colorSeekBar = currentBinding.colorSeekBar;
                if (colorSeekBar != null) {
                    // The thumb is redrawn directly with the same color and alpha.
                    colorSeekBar.drawThumb(color, alpha);
                }
            }
        }

    }

    @Override
    public void attachBlurRoot(@NotNull ViewGroup root) {
        Intrinsics.checkNotNullParameter(root, "root");
        // rootView is stored before the blur listener is registered, so onBlurUpdate's
        // checkNotNull finds it set.
        this.rootView = root;
        this.setBlurListener(group -> onBlurUpdate(this, group));
    }

    public final void setICloseDialog(@NotNull ICloseDialog iCloseDialog) {
        Intrinsics.checkNotNullParameter(iCloseDialog, "iCloseDialog");
    }

    @Override
    public void setListener(@Nullable ColorFontListener listener) {
        super.setListener(listener);
        // Stored here as well as in BaseDialog because the inner listeners above read this field.
        this.listener = listener;
    }

    public final void applySelection(@NotNull FontFamily font, int weightValue, @NotNull String color) {
        Intrinsics.checkNotNullParameter(font, "font");
        Intrinsics.checkNotNullParameter(color, "color");
        if (this.fontAdapter != null) {
            this.fontAdapter.setSelectedFont(font);
        }
        // Inverse of the slider mapping: 700 gives 0.75 and 400 gives 0.375.
        float percent = ((float)weightValue - 100.0F) / (float)800;

        // Must run before the setProgress below: updateForFont resets the slider to 0.5, which
        // would otherwise replace the restored weight.
        this.updateForFont(font);
        if (binding != null && binding.fontWeightSeekBar  != null) {
            binding.fontWeightSeekBar.setProgress(percent);
        }
        // The color is restored after the font, through the same path as a direct setSelectedColor
        // call.
        this.setSelectedColor(color);
        if (binding != null && binding.secondListView != null && this.fontAdapter != null) {
            // attachTo runs last, when the adapter already holds the restored font.
            this.fontAdapter.attachTo(binding.secondListView);
        }

    }

    private void updateForFont(FontFamily font) {
        // This field later decides whether slider moves send a computed weight or 400.
        this.selectedFont = font;
        // Inter is matched by type and the other three by equality with their singletons; only
        // these four show the weight slider.
        if (font instanceof FontFamily.Inter ||
                Intrinsics.areEqual(font, FontFamily.MuseoModerno.INSTANCE) ||
                Intrinsics.areEqual(font, FontFamily.Bitter.INSTANCE) ||
                Intrinsics.areEqual(font, FontFamily.Tomorrow.INSTANCE)) {
            if (this.binding != null && this.binding.fontWeightSeekBar != null) {
                this.binding.fontWeightSeekBar.setVisibility(View.VISIBLE);
            }
        } else if (this.binding != null && this.binding.fontWeightSeekBar != null) {
            this.binding.fontWeightSeekBar.setVisibility(View.GONE);
        }

        if (this.binding != null && this.binding.fontWeightSeekBar!= null) {
            // Every font change recenters the slider, whether or not it is visible.
            this.binding.fontWeightSeekBar.setProgress(.5f);
        }

    }


    private static final void onCloseClicked(@NotNull FontPickerView pickerView, View view) {
        pickerView.dismiss();
    }

    private static final void onBlurUpdate(@NonNull FontPickerView pickerView, ViewGroup group) {
        ViewGroup root = pickerView.rootView;
        if (pickerView.binding != null) {
            OneShotBlurConstraintLayout blurLayout = pickerView.binding.getView();
            if (blurLayout != null) {
                ViewGroup blurSource = pickerView.rootView;
                // Throws if no root was stored, but this listener is registered only after
                // attachBlurRoot stores one.
                Intrinsics.checkNotNull(blurSource);
                blurLayout.blurFrom(blurSource);
            }
        }

    }

}
