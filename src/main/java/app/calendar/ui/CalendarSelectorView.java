/*
 * Holds the calendar picker header and applies a pick from its dropdown. setCalendars shows the
 * active calendar's name in the title and keeps only the inactive calendars in calendars, the list
 * the dropdown displays. A dropdown position therefore indexes that filtered list.
 */
package app.calendar.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.calendar.data.CalendarChangeListener;
import app.calendar.data.CalendarDao;
import app.calendar.data.CalendarEntry;

import com.ixvabex.calendarcheck.CalendarApplication;

import java.util.List;
import java.util.stream.Collectors;

public final class CalendarSelectorView extends LinearLayout {

    public TextView title;
    public ImageView arrow;
    public PopupWindow popup;
    public List<CalendarEntry> calendars;

    public CalendarSelectorView(Context context) {
        super(context);
    }

    public static void selectCalendar(CalendarSelectorView calendarSelectorView, int i) {
        // i is a position in the filtered list of inactive calendars, not in the full list given
        // to setCalendars.
        CalendarEntry calendarEntry = calendarSelectorView.calendars.get(i);
        CalendarDao database = calendarSelectorView.getCalendarDatabase();
        SQLiteDatabase sqLiteDatabase = database.database;
        // Listeners are notified inside the transaction. If setActiveCalendar or any listener
        // throws, the transaction is never marked successful, endTransaction rolls it back, and
        // the popup is not dismissed.
        sqLiteDatabase.beginTransaction();
        try {
            database.setActiveCalendar(calendarEntry.id);
            for (CalendarChangeListener listener : database.listeners) {
                listener.onChanged();
            }
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            sqLiteDatabase.endTransaction();
        }
        calendarSelectorView.popup.dismiss();
    }

    private CalendarDao getCalendarDatabase() {
        return ((CalendarApplication) getContext().getApplicationContext()).calendarDatabase;
    }

    public void setCalendars(List<CalendarEntry> list) {
        // Only the first active entry, if there is one, sets the title; with none, the title keeps
        // its previous text.
        list.stream()
                .filter(new CheckedPredicate(0))
                .findFirst()
                .ifPresent(new ItemUpdateConsumer(this, 0));
        calendars = list.stream()
                .filter(new CheckedPredicate(1))
                .collect(Collectors.toList());
    }
}
