/*
 * Tests calendar management against the application's CalendarDao, driving MainActivity under
 * Robolectric. Each test seeds the DAO before start() builds the activity, because the screen
 * reads its calendars when it starts. Actions go through the toolbar: choose() picks an entry from
 * the row's popup, and openMenu() with press() works the add and delete dialogs. After each action
 * a test checks both the DAO's active calendar and the title on screen. A fresh application holds
 * exactly one calendar, "My calendar", and it is active.
 */
package com.ixvabex.calendarcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import app.calendar.data.CalendarDao;
import app.calendar.data.CalendarDbHelper;
import app.calendar.data.CalendarEntry;
import app.calendar.ui.CalendarToolbar;
import app.calendar.ui2.CalendarMonthView;
import calendar.summary.SummaryView;

import com.android.internal.view.menu.MenuItemImpl;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CalendarsTest {
    /**
     * Positions of the items in the toolbar menu, passed to openMenu(): delete is item 0 and add
     * is item 1.
     */
    private static final int DELETE = 0;
    private static final int ADD = 1;

    /**
     * This is the same DAO the activity uses, so rows written here before start() show on screen
     * and changes made through the UI can be read back.
     */
    private CalendarDao dao;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Robolectric gives each test a fresh application, so every test begins with only the
        // default calendar.
        dao = ((CalendarApplication) RuntimeEnvironment.getApplication()).calendarDatabase;
    }

    /**
     * Builds the activity through create, start and resume, and returns the tab shown first, which
     * is the month view. The activity is kept for tests that switch tabs later.
     */
    private CalendarMonthView start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (CalendarMonthView) activity.contentView.currentTab;
    }

    /**
     * Reads the DAO rather than the UI and returns the name of the first calendar flagged active,
     * or null when none is. Tests compare it with the toolbar title so that stored state and
     * display are checked separately.
     */
    private String active() {
        for (CalendarEntry entry : dao.getCalendars()) {
            if (entry.active) {
                return entry.name;
            }
        }
        return null;
    }

    /**
     * invoke() runs the item's click handling as a tap would. The dialog is then taken as the
     * latest AlertDialog Robolectric recorded, so this only works for items that open one.
     */
    private static AlertDialog openMenu(CalendarToolbar toolbar, int item) {
        ((MenuItemImpl) toolbar.getMenu().getItem(item)).invoke();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Clicking a button may post work to the main looper. idle() runs that queue so DAO writes and
     * title updates are done before the caller asserts.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the row's popup, clicks every entry whose text equals name, lets posted work run, and
     * expects the popup to have closed. If no entry matches, nothing is clicked and the final
     * check fails.
     */
    private static void choose(CalendarToolbar toolbar, String name) {
        toolbar.row.performClick();
        assertTrue(toolbar.row.popup.isShowing());
        ListView list = (ListView) toolbar.row.popup.getContentView();
        // getChildAt(i) is used as the view for adapter position i. This holds only while the
        // short list is laid out from position 0 with no scrolling.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(name)) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(toolbar.row.popup.isShowing());
    }

    @Test
    public void choosingACalendarShowsItsDaysOnGridAndStatistics() {
        long first = dao.getCalendars().get(0).id;
        dao.addCalendar("Work");
        long work = dao.getCalendars().get(1).id;
        Calendar now = Calendar.getInstance();
        // Checks day 12 of the current month in Work only. Calendar.MONTH counts from 0, and
        // saveDayEntry takes it as is.
        dao.saveDayEntry(work, now.get(Calendar.YEAR), now.get(Calendar.MONTH), 12, null);
        // Makes the default calendar active so the month view opens on it rather than on Work.
        dao.setActiveCalendar(first);

        CalendarMonthView view = start();
        assertEquals("My calendar", view.calendarSpinner.row.title.getText().toString());
        view.calendarSpinner.row.performClick();
        ListView list = (ListView) view.calendarSpinner.row.popup.getContentView();
        // The popup lists only the calendars that are not active. With two calendars and "My
        // calendar" active, it holds just Work.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Work", list.getAdapter().getItem(0).toString());
        // Closes the popup so that choose() can open it again by clicking the row.
        view.calendarSpinner.row.popup.dismiss();

        choose(view.calendarSpinner, "Work");
        assertEquals("Work", active());
        assertEquals("Work", view.calendarSpinner.row.title.getText().toString());
        // Day d sits at cell firstCell + d - 1, so day 12 is at +11. For example, if the 1st is a
        // Wednesday, firstCell is 3 and day 12 is cell 14.
        assertTrue(view.grid.currentMonthView.dayCells[firstCell(now) + 11].checked);

        activity.contentView.tabBar.listTab.performClick();
        SummaryView summary = (SummaryView) activity.contentView.currentTab;
        // The summary counts only the active calendar. Work's single day gives 1, and switching to
        // "My calendar" drops the count to 0.
        assertEquals("1", summary.totalCard.valueView.getText().toString());
        choose(summary.calendarList, "My calendar");
        assertEquals("My calendar", active());
        assertEquals("0", summary.totalCard.valueView.getText().toString());
    }

    /**
     * Works on a clone so the caller's date is not moved. DAY_OF_WEEK runs from 1 (Sunday) to 7,
     * so a grid that starts on Sunday puts the 1st in column 0 to 6.
     */
    private static int firstCell(Calendar now) {
        Calendar first = (Calendar) now.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        return first.get(Calendar.DAY_OF_WEEK) - 1;
    }

    @Test
    public void addDialogAddsAndActivatesOnOkOnly() {
        CalendarMonthView view = start();
        AlertDialog dialog = openMenu(view.calendarSpinner, ADD);
        CalendarScreenTest.find(dialog.getWindow().getDecorView(), EditText.class).setText("Ignored");
        // Cancelling with text already typed must add nothing.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, dao.getCalendars().size());

        dialog = openMenu(view.calendarSpinner, ADD);
        CalendarScreenTest.find(dialog.getWindow().getDecorView(), EditText.class).setText("Sport");
        // OK adds the calendar and makes it active, and the toolbar title follows.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, dao.getCalendars().size());
        assertEquals("Sport", active());
        assertEquals("Sport", view.calendarSpinner.row.title.getText().toString());
    }

    @Test
    public void deleteActivatesTheCalendarFirstByName() {
        // With the default calendar these make four. After the delete, the remaining calendar
        // first by name becomes active, and "Alpha" sorts before every other name here.
        dao.addCalendar("Zeta");
        dao.addCalendar("Alpha");
        dao.addCalendar("Work");
        CalendarMonthView view = start();

        AlertDialog dialog = openMenu(view.calendarSpinner, DELETE);
        // Cancel leaves all four calendars.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(4, dao.getCalendars().size());

        dialog = openMenu(view.calendarSpinner, DELETE);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        List<CalendarEntry> calendars = dao.getCalendars();
        assertEquals(3, calendars.size());
        assertEquals("Alpha", active());
        assertEquals("Alpha", view.calendarSpinner.row.title.getText().toString());
    }

    @Test
    public void deletingTheLastCalendarCreatesTheDefaultOne() {
        // Deleting the only calendar makes the DAO create a new "My calendar". The id check proves
        // it is a new row, not the old one left in place.
        long old = dao.getCalendars().get(0).id;
        CalendarMonthView view = start();
        press(openMenu(view.calendarSpinner, DELETE), DialogInterface.BUTTON_POSITIVE);
        List<CalendarEntry> calendars = dao.getCalendars();
        assertEquals(1, calendars.size());
        assertTrue(calendars.get(0).id != old);
        assertEquals("My calendar", active());
    }

    @Test
    public void aNewDatabaseVersionKeepsTheCalendars() {
        dao.addCalendar("Work");
        // Opens default_calendar.db through a new helper at version 2. Both rows, the default
        // calendar and Work, must still be there.
        CalendarDbHelper helper = new CalendarDbHelper(RuntimeEnvironment.getApplication(), "default_calendar.db", null, 2);
        Cursor cursor = helper.getWritableDatabase().rawQuery("SELECT name FROM calendar ORDER BY name", null);
        assertEquals(2, cursor.getCount());
        cursor.close();
        helper.close();
    }

    @Test
    public void withNoActiveCalendarTheGridAndStatisticsStillShow() {
        ContentValues none = new ContentValues();
        none.put("active", 0);
        // Clears the active flag on every row with raw SQL, going around the DAO, so that no
        // calendar is active.
        dao.database.update("calendar", none, null, null);
        start();
        activity.contentView.tabBar.listTab.performClick();
        // With nothing active, the month view and summary must still open, and the total shows 0.
        assertEquals("0", ((SummaryView) activity.contentView.currentTab).totalCard.valueView.getText().toString());
    }
}
