/*
 * Consumes one calendar entry and writes it into a view chosen by mode. Mode 0 puts the entry's
 * name into a CalendarSelectorView title; any other mode stores its id as a CalendarToolbar's
 * calendarId.
 */
package app.calendar.ui;

import android.view.ViewGroup;

import app.calendar.data.CalendarEntry;

import java.util.function.Consumer;

public final class ItemUpdateConsumer implements Consumer<CalendarEntry> {

    public final int mode;
    public final ViewGroup target;

    public ItemUpdateConsumer(ViewGroup target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(CalendarEntry calendarEntry) {
        switch (mode) {
            // target must be a CalendarSelectorView in mode 0 and a CalendarToolbar otherwise, or
            // the cast fails.
            case 0:
                ((CalendarSelectorView) target).title.setText(calendarEntry.name);
                return;
            default:
                CalendarToolbar toolbar = (CalendarToolbar) target;
                toolbar.calendarId = calendarEntry.id;
        }
    }
}
