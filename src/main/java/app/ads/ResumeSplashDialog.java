/*
 * Full-screen dialog shown while a resume ad loads. It inflates the layout it is given, falling
 * back to AdLayouts.DEFAULT if inflation throws, and styles its window to cover the screen with
 * the system bars hidden.
 */
package app.ads;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.norravo.common.launcher.ads.common.DisplayCutoutUtils;

import res.AdLayouts;
import res.ColorRes;

public final class ResumeSplashDialog extends Dialog {
    public static final Companion Companion = new Companion();
    private final int layoutRes;

    public ResumeSplashDialog(Context context, int layoutRes) {
        // Uses the platform fullscreen Material theme without an action bar.
        super(context, android.R.style.Theme_Material_NoActionBar_Fullscreen);
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View contentView;
        super.onCreate(savedInstanceState);

        try {
            // Inflated without a parent, so the view's own background can be read and moved to the
            // window below.
            contentView = LayoutInflater.from(getContext()).inflate(this.layoutRes, null, false);
        } catch (Exception e) {
            Log.w("ResumeSplashDialog", "onCreate: ", e);
            contentView = LayoutInflater.from(getContext()).inflate(AdLayouts.DEFAULT, null, false);
        }

        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            window.addFlags(Integer.MIN_VALUE);
            window.setLayout(-1, -1);
            // The ColorRes.BACKGROUND color tints the status and navigation bars in both branches,
            // and fills the window only when the layout has no background of its own.
            int backgroundColor = getContext().getColor(ColorRes.BACKGROUND);
            // A background set in the layout is moved to the window so it covers the system bars too.
            if (contentView.getBackground() != null) {
                Log.d("ResumeSplashDialog", "onCreate: custom background");
                Drawable background = contentView.getBackground();
                contentView.setBackground(null);
                window.setBackgroundDrawable(background);
            } else {
                window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
            }

            window.setNavigationBarColor(backgroundColor);
            window.setStatusBarColor(backgroundColor);
            // The cutout mode is only set on API 28 and above, the first level where display
            // cutouts are supported.
            if (Build.VERSION.SDK_INT >= 28) {
                WindowManager.LayoutParams attrs = window.getAttributes();
                DisplayCutoutUtils.setDisplayCutoutMode(attrs, 1);
            }

            // The compat controller is bound to this window and the inflated view, and hides all
            // system bars.
            WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, contentView);
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
            windowInsetsController.setSystemBarsBehavior(2);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
