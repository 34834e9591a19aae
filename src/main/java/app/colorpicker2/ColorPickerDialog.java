/*
 * Shows a dialog where the user picks a color from a preset grid and sets its transparency with a
 * seek bar. Tapping a preset or releasing the seek bar both end in dispatchColor, which chooses by
 * pickerType and variant. It either sends the color to WallpaperViewModel, or saves it in
 * WallpaperHomeViewModel and tells the listener. selectedColor and alpha are the shared state:
 * onViewCreated seeds them from the stored primary color, presets replace selectedColor, and the
 * seek bar replaces alpha. setListener must come before onViewCreated for onViewReady to fire.
 * setPickerType must come before any pick, since dispatchColor ignores a null type.
 */
package app.colorpicker2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SeekBar;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import app.ui.binding.CardPickerBinding;
import app.wallpaper.util.AppColors;
import app.wallpaper.util.IdRes;

import com.norravo.wallpaper.common.blur.OneShotBlurConstraintLayout;
import com.norravo.wallpaper.dialog.base.BaseDialogFragment;
import com.norravo.wallpaper.view.ColorAdapter;
import com.norravo.wallpaper.view.CustomColorSeekBar;

import color.ColorMath;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import app.colorpicker.PickerType;

import app.wallpaper.model.WallpaperImageLoader;

import wallpaper.viewmodel.WallpaperHomeViewModel;
import wallpaper.viewmodel.WallpaperViewModel;

public final class ColorPickerDialog extends BaseDialogFragment {


    /**
     * Starts at 255 (opaque). It is replaced by the stored color's alpha channel in onViewCreated,
     * or by the seek bar's progress when a drag ends, and it is reused for the thumb, blending and
     * saving.
     */
    private int alpha;
    private CardPickerBinding binding;
    private CardView colorButton;
    private final Lazy preferencesStore$delegate;
    private PickerType pickerType;
    private GridView gridView;
    private CustomColorSeekBar seekBar;
    private ColorSelectionListener listener;
    /**
     * Hex string of the current base color. It starts as white and is replaced by the stored
     * primary color or by a tapped preset.
     */
    private String selectedColor;
    private final Lazy viewModel$delegate;
    /**
     * Fixed at construction. In dispatchColor, a value of 1 sends COLOR picks to the view model
     * instead of saving them and notifying the listener.
     */
    private final int variant;

    /**
     * Callbacks to the host: onViewReady fires from onViewCreated, and onColorPicked receives the
     * blended opaque hex for COLOR picks when variant is not 1.
     */
    public interface ColorSelectionListener {
        void onColorPicked(String colorHex);

        void onViewReady();
    }

    public ColorPickerDialog(int variant) {
        this.variant = variant;
        selectedColor = "#ffffff";
        alpha = 255;
        ColorPickerDialog dialog = this;
        // Lazy because requireActivity throws IllegalStateException until the fragment is
        // attached; the lambda runs on the first getViewModel call.
        viewModel$delegate = LazyKt.lazy(() -> viewModel_delegate$lambda$0(dialog));
        preferencesStore$delegate = LazyKt.lazy(() -> preferencesStore_delegate$lambda$1(dialog));
    }


    /**
     * Reads the alpha channel of a hex color. A six-digit #RRGGBB string parses as opaque and
     * gives 255, and a string Color.parseColor rejects throws IllegalArgumentException.
     */
    private final int parseAlpha(String hexColor) {
        return android.graphics.Color.alpha(android.graphics.Color.parseColor(hexColor));
    }


    // Mixes the color toward white by the missing alpha and returns it fully opaque.
    private final String blendWithAlpha(String hexColor, int alpha) {
        int baseColor = Color.parseColor(hexColor);
        // Zero or negative alpha short-circuits to opaque white, the same result the formula gives
        // when factor is 1.
        if (alpha <= 0) {
            return "#FFFFFFFF";
        } else {
            // Worked case: #FF0000 with alpha 51 gives a factor of 0.8. Green and blue become 0 +
            // 0.8 × 255 = 204, so the result is #FFFFCCCC. Alpha 255 gives a factor of 0 and
            // leaves the color unchanged.
            float factor = 1.0f - (alpha / 255.0f);
            int red = Color.red(baseColor);
            int green = Color.green(baseColor);
            int blue = Color.blue(baseColor);
            // Clamping matters when alpha exceeds 255 and the factor turns negative. For example,
            // alpha 510 gives a factor of -1, so a red of 100 becomes -55 and is clamped to 0.
            int finalRed = RangesKt.coerceIn((int)(red + factor * (255 - red)), 0, 255);
            int finalGreen = RangesKt.coerceIn((int)(green + factor * (255 - green)), 0, 255);
            int finalBlue = RangesKt.coerceIn((int)(blue + factor * (255 - blue)), 0, 255);
            // %08X prints the ARGB int as unsigned hex, so the leading FF alpha appears even
            // though the int itself is negative.
            String result = String.format("#%08X", new Object[]{Color.argb(255, finalRed, finalGreen, finalBlue)});
            return result;
        }
    }


