/*
 * A clock header that shows the time and a date line, sized from XML attributes or dimension
 * resources and styled from stored preferences or a WidgetConfig. The constructor resolves both
 * font sizes, then initView inflates the layout and applies position, font, sizes, colours and the
 * current text. While attached, a receiver created in onAttachedToWindow refreshes only the time
 * on each time or date broadcast. The date line changes only when initView or applyDateFormat runs
 * again.
 */
package com.alretra.lockscreen.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.GravityCompat;

import com.alretra.lockscreen.R;

import config.WidgetConfig;
import helper.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class ClockWidget extends LinearLayout {

    /**
     * Checked only in onAttachedToWindow, so it must be set before the view is attached to take
     * effect.
     */
    public boolean receiverDisabled = false;
    private BroadcastReceiver timeReceiver;
    private TextViewCustomFont dateView;
    private ClockTextView timeView;
    private float timeFontSize;
    private float dateFontSize;
    private LinearLayout headerLayout;
    private Context context;
    /**
     * Decides whether detach unregisters; it is set whenever registration was attempted while
     * shown, even if registerReceiver threw.
     */
    private boolean receiverRegistered = false;

    public ClockWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray;
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClockWidget);

            // Index 1 of the styleable holds the time size and index 0 the date size; a missing
            // value falls back to the matching h_clock dimension.
            if (typedArray.hasValue(1)) {
                timeFontSize = typedArray.getDimensionPixelSize(1, 0);
            } else {
                timeFontSize = context.getResources().getDimensionPixelSize(R.dimen.h_clock_time);
            }

            if (typedArray.hasValue(0)) {
                dateFontSize = typedArray.getDimensionPixelSize(0, 0);
            } else {
                dateFontSize = context.getResources().getDimensionPixelSize(R.dimen.h_clock_date);
            }
            typedArray.recycle();
        } else {
            timeFontSize = context.getResources().getDimensionPixelSize(R.dimen.h_clock_time);
            dateFontSize = context.getResources().getDimensionPixelSize(R.dimen.h_clock_date);
        }

        initView(context);
    }

    /**
     * Called from the receiver; it updates the time text but not the date.
     */
    static void onTimeTick(ClockWidget clock) {
        clock.refreshTimeText();
    }

    private void onTimeClick(View view) {
    }

    private void onHeaderClick(View view) {
    }

    /**
     * Registers only while the view is shown and has a parent, so a clock attached while hidden
     * gets no updates until it is attached again. Unregistering clears timeReceiver, and the next
     * attach builds a new one.
     */
    private void setReceiverRegistered(boolean registered) {
        if (timeReceiver == null || context == null) {
            return;
        }

        if (registered) {
            if (isShown() && getParent() != null) {

                try {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.intent.action.TIME_SET");
                    filter.addAction("android.intent.action.TIMEZONE_CHANGED");
                    filter.addAction("android.intent.action.TIME_TICK");
                    filter.addAction("android.intent.action.DATE_CHANGED");
                    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

                    context.registerReceiver(timeReceiver, filter, null, null);
                } catch (Exception ignored) {
                }
                receiverRegistered = true;
            }
        } else if (receiverRegistered) {
            try {
                context.unregisterReceiver(timeReceiver);
                timeReceiver = null;
            } catch (Exception ignored) {
            }
            receiverRegistered = false;
        }
    }

    /**
     * Position code 1 aligns both lines to start, 2 to end, and anything else, including the
     * default 0, centres them; the container's visibility then follows ImageLoader.isClockVisible.
     */
    private void applyPosition() {
        final SharedPreferences sharedPref = ImageLoader.getPreferences(context);
        int pos = sharedPref.getInt("clock_position", 0);
        int w = getResources().getDimensionPixelSize(R.dimen.header_icon_size);
        LayoutParams params = new LinearLayout.LayoutParams(w, w);
        switch (pos) {
            case 1:
                timeView.setGravity(GravityCompat.START);
                dateView.setGravity(GravityCompat.START);
                params.gravity = GravityCompat.START;
                break;
            case 2:
                timeView.setGravity(GravityCompat.END);
                dateView.setGravity(GravityCompat.END);
                params.gravity = GravityCompat.END;
                break;
            default:
                timeView.setGravity(Gravity.CENTER);
                dateView.setGravity(Gravity.CENTER);
        }
        findViewById(R.id.clock_container).setVisibility(ImageLoader.isClockVisible(context) ? VISIBLE : GONE);
    }

    private void refreshDateText() {
        // Uses the default locale, giving the weekday name, two-digit day and full month name,
        // with no year.
        DateFormat sdf = new SimpleDateFormat("EEEE, dd MMMM");
        Calendar ci = Calendar.getInstance();
        ci.setTimeZone(TimeZone.getDefault());
        String newTimeText = sdf.format(ci.getTime());
        dateView.setText(newTimeText);
    }

    private void refreshTimeText() {
        // In 12-hour mode no AM/PM marker is added, so 14:05 shows as 02:05; in 24-hour mode it
        // shows 14:05.
        String pattern = ImageLoader.is24HourFormat(context) ? "HH:mm" : "hh:mm";
        DateFormat sdf = new SimpleDateFormat(pattern);
        Calendar ci = Calendar.getInstance();
        ci.setTimeZone(TimeZone.getDefault());
        String newTimeText = sdf.format(ci.getTime());
        timeView.setText(newTimeText);
    }

    public void hide() {
        findViewById(R.id.clock_container).setVisibility(GONE);
    }

    /**
     * Can be called again to rebuild the content; removing the old children first keeps the layout
     * from being inflated twice into this view.
     */
    public void initView(Context context) {
        this.context = context;

        try {
            removeAllViews();
        } catch (Throwable ignore) {
        }

        LayoutInflater.from(this.context).inflate(R.layout.layout_clock, this, true);
        timeView = findViewById(R.id.time_text);
        dateView = findViewById(R.id.date_text);
        headerLayout = findViewById(R.id.header_layout);
        // These steps need timeView and dateView found just above, so none of them can run before
        // initView.
        applyPosition();
        applyFont();
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeFontSize);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateFontSize);
        applyColors();
        refreshDateText();
        refreshTimeText();
        timeView.setOnClickListener(this::onTimeClick);
        headerLayout.setOnClickListener(this::onHeaderClick);
    }

    /**
     * Replaces the pixel size set from the constructor with a fixed 14 sp until initView runs
     * again.
     */
    public void applyDateSize() {
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
    }

    public void applyColors() {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so the
        // stored clock colour must be a valid colour string.
        timeView.setTextColor(Color.parseColor(ImageLoader.getClockColor(context)));
        dateView.setTextColor(Color.parseColor(ImageLoader.getClockColor(context)));
    }

    public void applyFont() {
        final SharedPreferences sharedPref = ImageLoader.getPreferences(context);
        int font = sharedPref.getInt("font_value", 2);
        timeView.setupFont(font);
    }

    /**
     * Codes above 6 leave the current date text untouched. Codes 2 to 6 pick a numeric or weekday
     * pattern, and any other code of 6 or below, such as 0, 1 or a negative, uses the full
     * weekday, day, month and year form.
     */
    public void applyDateFormat(WidgetConfig widgetConfig) {
        if (widgetConfig.getDateFormat() > 6) {
            return;
        }
        DateFormat sdf;
        switch (widgetConfig.getDateFormat()) {
            case 2:
                sdf = new SimpleDateFormat("MM/dd/yyyy");
                break;
            case 3:
                sdf = new SimpleDateFormat("dd-MM-yyyy");
                break;
            case 4:
                sdf = new SimpleDateFormat("dd/MM/yyyy");
                break;
            case 5:
                sdf = new SimpleDateFormat("EEEE, MM/dd/yyyy");
                break;
            case 6:
                sdf = new SimpleDateFormat("EEEE, dd/MM/yyyy");
                break;
            default:
                sdf = new SimpleDateFormat("EEEE, dd MMMM yyyy");
        }

        Calendar ci = Calendar.getInstance();
        ci.setTimeZone(TimeZone.getDefault());
        String newTimeText = sdf.format(ci.getTime());
        dateView.setText(newTimeText);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // When disabled, no receiver is created, so setReceiverRegistered returns at once and the
        // time stays as last drawn.
        if (receiverDisabled) {
            return;
        }

        // A fresh receiver is built on every attach because unregistering on detach clears the
        // previous one.
        timeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                onTimeTick(ClockWidget.this);
            }
        };
        setReceiverRegistered(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters only if the earlier attach marked the receiver as registered.
        setReceiverRegistered(false);
        super.onDetachedFromWindow();
    }

    /**
     * Only stores the size; it reaches dateView when initView runs again, unlike setTimeFontSize,
     * which applies at once.
     */
    public void setDateFontSize(float dateFontSize) {
        this.dateFontSize = dateFontSize;
    }

    public void setTimeFontSize(float timeFontSize) {
        this.timeFontSize = timeFontSize;
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeFontSize);
    }

    public void setupColor(WidgetConfig widgetConfig) {
        // A null colour falls back to white.
        if (widgetConfig.getColor() != null) {
            timeView.setTextColor(Color.parseColor(widgetConfig.getColor()));
            dateView.setTextColor(Color.parseColor(widgetConfig.getColor()));
        } else {
            timeView.setTextColor(Color.parseColor("#ffffff"));
            dateView.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    public void setupFont(WidgetConfig widgetConfig) {
        // A null config leaves the current typeface.
        if (widgetConfig != null) {
            int font = widgetConfig.getFont();
            timeView.setupFont(font);
        }
    }
}
