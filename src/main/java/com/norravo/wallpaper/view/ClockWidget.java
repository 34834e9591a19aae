/*
 * A clock header with the same layout and sizing scheme but fixed defaults: the time is always
 * 24-hour, the colour comes from a colour resource, font code 2 is used and the date pattern is
 * held in a field. initView builds the views and the receiver; attaching registers it, and
 * detaching unregisters it. setupColor, setupFont and setupFormatDate restyle the clock from a
 * WidgetConfig, and the chosen date pattern is kept for later refreshes.
 */
package com.norravo.wallpaper.view;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.wallpaper.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import config.PreferenceHelper;
import config.WidgetConfig;
import utils.DateUtils;

public class ClockWidget extends LinearLayout {

    /**
     * Read by refreshDate on every broadcast; initView sets a weekday, day and month pattern in
     * the default locale, and setupFormatDate replaces it.
     */
    @SuppressLint("SimpleDateFormat")
    DateFormat dateFormat;

    private Context context;
    private ClockTextView timeView;
    private TextViewCustomFont dateView;
    private float timeFontSize;
    private float dateFontSize;
    private BroadcastReceiver timeReceiver;

    public ClockWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClockWidget);

            // Named styleable indices hold the time and date sizes, each falling back to its
            // h_clock dimension when absent.
            if (typedArray.hasValue(R.styleable.ClockWidget_timeSize)) {
                timeFontSize = typedArray.getDimensionPixelSize(R.styleable.ClockWidget_timeSize, 0);
            } else {
                timeFontSize = context.getResources().getDimensionPixelSize(R.dimen.h_clock_time);
            }

            if (typedArray.hasValue(R.styleable.ClockWidget_dateSize)) {
                dateFontSize = typedArray.getDimensionPixelSize(R.styleable.ClockWidget_dateSize, 0);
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
     * Each broadcast calls both ticks, so the date line follows midnight and timezone changes as
     * well as the time.
     */
    static void onDateTick(ClockWidget clock) {
        clock.refreshDate();
    }

    static void onTimeTick(ClockWidget clock) {
        clock.refreshTime();
    }

    /**
     * No flag records whether registration happened, so each unregister here depends on an earlier
     * attach having registered the same receiver.
     */
    private void setReceiverRegistered(boolean registered) {
        if (timeReceiver == null) {
            return;
        }

        if (registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.TIME_SET");
            filter.addAction("android.intent.action.TIMEZONE_CHANGED");
            filter.addAction("android.intent.action.TIME_TICK");
            filter.addAction("android.intent.action.DATE_CHANGED");
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

            context.registerReceiver(timeReceiver, filter, null, null);
        } else {
            context.unregisterReceiver(timeReceiver);
        }
    }

    /**
     * Reads pref_clock_pos: 1 aligns both lines to start, 2 to end, and other values centre them.
     * The container is always made visible here, so rebuilding with initView undoes an earlier
     * hide.
     */
    private void applyClockPosition() {
        final SharedPreferences sharedPref = PreferenceHelper.getPreferences(getContext());
        int pos = sharedPref.getInt("pref_clock_pos", 0);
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
        findViewById(R.id.clock_container).setVisibility(VISIBLE);
    }

    private void refreshDate() {
        Calendar ci = Calendar.getInstance();
        ci.setTimeZone(TimeZone.getDefault());
        String newTimeText = dateFormat.format(ci.getTime());
        dateView.setText(newTimeText);
    }

    private void refreshTime() {
        // Always 24-hour, so 14:05 shows as 14:05 whatever the device setting.
        DateFormat sdf = new SimpleDateFormat("HH:mm");

        Calendar ci = Calendar.getInstance();
        ci.setTimeZone(TimeZone.getDefault());
        String newTimeText = sdf.format(ci.getTime());

        timeView.setText(newTimeText);
    }

    public void hide() {
        findViewById(R.id.clock_container).setVisibility(GONE);
    }

    public void initView(Context context) {
        this.context = context;

        try {
            // Clears old children so a repeat initView rebuilds the layout rather than stacking
            // it.
            removeAllViews();
        } catch (Throwable ignore) {
        }

        LayoutInflater.from(this.context).inflate(R.layout.layout_clock, this, true);

        // Reset on every initView, so a pattern chosen through setupFormatDate is lost if the view
        // is rebuilt.
        dateFormat = new SimpleDateFormat("EEEE, dd MMMM", Locale.getDefault());

        timeView = findViewById(R.id.time_text);
        dateView = findViewById(R.id.date_text);
        // These steps need timeView and dateView found just above.
        applyClockPosition();
        applyDefaultFont();

        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeFontSize);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateFontSize);

        applyTextColor();
        refreshDate();
        refreshTime();

        // Each broadcast refreshes both date and time. The receiver is only registered in
        // onAttachedToWindow, and a rebuild keeps the first one, which may be registered already.
        if (timeReceiver == null) timeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                onDateTick(ClockWidget.this);
                onTimeTick(ClockWidget.this);
            }
        };
    }

    public void applyTextColor() {
        // Both lines take the same colour resource; a colour set later via setupColor replaces it
        // until applyTextColor or initView runs again.
        timeView.setTextColor(ContextCompat.getColor(getContext(), R.color.clock_text_color));
        dateView.setTextColor(ContextCompat.getColor(getContext(), R.color.clock_text_color));
    }

    public void applyDefaultFont() {
        // A fixed font code; only the time line's font changes, and dateView keeps its own.
        timeView.setupFont(2);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver already exists from initView, so registration happens on every attach.
        setReceiverRegistered(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        setReceiverRegistered(false);
        super.onDetachedFromWindow();
    }

    /**
     * Both size setters apply immediately and store the value, which initView reuses if the view
     * is rebuilt.
     */
    public void setDateFontSize(float dateFontSize) {
        this.dateFontSize = dateFontSize;
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateFontSize);
    }

    public void setTimeFontSize(float timeFontSize) {
        this.timeFontSize = timeFontSize;
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeFontSize);
    }

    public void setupColor(WidgetConfig widgetConfig) {
        // The config colour is passed straight to Color.parseColor, which throws on an unreadable
        // string.
        timeView.setTextColor(Color.parseColor(widgetConfig.getColor()));
        dateView.setTextColor(Color.parseColor(widgetConfig.getColor()));
    }

    public void setupFont(WidgetConfig widgetConfig) {
        int font = widgetConfig.getFont();
        timeView.setupFont(font);
    }

    /**
     * Stores the new pattern from DateUtils so later broadcasts keep using it, and refreshes the
     * date line right away.
     */
    public void setupFormatDate(WidgetConfig widgetConfig) {
        dateFormat = DateUtils.getDateFormat(widgetConfig.getDateFormat());

        Calendar ci = Calendar.getInstance();
        ci.setTimeZone(TimeZone.getDefault());
        String newTimeText = dateFormat.format(ci.getTime());
        dateView.setText(newTimeText);
    }
}