    /**
     * Gives the thumb the base hue without transparency; the alpha is passed to drawThumb
     * separately.
     */
    private final int toOpaqueColor(String hexColor) {
        return ColorMath.withAlpha(Color.parseColor(hexColor), 255);
    }

    /**
     * Source of the stored primary color read in onViewCreated, and the target of setColor in
     * dispatchColor.
     */
    private final WallpaperHomeViewModel getPreferences() {
        return (WallpaperHomeViewModel) this.preferencesStore$delegate.getValue();
    }


    /**
     * View model built from the host activity; it receives variant-1 COLOR picks and every EMOJI
     * pick.
     */
    private final WallpaperViewModel getViewModel() {
        return (WallpaperViewModel) this.viewModel$delegate.getValue();
    }

    public final void setListener(ColorSelectionListener listener) {
        this.listener = listener;
    }

    public final void setPickerType(PickerType type) {
        this.pickerType = type;
    }

    /**
     * Does nothing until onCreateView has inflated the binding, so it must be called after the
     * view exists.
     */
    public final void setBlurView(View view) {
        CardPickerBinding cardPickerBinding = this.binding;
        if (cardPickerBinding != null) {
            cardPickerBinding.getRoot().blurFrom(view);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Kept in a field because setBlurView, onViewCreated and onPresetSelected read the binding
        // after this method returns.
        this.binding = CardPickerBinding.inflate(inflater, container, false);
        CardPickerBinding binding = this.binding;
        // throwUninitializedPropertyAccessException always throws, so the null assignment after it
        // is never reached.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        // The blur tint is the app's blur color passed through ColorMath.applyAlpha.
        binding.getRoot().setBlurColor(ColorMath.applyAlpha(requireContext().getColor(AppColors.blurColor), 855638016));
        CardPickerBinding rootBinding = this.binding;
        if (rootBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            rootBinding = null;
        }
        OneShotBlurConstraintLayout root = rootBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the listener keeps a destroyed dialog from calling back into its host or
        // holding on to it.
        this.listener = null;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(IdRes.closeButton).setOnClickListener((buttonView) -> {
            this.onCancelClick(buttonView);
        });

        // onViewReady runs before the grid, seek bar and button are looked up and before the
        // stored color is loaded. At this point selectedColor and alpha still hold their
        // constructor defaults.
        ColorSelectionListener listener = this.listener;
        if (listener != null) {
            listener.onViewReady();
        }

        this.gridView = (GridView)view.findViewById(IdRes.gridView);
        this.seekBar = (CustomColorSeekBar)view.findViewById(IdRes.seekBar);
        this.colorButton = (CardView)view.findViewById(IdRes.colorSelectorButton);
        FragmentActivity activity = this.getActivity();
        // Without an attached activity, neither the preset adapter nor the seek bar listener is
        // installed, so presets and alpha changes have no effect.
        if (activity != null) {
            GridView grid = this.gridView;
            if (grid == null) {
                Intrinsics.throwUninitializedPropertyAccessException("gridView");
                grid = null;
            }

            grid.setAdapter(new ColorAdapter(activity));
            grid = this.gridView;
            if (grid == null) {
                Intrinsics.throwUninitializedPropertyAccessException("gridView");
                grid = null;
            }

            grid.setOnItemClickListener((adapterView, itemView, position, id) -> {
                this.onPresetSelected(adapterView, itemView, position, id);
            });
            SeekBar bar = this.seekBar;
            if (bar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("seekbar");
                bar = null;
            }

            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Only the end of a drag updates alpha, not each progress step. The value 177
                    // is used if the callback receives no seek bar.
                    ColorPickerDialog.setAlpha(ColorPickerDialog.this, seekBar != null ? seekBar.getProgress() : 177);
                    int opaqueColor;
                    // If Color.parseColor rejects selectedColor, the button falls back to a fixed
                    // color, while applyColor still receives the original string.
                    try {
                        opaqueColor = Color.parseColor(getSelectedColor(ColorPickerDialog.this));
                    } catch (Exception e) {
                        opaqueColor = Color.parseColor("#079ecb");
                    }
                    setButtonColor(ColorPickerDialog.this, opaqueColor);
                    applyColor(ColorPickerDialog.this, getSelectedColor(ColorPickerDialog.this));

                }
            });
        }

        // The stored primary color seeds the state: its alpha channel becomes alpha, and the thumb
        // gets the opaque color plus that alpha. Nothing is dispatched here. When nothing is
        // stored, white and 255 remain.
        String result = (String)this.getPreferences().getPrimaryColor().getValue();
        if (result != null) {
            this.selectedColor = result;
            CardView button = this.colorButton;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("colorSelectorButton");
                button = null;
            }

            // Parsed without a fallback, so a stored value that Color.parseColor rejects throws
            // IllegalArgumentException here.
            button.setCardBackgroundColor(android.graphics.Color.parseColor(result));
            this.alpha = this.parseAlpha(result);
            CardPickerBinding pickerBinding = this.binding;
            if (pickerBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                pickerBinding = null;
            }

            pickerBinding.colorSeekBar.drawThumb(this.toOpaqueColor(result), this.alpha);
        }

    }


    private static final WallpaperViewModel viewModel_delegate$lambda$0(ColorPickerDialog dialog) {
        WallpaperViewModel.Companion factory = WallpaperViewModel.FACTORY;
        FragmentActivity activity = dialog.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        return factory.create(activity);
    }

    /**
     * This method, setAlpha, getSelectedColor and setButtonColor are the static helpers the seek
     * bar listener calls to read and change the dialog's state.
     */
    public static final void applyColor(ColorPickerDialog dialog, String hexColor) {
        dialog.dispatchColor(hexColor);
    }

    private static final WallpaperHomeViewModel preferencesStore_delegate$lambda$1(ColorPickerDialog dialog) {
        return WallpaperHomeViewModel.Factory.create(dialog);
    }

    /**
     * A null pickerType does nothing. For COLOR with variant 1, and for EMOJI, the view model gets
     * the hex and a fixed 177 rather than alpha, and neither the preferences nor the listener is
     * touched. Any other PickerType value falls through the switch and does nothing.
     */
    private final void dispatchColor(String hexColor) {
        PickerType type = this.pickerType;
        if (type != null) {
            switch(type) {
                case COLOR:
                    if (this.variant == 1) {
                        getViewModel().selectColor(hexColor,177);
                    } else {
                        // The picked color is saved with the alpha in its alpha channel, which the
                        // reopened dialog restores; the listener gets the blended, opaque color.
                        String color = this.blendWithAlpha(hexColor, this.alpha);
                        getPreferences().setColor(String.format("#%08X", ColorMath.withAlpha(Color.parseColor(hexColor), this.alpha)));
                        ColorSelectionListener listener = this.listener;
                        if (listener != null) {
                            listener.onColorPicked(color);
                        }
                    }
                    break;
                case EMOJI:
                    getViewModel().selectEmojiColor(hexColor,177);
                    break;
            }

        }
    }

    private final void onCancelClick(View v) {
        this.dismiss();
    }

    private final void onPresetSelected(AdapterView<?> adapterView, View itemView, int position, long id) {
        // position indexes WallpaperImageLoader's color list. A preset replaces selectedColor but
        // keeps the current alpha, which the thumb and any later save reuse.
        this.selectedColor = (String)WallpaperImageLoader.Companion.getColors().get(position);
        CardPickerBinding pickerBinding = this.binding;
        if (pickerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            pickerBinding = null;
        }

        pickerBinding.colorSeekBar.drawThumb(android.graphics.Color.parseColor(this.selectedColor),this.alpha);
        // The button gets a fixed fallback color if selectedColor does not parse. It is painted
        // before dispatchColor routes the pick.
        int color = 0;
        try {
            color = android.graphics.Color.parseColor(this.selectedColor);
        } catch (Exception e) {
            color = android.graphics.Color.parseColor("#079ecb");
        }
        updateButtonColor(color);
        dispatchColor(this.selectedColor);
    }

    /**
     * Sets the selector button's fill. throwUninitializedPropertyAccessException throws if
     * onViewCreated has not yet looked up colorButton.
     */
    private final void updateButtonColor(int color) {
        CardView cardView = this.colorButton;
        if (cardView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colorSelectorButton");
        }
        cardView.setCardBackgroundColor(color);

    }

    public static final void setAlpha(ColorPickerDialog dialog, int alpha) {
        dialog.alpha = alpha;
    }

    public static final String getSelectedColor(ColorPickerDialog dialog) {
        return dialog.selectedColor;
    }

    public static final void setButtonColor(ColorPickerDialog dialog, int color) {
        dialog.updateButtonColor(color);
    }

}
