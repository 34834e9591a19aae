package app.home.widget;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The calendar tile of the widget picker (position 0): today's weekday and day of month, as
 * DateView shows them. The tile has one way of showing the calendar, type 1.
 */
public class CalendarShortcutView extends DateView {
    private int typeCalendarShow;

    public CalendarShortcutView(@NonNull Context context, int typeCalendarShow, boolean isBig) {
        super(context);
        this.typeCalendarShow = typeCalendarShow;
    }

    public void setTypeCalendarShow(int typeCalendarShow) {
        this.typeCalendarShow = typeCalendarShow;
    }

    public int getTypeCalendarShow() {
        return typeCalendarShow;
    }
}
