/*
 * Checks every statistic card, and the monthly chart, against days spread over three years. The
 * days are written through the DAO before the activity starts. The expected counts show how the
 * summary treats duplicate saves, month and year boundaries, and weeks that start on Monday.
 */
package com.ixvabex.calendarcheck;

import static org.junit.Assert.assertEquals;

import android.text.format.DateFormat;

import app.calendar.data.CalendarDao;
import calendar.summary.DataPoint;
import calendar.summary.SummaryView;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs with the clock at Monday 4 January 2027 (src/test/faketime/bin/java): this week is 4 to 10
 * January, last week 28 December to 3 January, last month December 2026.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsNewYearTest {
    @Test
    public void statisticsAcrossNewYearAndAMonthEnd() {
        // Fails early if the clock is not in 2027, since every expected count depends on it.
        assertEquals(2027, Calendar.getInstance().get(Calendar.YEAR));
        CalendarApplication app = (CalendarApplication) RuntimeEnvironment.getApplication();
        CalendarDao dao = app.calendarDatabase;
        long id = dao.getCalendars().get(0).id;
        // Months count from 0, so {2026, 11, 30} is 30 December 2026. 30 December and 4 January
        // are each saved twice, and each day counts once: 11 saves give 9 distinct days.
        int[][] days = {{2025, 5, 10}, {2026, 10, 29}, {2026, 10, 30}, {2026, 11, 1}, {2026, 11, 2},
            {2026, 11, 22}, {2026, 11, 30}, {2027, 0, 2}, {2027, 0, 4}, {2027, 0, 4}, {2026, 11, 30}};
        for (int[] day : days) {
            dao.saveDayEntry(id, day[0], day[1], day[2], null);
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.contentView.tabBar.listTab.performClick();
        SummaryView summary = (SummaryView) activity.contentView.currentTab;
        assertEquals("9", summary.totalCard.valueView.getText().toString());
        // This year holds 2 and 4 January, which is also this month's 2. Last month, December,
        // holds the 1st, 2nd, 22nd and 30th, giving 4.
        assertEquals("2", summary.yearCard.valueView.getText().toString());
        assertEquals("2", summary.monthCard.valueView.getText().toString());
        assertEquals("4", summary.lastMonthCard.valueView.getText().toString());
        // This week has only 4 January. Last week holds 30 December and 2 January.
        assertEquals("1", summary.weekCard.valueView.getText().toString());
        assertEquals("2", summary.lastWeekCard.valueView.getText().toString());
        // The longest run is 29 November to 2 December, 4 days across a month end. The current
        // run, 4 January alone, would give 1.
        assertEquals("4", summary.streakCard.valueView.getText().toString());
        // The expected text is formatted with the same locale medium date format the card uses.
        String lastDate = DateFormat.getMediumDateFormat(activity).format(new GregorianCalendar(2027, 0, 4).getTime());
        assertEquals(lastDate, summary.lastDateCard.valueView.getText().toString());
        // Point 0 holds January 2027's 2 days. Point 11 holds no days.
        assertEquals(2f, ((DataPoint) summary.chart.data.get(0)).value, 0f);
        assertEquals(0f, ((DataPoint) summary.chart.data.get(11)).value, 0f);
    }
}
