/*
 * Lays out a month screen as a vertical stack of calendar selector, header and a weighted grid,
 * and keeps them in step with two application-wide sources. It registers with the calendar DAO's
 * listeners, whose changes arrive in onChanged, and sets itself as the listener of the shared
 * CalendarMonth, which drives refresh. Both paths end in grid.setDate with the current calendarId,
 * year and month, so those three fields are the state the grid is given. reset undoes the
 * registrations and detaches the grid.
 */
package app.calendar.ui2;

import android.content.Context;
import android.widget.LinearLayout;

import com.ixvabex.calendarcheck.CalendarApplication;

import common.Theme;
import app.calendar.data.CalendarChangeListener;
import app.calendar.data.CalendarDao;
import app.calendar.data.CalendarEntry;
import app.calendar.data.CalendarMonth;
import app.calendar.ui.CalendarToolbar;
import app.calendar.ui.CheckedPredicate;
import app.calendar.ui.Paddable;
import app.calendar.util.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class CalendarMonthView extends LinearLayout implements Paddable, CalendarChangeListener {
    public final CalendarHeaderView header = new CalendarHeaderView(getContext());
    public final CalendarToolbar calendarSpinner = new CalendarToolbar(getContext());
    public final CalendarPager grid;

    public int month;
    public int year;
    public long calendarId;

    public CalendarMonthView(Context context, CalendarPager gridView) {
        super(context);
        grid = gridView;
        setOrientation(LinearLayout.VERTICAL);

        addView(calendarSpinner);
        addView(header);

        grid.setBackgroundColor(Theme.getInstance().backgroundColor);
        // With weight 1 the grid takes all the remaining height.
        ViewUtils.setWidth(grid, LayoutParams.MATCH_PARENT);
        ViewUtils.layoutParams(grid).weight = 1;
        addView(grid);

        // listen for changing calendars or calendar entries
        CalendarDao database = getCalendarDatabase();
        // The DAO is null when the context is not a CalendarApplication; then no calendars load
        // and this view is not told of later changes.
        if (database != null) {
            database.listeners.add(this);
            // Runs before refresh, so this first setDate goes out with year and month still at
            // their default 0; refresh then sends the real month.
            onChanged();
        }

        CalendarMonth current = getCurrentDate();
        if (current != null) {
            // CalendarMonth has a single listener field, so this replaces any view that registered
            // before.
            current.listener = this;
            refresh();
        }
    }

    private CalendarDao getCalendarDatabase() {
        CalendarApplication app = CalendarApplication.fromView(this);
        if (app == null) {
            return null;
        }
        return app.calendarDatabase;
    }

    private CalendarMonth getCurrentDate() {
        CalendarApplication app = CalendarApplication.fromView(this);
        if (app == null) {
            return null;
        }
        return app.currentDate;
    }

    @Override
    public final void setPadding2(int left, int top, int right, int bottom) {
        setPadding(left, top, right, 0);
        // ignore padding-bottom
    }

    @Override
    public final void reset() {
        removeView(this.grid);
        getCurrentDate().listener = null;
        getCalendarDatabase().listeners.remove(this);
    }

    @Override
    public final void onChanged() {
        CalendarDao database = getCalendarDatabase();
        if (database != null) {
            // new list of calendars, so keep track of which one is the current selection
            ArrayList<CalendarEntry> calendars = database.getCalendars();
            calendarSpinner.setCalendars(calendars);
            // Picks the first calendar accepted by CheckedPredicate(0); when none is accepted, the
            // id of a newly constructed CalendarEntry is used, and the grid is told to redraw
            // either way.
            calendarId = calendars.stream().filter(new CheckedPredicate(0)).findFirst().orElseGet(CalendarEntry::new).id;
            grid.setDate(calendarId, year, month);
        }
    }

    public final void refresh() {
        CalendarMonth current = getCurrentDate();
        if (current != null) {
            year = current.year;
            month = current.month;
            grid.setDate(calendarId, year, month);
            Calendar calendar = Calendar.getInstance();
            // Today's Calendar is moved to the first of the month, so a shorter month does not
            // roll over, and is used just to format the month name. Calendar.MONTH is zero-based,
            // as currentDate.month is.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, month);
            header.monthButton.setText(header.monthFormat.format(calendar.getTime()));
            // The year goes through String.format with the default locale, so its digits follow
            // that locale.
            header.yearButton.setText(String.format(Locale.getDefault(), "%d", year));
        }
    }
}
