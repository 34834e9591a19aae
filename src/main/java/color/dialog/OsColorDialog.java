/*
 * Shows a colour picker as a DialogFragment. show2 stores the starting colour in the arguments and
 * the callback in a field. onCreateDialog turns the colour into a ColorValue and builds the views
 * in code. Each view's listener changes only its own part of the current value and sends the
 * result to update, which pushes it back to every view and to the preview. On OK the field's
 * latest value goes to the callback as an ARGB int.
 */
package color.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.norravo.common.osview.color_dialog.ColorAlphaView;
import com.norravo.common.osview.color_dialog.ColorGradientView;
import com.norravo.common.osview.color_dialog.ColorHueView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Colour picker dialog: a saturation/brightness area, a hue strip, an alpha strip and a preview.
 * OK hands the picked ARGB colour to the callback; cancel hands nothing.
 */
public final class OsColorDialog extends DialogFragment {
    /**
     * The fragment is added to the FragmentManager under this tag.
     */
    private static final String TAG = "OsColorDialog";
    private static final String ARG_COLOR = "initial_color";

    /**
     * The callback is kept only in this field, not in the arguments Bundle, so it survives only as
     * long as this instance does.
     */
    private Function1<? super Integer, Unit> onColorPicked;
    /**
     * This placeholder is replaced in onCreateDialog before any view can read it.
     */
    private ColorValue value = new ColorValue();
    private ColorGradientView gradientView;
    private ColorHueView hueView;
    private ColorAlphaView alphaView;
    private View preview;

    /**
     * This is the only path that sets both the colour argument and the callback. It sets them
     * before show, so onCreate sees a non-null callback.
     */
    public static OsColorDialog show2(FragmentManager fragmentManager, int initialColor,
                                      Function1<? super Integer, Unit> onColorPicked) {
        OsColorDialog dialog = new OsColorDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_COLOR, initialColor);
        dialog.setArguments(args);
        dialog.onColorPicked = onColorPicked;
        dialog.show(fragmentManager, TAG);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // colorToHSV gives hue in 0..360 and saturation and value in 0..1. For example, 0x80FF0000
        // gives alpha 128/255, about 0.502, hue 0, saturation 1 and brightness 1.
        int color = requireArguments().getInt(ARG_COLOR);
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        value = new ColorValue(Color.alpha(color) / 255f, hsv[0], hsv[1], hsv[2], null);

        // Sizes are in dp and are multiplied by density to get pixels. For example, 16 dp at
        // density 2 gives 32 px. The bottom padding is left at 0.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * density);
        content.setPadding(padding, padding, padding, 0);

        gradientView = new ColorGradientView(requireContext(), null);
        content.addView(gradientView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (180 * density)));
        hueView = new ColorHueView(requireContext(), null);
        content.addView(hueView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        alphaView = new ColorAlphaView(requireContext(), null);
        content.addView(alphaView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        preview = new View(requireContext());
        content.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (32 * density)));

        // Each listener reads the field value when the event arrives rather than a captured copy,
        // so changes made from the other strips are kept. Every update sets the label to null.
        gradientView.setColorChanged(picked -> {
            update(value.copy(value.getAlpha(), value.getHue(), picked.getSaturation(), picked.getBrightness(), null));
            return Unit.INSTANCE;
        });
        // The hue strip changes only the hue.
        hueView.setOnColorChangedListener(picked -> {
            update(value.copy(value.getAlpha(), picked.getHue(), value.getSaturation(), value.getBrightness(), null));
            return Unit.INSTANCE;
        });
        // The alpha strip changes only the alpha.
        alphaView.setOnColorChangedListener(picked -> {
            update(value.copy(picked.getAlpha(), value.getHue(), value.getSaturation(), value.getBrightness(), null));
            return Unit.INSTANCE;
        });
        // The first update shows the starting colour in every view and in the preview before the
        // dialog appears. It must come after all four views are created, because update uses each
        // of them.
        update(value);

        return new AlertDialog.Builder(requireContext())
                .setView(content)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (onColorPicked != null) {
                        onColorPicked.invoke(value.toColor());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** Shows the value in every part; none of them reports it back. */
    private void update(ColorValue newValue) {
        value = newValue;
        gradientView.setColorPickerDataAndNotify(newValue, false);
        hueView.setColorPickerData(newValue);
        alphaView.setColorPickerData(newValue);
        // The preview includes alpha, so a translucent colour lets the dialog background show
        // through.
        preview.setBackgroundColor(newValue.toColor());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is not kept across recreation, so a recreated dialog closes.
        if (onColorPicked == null) {
            dismissAllowingStateLoss();
        }
    }
}
