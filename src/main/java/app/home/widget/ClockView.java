/*
 * Shows a digital clock in a card: a two-letter zone label, the 24-hour time and an AM or PM
 * marker. updateClock redraws all three from the current time. It runs once when the views are
 * built, then again, while attached, on every minute tick and on date, time or zone-change
 * broadcasts. Those broadcasts reach a receiver that initViews creates.
 */
package app.home.widget;

import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sinaseyfi.advancedcardview.AdvancedCardView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ClockView extends ShortcutBaseView {
    private AdvancedCardView cardView;
    private TextView zoneText;
    private TextView timeText;
    private TextView amPmText;
    private boolean receiverRegistered = false;
    private BroadcastReceiver timeReceiver;


    public ClockView(@NonNull Context context) {
        super(context);
    }

    /**
     * The static bridge that the receiver calls.
     */
    static void onTimeChanged(ClockView v) {
        v.updateClock();
    }

    private void updateClock() {
        // Does nothing until initViews has bound all three text views.
        if (timeText == null || zoneText == null || amPmText == null) {
            return;
        }
        Calendar now = Calendar.getInstance();
        String timezoneId = now.getTimeZone().getDisplayName();
        // Takes the first two letters of the zone's long display name in the default locale,
        // uppercased. "Central European Standard Time" becomes "CE".
        zoneText.setText(timezoneId.substring(0, 2).toUpperCase());
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("HH:mm");
        timeText.setText(simpleDateformat.format(now.getTime()));
        // The marker comes from the 24-hour field: hours 0–11 give AM and 12–23 give PM. So 14:05
        // shows as "14:05" with "PM".
        int ampm = now.get(Calendar.HOUR_OF_DAY);

        String ampmValue = ampm >= 12 ? "PM" : "AM";
        amPmText.setText(ampmValue);

    }

    @Override
    protected void initViews() {
        try {
            removeAllViews();
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        } catch (Throwable ignored) {
        }

        LayoutInflater.from(context).inflate(LayoutIds.view_clock, this, true);

        cardView = findViewById(IdRes.card_view);
        zoneText = findViewById(IdRes.text_time_zone);
        timeText = findViewById(IdRes.text_time);
        amPmText = findViewById(IdRes.text_am_pm);

        // Created here rather than as a field, so the attach hook depends on initViews having
        // built it.
        timeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onTimeChanged(ClockView.this);
            }
        };

        updateClock();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isShown() && getParent() != null && !pressed) {
            // Register for updating date.
            try {
                IntentFilter timeFilter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
                timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
                timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                // TIME_TICK arrives every minute and is delivered only to receivers registered in
                // code; it keeps the minutes current.
                timeFilter.addAction(Intent.ACTION_TIME_TICK);
                // Callbacks run on a Handler tied to the attaching thread's looper.
                context.registerReceiver(timeReceiver, timeFilter, null, new Handler());
                receiverRegistered = true;
            } catch (Exception e) {
                receiverRegistered = false;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Unregisters only what attach actually registered, since unregistering an unknown
            // receiver throws.
            if (receiverRegistered) {
                context.unregisterReceiver(timeReceiver);
                receiverRegistered = false;
            }
        } catch (Exception ex) {
            // ignore
        }
    }

    @Override
    public void setState(boolean enable) {
        super.setState(enable);
        // The card is shown only when the inherited selected flag is set after the base class has
        // handled enable.
        cardView.setVisibility(selected ? VISIBLE : GONE);
    }


}
