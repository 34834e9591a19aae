/*
 * Shows a loading dialog with no title and a transparent window. Its content is a rounded,
 * translucent white panel with a text message, and it cannot be cancelled. setMessage works before
 * or after the content view exists. Before, the text is resolved to a string and stored in
 * pendingMessage, and setupViews applies it once onCreate has inflated the layout. After, it goes
 * straight to messageView. The constructor asks the decor view to lay content out under the status
 * and navigation bars. It re-applies that request through a visibility listener.
 */
package app.ui.dialog;

import app.lockscreen.util.LockScreenPrefs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingDialog extends Dialog {

    private ImageView spinner;
    private TextView messageView;
    private String pendingMessage;

    public LoadingDialog(Context context) {
        super(context);

        // requestWindowFeature must run before content is set, so it belongs here rather than
        // after onCreate's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        hideSystemUi();
        setCancelable(false);
    }

    /**
     * Rotates the view one full turn about its own center every 2000 ms at constant speed. The
     * pivots are 0.5 of its width and height. It repeats until the animation is cleared.
     */
    private void startSpinner(ImageView spinner) {
        Animation rotate = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f
        );
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(2000);
        rotate.setRepeatCount(Animation.INFINITE);
        spinner.startAnimation(rotate);
    }

    private void setupViews() {
        LinearLayout container = findViewById(2131362485);

        // The corner radius is getMinScreenDimension divided by 30; for example, 1080 gives 36.
        // The fill is white with alpha 0xea.
        container.setBackground(
                LockScreenPrefs.createRoundedDrawable(
                        Color.parseColor("#eaffffff"),
                        LockScreenPrefs.getMinScreenDimension(getContext()) / 30f
                )
        );

        messageView = findViewById(2131363166);

        // Applies text from a setMessage call made before this view existed.
        if (pendingMessage != null) {
            messageView.setText(pendingMessage);
        }
    }

    private static void restoreSystemUi(View decorView, int visibility) {
        // Re-applies the layout flags only when the reported visibility lacks
        // SYSTEM_UI_FLAG_FULLSCREEN. Otherwise it leaves the decor view unchanged.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            );
        }
    }

    private void hideSystemUi() {
        getWindow().getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                );

        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(
                visibility -> restoreSystemUi(decorView, visibility)
        );
    }

    public void setMessage(int messageRes) {
        if (spinner != null) startSpinner(spinner);

        if (messageView != null) {
            messageView.setText(messageRes);
        } else {
            // No view yet, so the string is resolved now and kept until onCreate runs setupViews.
            pendingMessage = getContext().getString(messageRes);
        }

        // Calling setMessage alone both updates the text and displays the dialog. The first show
        // also triggers onCreate.
        if (!isShowing()) show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558517);
        setupViews();
    }
}
