/*
 * Shows the short weekday name and the day of the month in a card. They are refreshed when the
 * views are built and, while attached, when the date changes. The receiver registered on attach
 * listens only for ACTION_DATE_CHANGED, so a clock or zone change alone does not redraw the view.
 */
package app.home.widget;

import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sinaseyfi.advancedcardview.AdvancedCardView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateView extends ShortcutBaseView {
    private AdvancedCardView cardView;
    private TextView dayText;
    private TextView dateText;

    private boolean receiverRegistered = false;
    /**
     * A final field built with the view, so it already exists when the attach hook runs.
     */
    private final BroadcastReceiver dateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateDate();
        }
    };

    public DateView(@NonNull Context context) {
        this(context, null);
    }

    public DateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        try {
            removeAllViews();
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        } catch (Throwable ignored) {
        }

        LayoutInflater.from(context).inflate(LayoutIds.view_date, this, true);

        cardView = findViewById(IdRes.card_view);
        dayText = findViewById(IdRes.text_day);
        dateText = findViewById(IdRes.text_date);

        updateDate();
    }

    void updateDate() {
        // EE gives the short weekday name in the default locale, uppercased below, for example
        // "MON". dd gives the day of the month as two digits.
        SimpleDateFormat dayFormat = new SimpleDateFormat("EE");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd");

        Calendar calendar = Calendar.getInstance();

        String day = dayFormat.format(calendar.getTime()).toUpperCase();
        String date = dateFormat.format(calendar.getTime());

        // There is no null check here, so both text views must already be bound by initViews.
        dayText.setText(day);
        dateText.setText(date);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isShown() && getParent() != null && !pressed) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_DATE_CHANGED);
                // Uses getContext() instead of the inherited context field. Detach unregisters
                // through getContext() too, so the two calls must stay matched.
                getContext().registerReceiver(dateReceiver, filter);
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
            // The flag keeps detach from unregistering after a failed or skipped registration.
            if (receiverRegistered) {
                getContext().unregisterReceiver(dateReceiver);
                receiverRegistered = false;
            }
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public void setState(boolean enable) {
        super.setState(enable);
        // The card is GONE unless the inherited selected flag is set once super.setState has run.
        cardView.setVisibility(selected ? VISIBLE : GONE);
    }


}
