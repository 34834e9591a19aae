/*
 * Shows the current time zone's long name and abbreviation with a 12-hour time, in a card.
 * updateClock reads all three from the default zone. It runs from the constructor, then again,
 * while attached, on each minute tick and on date, time or zone-change broadcasts. initViews only
 * binds the views and does not refresh them.
 */
package app.home.widget;

import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sinaseyfi.advancedcardview.AdvancedCardView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class TimeZoneView extends ShortcutBaseView {
    private AdvancedCardView cardView;
    private TextView zoneAbbrText;
    private TextView zoneNameText;
    private TextView timeText;
    private boolean receiverRegistered = false;
    private BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                // The static bridge to updateClock.
                onTimeChanged(TimeZoneView.this);
        }
    };

    public TimeZoneView(@NonNull Context context) {
        this(context, null);
    }

    public TimeZoneView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Runs as soon as the base constructor returns. updateClock has no null checks, so all
        // three text views must already be bound by then.
        updateClock();
    }

    static void onTimeChanged(TimeZoneView v) {
        v.updateClock();
    }

    private void updateClock() {
        Calendar now = Calendar.getInstance();
        // Passing whether the zone is in daylight saving now gives its current name,
        // for example "PACIFIC DAYLIGHT TIME" and "PDT" during daylight saving.
        boolean daylight = now.getTimeZone().inDaylightTime(now.getTime());
        // The long name is uppercased, while the short name is kept as the zone supplies it.
        zoneNameText.setText(now.getTimeZone().getDisplayName(daylight, TimeZone.LONG).toUpperCase());
        zoneAbbrText.setText(now.getTimeZone().getDisplayName(daylight, TimeZone.SHORT));
        // "hh:mm aaa" pairs 12-hour hours with a marker, so 14:30 shows as "02:30 PM".
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("hh:mm aaa");
        timeText.setText(simpleDateformat.format(now.getTime()));
    }

    @Override
    protected void initViews() {
        try {
            removeAllViews();
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        } catch (Throwable ignored) {
        }

        LayoutInflater.from(context).inflate(LayoutIds.view_time_zone, this, true);

        cardView = findViewById(IdRes.card_view);
        zoneNameText = findViewById(IdRes.text_time_zone_name);
        zoneAbbrText = findViewById(IdRes.text_time_zone);
        // updateClock is not called here, so views re-inflated by a later initViews show the time
        // only after the next tick or broadcast.
        timeText = findViewById(IdRes.text_time);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isShown() && getParent() != null && !pressed) {
            try {
                IntentFilter timeFilter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
                timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
                timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                // TIME_TICK fires every minute and is delivered only to receivers registered in
                // code; it keeps hh:mm current.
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
            // Unregisters only when the attach registration succeeded.
            if (receiverRegistered) {
                context.unregisterReceiver(timeReceiver);
                receiverRegistered = false;
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void setState(boolean enable) {
        super.setState(enable);
        // The card is hidden (GONE) unless the inherited selected flag is set after the base class
        // has handled enable.
        cardView.setVisibility(selected ? VISIBLE : GONE);
    }


}
