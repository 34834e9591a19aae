/*
 * Shows the battery charge as a circular ring with a percent label inside a card. The percentage
 * is read on a worker thread from the sticky battery-changed broadcast. The result is posted back
 * through a main-looper Handler and is applied only if the view is still attached. A receiver
 * registered on attach re-runs that query on every battery change. Detach unregisters the receiver
 * and drops any update still queued on the Handler.
 */
package app.home.widget;

import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alretra.lockscreen.common.TextViewCustomFont;
import com.norravo.wallpaper.dialog.widget.CircleProgressBar;
import com.sinaseyfi.advancedcardview.AdvancedCardView;

public class BatteryCircleView extends ShortcutBaseView {
    private AdvancedCardView cardView;
    private CircleProgressBar circleProgress;
    private TextViewCustomFont percentText;
    private boolean receiverRegistered = false;
    /**
     * Bound to the main looper, so results produced on worker threads reach the views on the UI
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBatteryChanged(BatteryCircleView.this);
        }
    };

    public BatteryCircleView(@NonNull Context context) {
        this(context, null);
    }

    public BatteryCircleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The receiver calls this static bridge. Each call starts a new worker thread, so several
     * quick broadcasts each post their own result, and the last one applied is what stays on
     * screen.
     */
    static void onBatteryChanged(BatteryCircleView v) {
        v.startBatteryQuery();
    }

    /**
     * A result can arrive after the view has left the window. In that case it is dropped instead
     * of being written into detached views.
     */
    private void updateIfAttached(int percent) {
        if (isAttachedToWindow()) {
            showPercent(percent);
        }
    }

    private void readAndPost() {
        // This read runs on the worker thread. The value is captured in the lambda, so the main
        // thread only does the view work.
        int percent = getBatteryPercentage();
        if (mainHandler != null) {
            mainHandler.post(() -> updateIfAttached(percent));
        }
    }

    private void startBatteryQuery() {
        new Thread(this::readAndPost).start();
    }

    private void showPercent(int percent) {
        circleProgress.setMax(100);
        circleProgress.setProgress(percent);
        percentText.setText(percent + "%");
    }

    private int getBatteryPercentage() {
        // A null receiver registers nothing. The call only returns the last sticky battery intent,
        // or null if there is none.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent != null) {
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            
            // Level 45 of scale 100 gives 45. Level 3 of scale 4 gives 0.75 × 100 = 75. A missing
            // extra (-1) or a zero scale skips this branch and falls through to 100.
            if (level >= 0 && scale > 0) {
                return (int) (level / (float) scale * 100);
            }
        }
        
        return 100;
    }

    @Override
    protected void initViews() {
        try {
            removeAllViews();
            // Clears any earlier inflation and detaches from a current parent, so a repeated
            // initViews starts from an empty view. Any failure here is ignored.
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        } catch (Throwable ignored) {
        }

        LayoutInflater.from(context).inflate(LayoutIds.view_battery_circle, this, true);
        cardView = findViewById(IdRes.card_view);
        circleProgress = findViewById(IdRes.progress_battery_circle);
        percentText = findViewById(IdRes.text_battery_percent);
        // Initial reading. If the worker finishes before the view is attached, updateIfAttached
        // discards the result, and the ring waits for the receiver registered on attach to trigger
        // another query.
        startBatteryQuery();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers only while the view is shown, has a parent and is not in the inherited pressed
        // state. Because battery-changed is sticky, registering delivers the current intent at
        // once, which starts a fresh query.
        if (isShown() && getParent() != null && !pressed) {
            try {
                IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                context.registerReceiver(batteryReceiver, filter);
                receiverRegistered = true;
            } catch (Exception e) {
                // Leaving the flag false stops detach from unregistering a receiver that was never
                // added, which Android rejects with an exception.
                receiverRegistered = false;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mainHandler != null) {
            // Removes updates that worker threads have already posted, so none of them runs after
            // detach.
            mainHandler.removeCallbacksAndMessages(null);
        }
        try {
            if (receiverRegistered) {
                context.unregisterReceiver(batteryReceiver);
                receiverRegistered = false;
            }
        } catch (Exception ex) {
            // ignore
        }
    }

    @Override
    public void setState(boolean enable) {
        super.setState(enable);
        // Reads the inherited selected flag after the base class has handled enable. The card is
        // GONE, taking no space, whenever it is not selected.
        cardView.setVisibility(selected ? VISIBLE : GONE);
    }
}
