/*
 * Checks the first launch. The database holds exactly one calendar, "My calendar", with its active
 * flag set to 1. The month view is the open tab and shows the current month, the current year and
 * that calendar's name.
 */
package com.ixvabex.calendarcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import app.calendar.ui2.CalendarMonthView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsTheCurrentMonthOfTheDefaultCalendar() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CalendarApplication app = (CalendarApplication) activity.getApplication();

        // Raw SQL checks the stored row itself, not the DAO's reading of it.
        Cursor cursor = app.calendarDatabase.database.rawQuery("SELECT name, active FROM calendar", null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("My calendar", cursor.getString(0));
        assertEquals(1, cursor.getInt(1));
        cursor.close();

        assertTrue(activity.contentView.currentTab instanceof CalendarMonthView);
        CalendarMonthView monthView = (CalendarMonthView) activity.contentView.currentTab;
        Calendar now = Calendar.getInstance();
        // Both sides use the 0-based month index of java.util.Calendar.
        assertEquals(now.get(Calendar.MONTH), monthView.grid.currentMonthView.month);
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), monthView.header.yearButton.getText().toString());
        assertEquals("My calendar", monthView.calendarSpinner.row.title.getText().toString());
    }
}
