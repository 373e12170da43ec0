/*
 * Holds a month position, month 0 to 11 plus year, and tells its view to refresh after each step.
 */
package app.calendar.data;

import app.calendar.ui2.CalendarMonthView;

public final class CalendarMonth {
    public CalendarMonthView listener;
    public int month;
    public int year;

    /**
     * Example: month 0 of year 5 steps back to month 11 of year 4; nextMonth wraps the same way in
     * reverse.
     */
    public final void previousMonth() {
        this.month--;
        if (this.month < 0) {
            this.month = 11;
            this.year--;
        }
        if (listener != null) {
            listener.refresh();
        }
    }

    public final void nextMonth() {
        this.month++;
        if (this.month > 11) {
            this.month = 0;
            this.year++;
        }
        if (listener != null) {
            listener.refresh();
        }
    }
}
