/*
 * Shows today's date and the title of one calendar event that starts today, inside a card. The
 * title comes from a CalendarContract query that runs on an IO thread through an RxJava Single and
 * is delivered on the main scheduler. Every subscription goes into one CompositeDisposable, which
 * is cleared on detach. While attached, date, time and time-zone broadcasts refresh both the date
 * and the event, and a content observer on the events table re-queries whenever calendar data
 * changes. The attach and detach hooks use the receiver, observer and container that initViews
 * builds.
 */
package app.home.widget;

import app.thread.MainThreadSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.wallpaper.util.AppStrings;
import app.wallpaper.util.AppUtil;
import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sinaseyfi.advancedcardview.AdvancedCardView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class CalendarEventView extends ShortcutBaseView {
    private AdvancedCardView cardView;
    private TextView dateText;
    private TextView eventText;
    /**
     * Holds the last title delivered by a receiver or observer refresh. The first load in
     * initViews sets the text without storing it here.
     */
    private String eventTitle;
    private CompositeDisposable subscriptions;
    private boolean receiverRegistered = false;
    private BroadcastReceiver timeChangeReceiver;
    private ContentObserver eventObserver;



    public CalendarEventView(@NonNull Context context) {
        super(context);
    }

    // Title of the last event starting today, or a fallback text when there is none.
    private String queryEventTitle() throws Exception {
        // Without calendar permission, no query is made and the literal "None" is returned instead
        // of the no_event string.
        if (!AppUtil.INSTANCE.hasCalendarPermission(context)) return "None";
        Calendar beginTime = Calendar.getInstance();
        beginTime.setTimeZone(TimeZone.getDefault());
        // Midnight at the start of today in the default zone. MILLISECOND is zeroed on the next
        // line and stays zero for the end bound as well.
        beginTime.set(beginTime.get(Calendar.YEAR), beginTime.get(Calendar.MONTH), beginTime.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        beginTime.set(Calendar.MILLISECOND, 0);
        long startMillis = beginTime.getTimeInMillis();
        // The end bound is 23:59:59.000 of the same day, so events starting from 00:00:00.000
        // through 23:59:59.000 inclusive match.
        beginTime.set(beginTime.get(Calendar.YEAR), beginTime.get(Calendar.MONTH), beginTime.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        long endMillis = beginTime.getTimeInMillis();
        String[] proj = {CalendarContract.Events._ID,
                CalendarContract.Events.TITLE,
                CalendarContract.Events.DTSTART,
                CalendarContract.Events.DTEND};
        String selection = CalendarContract.Events.DTSTART + " >= ? AND " + CalendarContract.Events.DTSTART + "<= ?";
        String[] args = {Long.toString(startMillis), Long.toString(endMillis)};
        String sortOrder = CalendarContract.Events.DTSTART + " ASC";
        String content = "";

        try {
            Cursor cur = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, proj, selection, args, sortOrder);
            if (cur != null && cur.getCount() > 0) {
                // Rows arrive sorted by start time, ascending, and each one overwrites content.
                // With events at 09:00 and 15:00, the 15:00 title is the one returned.
                while (cur.moveToNext()) {
                    content = (cur.getString(1));
                }
            }
            if (cur != null) {
                cur.close();
            }
        } catch (Exception e) {}

        if (content.isEmpty()) {
            content = context.getString(AppStrings.no_event);
        }
        return content;
    }

    /**
     * Declares Throwable so it fits RxJava 3's Consumer, whose accept may throw, and can be passed
     * as a subscribe callback.
     */
    private void showEventTitle(String title) throws Throwable {
        eventText.setText(title);
    }

    private static void logLoadError(Throwable ex) throws Throwable {
        Log.e("CalendarShortcutView", "initView: load event error " + ex);
    }

    private String getDate() {
        Calendar now = Calendar.getInstance();
        // Short weekday name, a comma, then two-digit day and month joined by a hyphen. The
        // weekday text follows the default locale.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EE, dd-MM");
        return simpleDateformat.format(now.getTime());
    }

    private Single<String> getEvent() {
        // Each call builds a new Single that runs the query again on the IO scheduler per
        // subscription. It delivers the title on the main scheduler, so callbacks may touch views.
        return Single.fromCallable(() -> queryEventTitle()).subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.getMainScheduler());
    }

    @Override
    protected void initViews() {
        // A new container for each initViews. Detach only clears it, so it remains usable for
        // refreshes after re-attach.
        subscriptions = new CompositeDisposable();
        timeChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (dateText != null) {
                    dateText.setText(getDate());
                }
                // The date text updates at once. The event is fetched again asynchronously,
                // because a date or zone change shifts which events count as today's.
                subscriptions.add(getEvent().subscribe((String title) -> updateEventText(title), (Throwable ex) -> logLoadError(ex)));
            }

            private void updateEventText(String title) throws Throwable {
                eventTitle = title;
                if (eventText != null) {
                    eventText.setText(eventTitle);
                }
            }

            private static void logLoadError(Throwable ex) throws Throwable {
                Log.e("CalendarShortcutView", "initView: load event error " + ex);
            }
        };

        // new Handler() binds to the looper of the thread running initViews, and that looper
        // delivers onChange.
        eventObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                // Each reported change re-runs the whole query, and the newest result overwrites
                // eventTitle and the text.
                subscriptions.add(getEvent().subscribe((String title) -> updateEventText(title), (Throwable ex) -> logLoadError(ex)));
            }

            private void updateEventText(String title) throws Throwable {
                eventTitle = title;
                if (eventText != null) {
                    eventText.setText(eventTitle);
                }
            }

            private static void logLoadError(Throwable ex) throws Throwable {
                Log.e("CalendarShortcutView", "initView: load event error " + ex);
            }
        };

        try {
            removeAllViews();
            // Clears earlier inflation and detaches from any parent before inflating. Failures
            // here are ignored.
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        } catch (Throwable ignored) {
        }

        LayoutInflater.from(context).inflate(LayoutIds.view_calendar_event, this, true);

        cardView = findViewById(IdRes.card_view);
        dateText = findViewById(IdRes.text_day);
        eventText = findViewById(IdRes.text_event);
        dateText.setText(getDate());

        // The first load uses showEventTitle, which sets the text but leaves eventTitle unset.
        subscriptions.add(getEvent().subscribe((String title) -> showEventTitle(title), (Throwable ex) -> logLoadError(ex)));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration needs the view to be shown, to have a parent and not to be in the inherited
        // pressed state.
        if (isShown() && getParent() != null && !pressed) {
            // Register for updating date.
            IntentFilter timeFilter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
            timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
            timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            try {
                // Receiver callbacks run on a Handler created on the attaching thread.
                context.registerReceiver(timeChangeReceiver, timeFilter, null, new Handler());
                receiverRegistered = true;

                // The observer is registered only when AppUtil.hasCalendarPermission allows
                // it. notifyForDescendants true also reports changes to individual event URIs.
                if (AppUtil.INSTANCE.hasCalendarPermission(context)) {
                    context.getContentResolver().registerContentObserver(CalendarContract.Events.CONTENT_URI, true, eventObserver);
                }
            } catch (Exception ignored) {
                // An exception here leaves the flag false, so detach skips unregistering the
                // receiver.
                receiverRegistered = false;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (receiverRegistered) {
                context.unregisterReceiver(timeChangeReceiver);
                receiverRegistered = false;
            }
            // Runs on every detach, regardless of the flag, which tracks only the receiver.
            context.getContentResolver().unregisterContentObserver(eventObserver);

        } catch (Exception ex) {
            // ignore
        }
        // Disposes queries still in flight, so no result reaches the views after detach, while
        // keeping the container reusable.
        subscriptions.clear();
    }

    @Override
    public void setState(boolean enable) {
        super.setState(enable);
        // The card is GONE unless the inherited selected flag is set once super.setState has run.
        cardView.setVisibility(selected ? VISIBLE : GONE);
    }
}
