/*
 * Robolectric tests of the calendar tab that MainActivity opens first: how the month grid shows
 * stored days and notes, checking days by tap, editing notes by long press, moving between months
 * with buttons, swipes and the month and year pickers, and returning to today from the tab bar.
 * They read and write the app's calendar database directly to set up and verify stored days.
 */
package com.ixvabex.calendarcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;

import app.calendar.ui2.CalendarMonthView;
import app.calendar.ui2.DayCell;
import app.calendar.ui2.MonthView;
import app.calendar.ui2.NoteEditor;
import common.Theme;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CalendarScreenTest {
    /**
     * The reference date from which every expected month and day is computed.
     */
    private final Calendar now = Calendar.getInstance();
    private CalendarApplication app;
    private long calendarId;

    @Before
    public void setUp() {
        app = (CalendarApplication) RuntimeEnvironment.getApplication();
        // All tests work on the first stored calendar.
        calendarId = app.calendarDatabase.getCalendars().get(0).id;
    }

    private CalendarMonthView start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The calendar tab is the one open after setup, so the current tab is cast directly.
        return (CalendarMonthView) activity.contentView.currentTab;
    }

    private static void idle() {
        // Runs tasks due within the next second, so delayed work queued by clicks and swipes
        // completes before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Padding cells carry a day of 0 or less, so they never match a real day.
     */
    private static DayCell cell(CalendarMonthView view, int day) {
        for (DayCell cell : view.grid.currentMonthView.dayCells) {
            if (cell.day == day) {
                return cell;
            }
        }
        // Throws rather than returning null so a missing cell fails with its day number.
        throw new AssertionError("no cell for day " + day);
    }

    /**
     * Counts stored rows for a day of the current month, with the same zero-based month the tests
     * pass to saveDayEntry.
     */
    private int rows(int day) {
        Cursor cursor = app.calendarDatabase.database.rawQuery("SELECT notes FROM day_entry WHERE calendar_id = ? AND year = ? AND month = ? AND day = ?",
                new String[]{String.valueOf(calendarId), String.valueOf(now.get(Calendar.YEAR)), String.valueOf(now.get(Calendar.MONTH)), String.valueOf(day)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Checks the shown page and both header buttons: the year text is the plain number and the
     * month text must match the header's own monthFormat.
     */
    private static void assertShows(CalendarMonthView view, int year, int month) {
        MonthView current = view.grid.currentMonthView;
        assertEquals(year, current.year);
        assertEquals(month, current.month);
        assertEquals(String.valueOf(year), view.header.yearButton.getText().toString());
        Calendar calendar = Calendar.getInstance();
        // Day 1 is set before the month so a date such as 31 January does not roll over: setting
        // February on it would give 3 March.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);
        assertEquals(view.header.monthFormat.format(calendar.getTime()), view.header.monthButton.getText().toString());
    }

    @Test
    public void gridShowsStoredDaysNotesAndToday() {
        // Day 3 gets a note; day 5 holds only whitespace, which must count as checked but show no
        // note icon.
        app.calendarDatabase.saveDayEntry(calendarId, now.get(Calendar.YEAR), now.get(Calendar.MONTH), 3, "dentist");
        app.calendarDatabase.saveDayEntry(calendarId, now.get(Calendar.YEAR), now.get(Calendar.MONTH), 5, "  \n");
        CalendarMonthView view = start();

        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK is 1 for Sunday, so this is the number of leading blank cells in a
        // Sunday-first grid: a month starting on Tuesday gives 2.
        int offset = first.get(Calendar.DAY_OF_WEEK) - 1;
        DayCell[] cells = view.grid.currentMonthView.dayCells;
        for (int i = 0; i < offset; i++) {
            assertTrue(cells[i].day <= 0);
        }
        assertEquals(1, cells[offset].day);

        assertTrue(cell(view, 3).checked);
        assertEquals(View.VISIBLE, cell(view, 3).noteIcon.getVisibility());
        assertTrue(cell(view, 5).checked);
        assertEquals(View.GONE, cell(view, 5).noteIcon.getVisibility());
        assertFalse(cell(view, 4).checked);
        DayCell today = cell(view, now.get(Calendar.DAY_OF_MONTH));
        assertEquals(Typeface.BOLD_ITALIC, today.dayLabel.getTypeface().getStyle());
    }

    @Test
    public void tappingADayChecksAndUnchecksIt() {
        CalendarMonthView view = start();
        DayCell day = cell(view, 10);
        // A tap checks the day and writes its row at once, before any queued work runs.
        day.performClick();
        assertTrue(day.checked);
        assertEquals(1, rows(10));
        // The background colour is asserted only after idle, as it changes through delayed work.
        idle();
        assertEquals(Theme.getInstance().accentColor, ((ColorDrawable) day.getBackground()).getColor());
        assertEquals(View.VISIBLE, day.checkMark.getVisibility());
        day.performClick();
        assertFalse(day.checked);
        assertEquals(0, rows(10));

        // The last of 42 cells is always blank: even a 31-day month starting on Saturday fills
        // only cells 6 to 36.
        DayCell blank = view.grid.currentMonthView.dayCells[41];
        assertTrue(blank.day <= 0);
        blank.performClick();
        assertFalse(blank.checked);
    }

    @Test
    public void longPressEditsNotesOfACheckedDayOnly() {
        app.calendarDatabase.saveDayEntry(calendarId, now.get(Calendar.YEAR), now.get(Calendar.MONTH), 7, "old");
        CalendarMonthView view = start();

        // A long press on an unchecked day is not handled and opens no dialog.
        assertFalse(cell(view, 8).performLongClick());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        DayCell day = cell(view, 7);
        assertTrue(day.performLongClick());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        NoteEditor editor = find(dialog.getWindow().getDecorView(), NoteEditor.class);
        assertEquals("old", editor.getNotes());
        // Saving with the positive button must replace the stored note and leave the note icon
        // visible.
        editor.setNotes("new notes");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Cursor cursor = app.calendarDatabase.database.rawQuery("SELECT notes FROM day_entry WHERE day = 7", null);
        cursor.moveToFirst();
        assertEquals("new notes", cursor.getString(0));
        cursor.close();
        assertEquals(View.VISIBLE, day.noteIcon.getVisibility());
    }

    @Test
    public void buttonsMoveAcrossTheYearBoundary() {
        CalendarMonthView view = start();
        int year = now.get(Calendar.YEAR);
        // Sets the shared current date to January and redraws, so one step back crosses into
        // December of the previous year.
        app.currentDate.month = 0;
        view.refresh();

        // Header children 0 and 3 act as the previous and next buttons, as the asserts show.
        View previous = view.header.getChildAt(0);
        View next = view.header.getChildAt(3);
        previous.performClick();
        assertShows(view, year - 1, 11);
        next.performClick();
        assertShows(view, year, 0);
        next.performClick();
        assertShows(view, year, 1);
    }

    @Test
    public void swipesChangeTheMonthAndShortDragsSpringBack() {
        CalendarMonthView view = start();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int width = view.grid.pageWidth;

        // Half the threshold is too short: the page springs back to translation 0 and the month
        // stays.
        drag(view, width / 2, width / 2 - view.grid.swipeThreshold / 2);
        assertShows(view, year, month);
        assertEquals(0f, view.grid.currentMonthView.getTranslationX(), 0.01f);

        // Dragging left by twice the threshold moves to the next month.
        drag(view, width / 2, width / 2 - view.grid.swipeThreshold * 2);
        Calendar expected = Calendar.getInstance();
        expected.set(Calendar.DAY_OF_MONTH, 1);
        expected.add(Calendar.MONTH, 1);
        assertShows(view, expected.get(Calendar.YEAR), expected.get(Calendar.MONTH));

        // Dragging right the same distance returns to the starting month.
        drag(view, width / 2, width / 2 + view.grid.swipeThreshold * 2);
        assertShows(view, year, month);
    }

    private static void drag(CalendarMonthView view, int fromX, int toX) {
        // Down at fromX, a move halfway, a move to toX and up, 10ms apart at y 100, sent straight
        // to the grid.
        long time = SystemClock.uptimeMillis();
        view.grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2f, 100, 0));
        view.grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, toX, 100, 0));
        view.grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, toX, 100, 0));
        // Lets the spring-back or month-change work finish before the caller asserts.
        idle();
    }

    @Test
    public void monthPickerShowsTheChosenMonth() {
        CalendarMonthView view = start();
        view.header.monthButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        GridLayout months = find(dialog.getWindow().getDecorView(), GridLayout.class);
        // Five months ahead wrapped into 0 to 11: in October (9) this picks 2, March; the picker's
        // child index equals the month.
        int month = (now.get(Calendar.MONTH) + 5) % 12;
        months.getChildAt(month).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertShows(view, now.get(Calendar.YEAR), month);
    }

    @Test
    public void yearDialogShowsTheYearAndKeepsEmptyInputOpen() {
        CalendarMonthView view = start();
        int month = now.get(Calendar.MONTH);
        view.header.yearButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = find(dialog.getWindow().getDecorView(), EditText.class);
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        // An empty year keeps the dialog open and the shown date unchanged.
        input.setText("");
        ok.performClick();
        idle();
        assertTrue(dialog.isShowing());
        assertShows(view, now.get(Calendar.YEAR), month);

        input.setText("2031");
        ok.performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertShows(view, 2031, month);
    }

    @Test
    public void tappingTheOpenCalendarTabReturnsToToday() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CalendarMonthView view = (CalendarMonthView) activity.contentView.currentTab;
        // Two steps forward, then tapping the already open home tab must bring the grid back to
        // the current month.
        view.header.getChildAt(3).performClick();
        view.header.getChildAt(3).performClick();
        activity.contentView.tabBar.homeTab.performClick();
        assertShows(view, now.get(Calendar.YEAR), now.get(Calendar.MONTH));
    }

    /**
     * Depth-first search from root, root included, returning the first view of the type in child
     * order, or null when none matches.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
