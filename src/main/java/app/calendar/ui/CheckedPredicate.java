/*
 * Filters calendar entries by their active flag: mode 0 keeps active entries and any other mode
 * keeps inactive ones.
 */
package app.calendar.ui;

import app.calendar.data.CalendarEntry;

import java.util.function.Predicate;

public final class CheckedPredicate implements Predicate<CalendarEntry> {

    public final int mode;

    public CheckedPredicate(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean test(CalendarEntry calendarEntry) {
        switch (mode) {
            case 0:
                return calendarEntry.active;
            default:
                return !calendarEntry.active;
        }
    }
}
