/*
 * Turns a stored widget type number into a new lock-screen widget view and scales it. The single
 * static create method switches on the number, so every call builds a fresh view and nothing is
 * cached or shared between calls. A number outside the listed cases returns null, and callers must
 * handle that.
 */
package app.shortcut;

import android.content.Context;

import app.home.widget.AlarmShortcutView;
import app.home.widget.BatteryCircleView;
import app.home.widget.BatteryInfoView;
import app.home.widget.CalendarEventView;
import app.home.widget.CalendarShortcutView;
import app.home.widget.ClockView;
import app.home.widget.DateView;
import app.home.widget.ShortcutBaseView;
import app.home.widget.StorageShortcutView;
import app.home.widget.TimeZoneView;
import app.home.widget.WeatherCompactView;
import app.home.widget.WeatherDetailView;

/**
 * Builds the lock-screen widget stored as "type|span" (LockScreenItem.widgets). The type is the
 * widget's position in the picker (ShortcutAdapter), 0 to 14.
 */
public final class ShortcutViewFactory {
    private ShortcutViewFactory() {
    }

    /** The widget of a type, drawn at the given scale; null for an unknown type. */
    public static ShortcutBaseView create(Context context, int type, float scale) {
        ShortcutBaseView view;
        // Five cases reuse WeatherDetailView with a different second argument (types 3, 4, 5, 6
        // and 8 pass 2, 1, 3, 4 and 5). Swapping two of these numbers changes which widget a saved
        // type shows.
        switch (type) {
            case 0:
                // Type 0 is the only case that needs a setter call after construction, so it is
                // written out over several lines.
                CalendarShortcutView calendar = new CalendarShortcutView(context, 1, true);
                calendar.setTypeCalendarShow(1);
                view = calendar;
                break;
            case 1: view = new BatteryCircleView(context); break;
            case 2: view = new WeatherCompactView(context, null, true); break;
            case 3: view = new WeatherDetailView(context, 2, true); break;
            case 4: view = new WeatherDetailView(context, 1, true); break;
            case 5: view = new WeatherDetailView(context, 3, true); break;
            case 6: view = new WeatherDetailView(context, 4, true); break;
            case 7: view = new CalendarEventView(context); break;
            case 8: view = new WeatherDetailView(context, 5, true); break;
            case 9: view = new AlarmShortcutView(context); break;
            case 10: view = new StorageShortcutView(context); break;
            case 11: view = new ClockView(context); break;
            case 12: view = new TimeZoneView(context); break;
            case 13: view = new BatteryInfoView(context); break;
            case 14: view = new DateView(context); break;
            // Returning here skips the scaling below, which needs a non-null view.
            default: return null;
        }
        // Scale applies on both axes around the view's pivot, which Android places at the centre
        // by default. A scale of 0.5 halves the drawn size but leaves the layout size unchanged.
        view.setScaleX(scale);
        view.setScaleY(scale);
        return view;
    }
}
