package ui.picker;

/** One row of the date-format list: today's date in that format, and an icon id (-1: none). */
public final class DateFormatItem {
    private final String label;
    private final int iconRes;

    public DateFormatItem(String label, int iconRes) {
        this.label = label;
        this.iconRes = iconRes;
    }

    public String getLabel() {
        return label;
    }
}
