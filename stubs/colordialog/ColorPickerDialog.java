/*
 * Stand-in for the colour picker popup library (package colordialog), which is not served: the
 * builder's options are kept, and show() opens the app's own colour dialog
 * (color.dialog.OsColorDialog) at the initial colour, over the activity behind the given
 * context (or behind the anchor window's content); the colour picked there goes to the observer.
 * Called members only.
 */
package colordialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import color.dialog.OsColorDialog;

import kotlin.Unit;

public final class ColorPickerDialog {
    private final Context context;
    private final int initialColor;
    private final boolean alphaEnabled;

    private ColorPickerDialog(Builder builder) {
        this.context = builder.context;
        this.initialColor = builder.initialColor;
        this.alphaEnabled = builder.alphaEnabled;
    }

    /**
     * Opens the dialog over the activity behind the context; view is the anchor it came from. A
     * window's root view has a context of the window's own (no wrapper of the activity); the
     * activity is then the one behind the context of the window's content.
     */
    public void show(View view, ColorObserver observer) {
        FragmentActivity activity = activityOf(context);
        if (activity == null) {
            View content = view.getRootView().findViewById(android.R.id.content);
            activity = content == null ? null : activityOf(content.getContext());
        }
        if (activity == null) {
            return;
        }
        OsColorDialog.show2(activity.getSupportFragmentManager(), initialColor, color -> {
            // Without alpha editing the picked colour comes back opaque.
            observer.onColorPicked(alphaEnabled ? color : (color | 0xFF000000));
            return Unit.INSTANCE;
        });
    }

    private static FragmentActivity activityOf(Context context) {
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof FragmentActivity ? (FragmentActivity) context : null;
    }

    /** Receives the colour the user picked, as ARGB. */
    public abstract static class ColorObserver {
        public abstract void onColorPicked(int color);
    }

    public static final class Builder {
        private final Context context;
        private int initialColor = 0xFFFFFFFF;
        private boolean alphaEnabled = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder initialColor(int color) {
            this.initialColor = color;
            return this;
        }

        public Builder enableAlpha(boolean enabled) {
            this.alphaEnabled = enabled;
            return this;
        }

        public Builder title(String title) {
            return this;
        }

        public Builder okTitle(String title) {
            return this;
        }

        public Builder cancelTitle(String title) {
            return this;
        }

        public Builder showIndicator(boolean show) {
            return this;
        }

        public Builder showValue(boolean show) {
            return this;
        }

        public Builder updateOnTouchUp(boolean onTouchUp) {
            return this;
        }

        public ColorPickerDialog build() {
            return new ColorPickerDialog(this);
        }
    }
}
