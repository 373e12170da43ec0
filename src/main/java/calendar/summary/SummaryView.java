/*
 * Shows statistics for one calendar: a calendar toolbar on top and, in a scroll view below it, a
 * 200dp chart card and eight StatCards in four rows of two. onChanged does all the data work. It
 * reads every day_entry row of the selected calendar in date order to fill the counters, the
 * latest date and the longest run of consecutive days, then counts this year's entries per month
 * for the chart. The constructor builds the layout, calls onChanged once and adds the view to the
 * DAO's listener list, and reset adds it again. When the application's DAO cannot be reached,
 * nothing is queried and the cards stay empty.
 */
package calendar.summary;

import app.calendar.data.CalendarDao;
import app.calendar.data.CalendarChangeListener;
import app.calendar.data.CalendarEntry;
import app.calendar.ui.CalendarToolbar;
import app.calendar.ui.CheckedPredicate;
import app.calendar.ui.Paddable;
import app.calendar.ui.ToolbarScrollListener;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.ixvabex.calendarcheck.CalendarApplication;
import com.ixvabex.calendarcheck.R;

import common.Theme;
import app.calendar.util.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class SummaryView extends LinearLayout implements Paddable, CalendarChangeListener
{
    /**
     * Medium date format taken from the context, used only for the last-date card.
     */
    public final java.text.DateFormat dateFormat = DateFormat.getMediumDateFormat(getContext());

    public final CalendarToolbar calendarList = new CalendarToolbar(getContext());

    public final StatCard totalCard = new StatCard(getContext());
    public final StatCard yearCard = new StatCard(getContext());
    public final StatCard monthCard = new StatCard(getContext());
    public final StatCard lastMonthCard = new StatCard(getContext());
    public final StatCard weekCard = new StatCard(getContext());
    public final StatCard lastWeekCard = new StatCard(getContext());
    public final StatCard lastDateCard = new StatCard(getContext());
    public final StatCard streakCard = new StatCard(getContext());

    public final ChartView chart;

    /**
     * Only the toolbar takes the insets, with its bottom padding forced to 0; the scrolling
     * content stays unpadded.
     */
    @Override
    public void setPadding2(int left, int top, int right, int bottom)
    {
        calendarList.setPadding(left, top, right, 0);
    }

    public SummaryView(Context context)
    {
        super(context);

        chart = new ChartView(getContext());

        chart.linePaint = new Paint();
        chart.linePaint.setColor(Theme.getInstance().accentColor);
        chart.linePaint.setStrokeWidth(8);
        chart.linePaint.setStyle(Paint.Style.STROKE);
        chart.linePaint.setAntiAlias(true);

        chart.axisPaint = new Paint();
        chart.axisPaint.setColor(Theme.getInstance().textColor);
        chart.axisPaint.setStrokeWidth(2);
        chart.axisPaint.setAntiAlias(true);

        chart.labelPaint = new Paint();
        chart.labelPaint.setColor(Theme.getInstance().textColor);
        chart.labelPaint.setTextSize(24);
        chart.labelPaint.setAntiAlias(true);

        // isInEditMode is true only in a layout editor preview, where twelve sample points are
        // charted.
        if (chart.isInEditMode()) {
            List<DataPoint> points = new ArrayList<>();
            points.add(new DataPoint("Jan", 3f));
            points.add(new DataPoint("Feb", 0f));  // dip
            points.add(new DataPoint("Mar", 1f));  // rise
            points.add(new DataPoint("Apr", 12f));
            points.add(new DataPoint("May", 5f));
            points.add(new DataPoint("Jun", 9f));
            points.add(new DataPoint("Jul", 3f));
            points.add(new DataPoint("Aug", 0f));  // dip
            points.add(new DataPoint("Sep", 1f));  // rise
            points.add(new DataPoint("Oct", 12f));
            points.add(new DataPoint("Nov", 5f));
            points.add(new DataPoint("Dec", 9f));

            chart.setData(points);
        }

        setBackgroundColor(Theme.getInstance().backgroundColor);

        setOrientation(LinearLayout.VERTICAL);
        setWeightSum(1f);

        addView(calendarList);

        ScrollView scrollView = new ScrollView(getContext());
        LayoutParams params = ViewUtils.layoutParams(scrollView);
        // With weight 1, zero height and the parent's weight sum of 1, the scroll view takes all
        // the height left under the toolbar.
        params.weight = 1f;
        ViewUtils.setHeight(scrollView, 0); // layout height
        ViewUtils.setWidth(scrollView, LayoutParams.MATCH_PARENT);

        addView(scrollView);

        LinearLayout vLayout = new LinearLayout(getContext());
        vLayout.setOrientation(LinearLayout.VERTICAL);
        ViewUtils.setWidth(vLayout, LayoutParams.MATCH_PARENT);
        ViewUtils.wrapHeight(vLayout);

        scrollView.addView(vLayout);

        ViewUtils.matchParent(chart);

        RelativeLayout chartContainer = new RelativeLayout(getContext());
        chartContainer.setBackground(Theme.cardBackground());
        ViewUtils.setHeight(chartContainer, ViewUtils.dp(200));
        ViewUtils.setWidth(chartContainer, LayoutParams.MATCH_PARENT);
        ViewUtils.setMargin(chartContainer, ViewUtils.dp(16));

        chartContainer.addView(chart);
        vLayout.addView(chartContainer);

        totalCard.setLabel(getContext().getString(R.string.total));
        yearCard.setLabel(getContext().getString(R.string.year));
        monthCard.setLabel(getContext().getString(R.string.month));
        lastMonthCard.setLabel(getContext().getString(R.string.last_month));
        weekCard.setLabel(getContext().getString(R.string.week));
        lastWeekCard.setLabel(getContext().getString(R.string.last_week));
        lastDateCard.setLabel(getContext().getString(R.string.last_date));
        // The last-date and streak values use 18sp bold instead of StatCard's 32sp.
        lastDateCard.valueView.setTextSize(18);
        lastDateCard.valueView.setTypeface(lastDateCard.valueView.getTypeface(), Typeface.BOLD);

        streakCard.setLabel(getContext().getString(R.string.streak));
        streakCard.valueView.setTextSize(18);
        streakCard.valueView.setTypeface(streakCard.valueView.getTypeface(), Typeface.BOLD);

        // Outer edges get 16dp and inner sides get 8dp, so neighbouring cards and rows are 8 + 8 =
        // 16dp apart, matching the outer margin; the top row also gets 16dp at the top.
        ViewUtils.setMargins(totalCard, ViewUtils.dp(16), ViewUtils.dp(16), ViewUtils.dp(8), ViewUtils.dp(8));
        ViewUtils.setMargins(yearCard, ViewUtils.dp(8), ViewUtils.dp(16), ViewUtils.dp(16), ViewUtils.dp(8));

        ViewUtils.setMargins(monthCard, ViewUtils.dp(16), ViewUtils.dp(8), ViewUtils.dp(8), ViewUtils.dp(8));
        ViewUtils.setMargins(lastMonthCard, ViewUtils.dp(8), ViewUtils.dp(8), ViewUtils.dp(16), ViewUtils.dp(8));

        ViewUtils.setMargins(weekCard, ViewUtils.dp(16), ViewUtils.dp(8), ViewUtils.dp(8), ViewUtils.dp(8));
        ViewUtils.setMargins(lastWeekCard, ViewUtils.dp(8), ViewUtils.dp(8), ViewUtils.dp(16), ViewUtils.dp(8));

        ViewUtils.setMargins(lastDateCard, ViewUtils.dp(16), ViewUtils.dp(8), ViewUtils.dp(8), ViewUtils.dp(8));
        ViewUtils.setMargins(streakCard, ViewUtils.dp(8), ViewUtils.dp(8), ViewUtils.dp(16), ViewUtils.dp(8));

        LinearLayout layout1 = new LinearLayout(getContext());
        // A weight sum of 2 with each card's weight of 1 splits every row between its two cards.
        layout1.setWeightSum(2);
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layout1.addView(totalCard);
        layout1.addView(yearCard);

        LinearLayout layout2 = new LinearLayout(getContext());
        layout2.setWeightSum(2);
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        layout2.addView(monthCard);
        layout2.addView(lastMonthCard);

        LinearLayout layout3 = new LinearLayout(getContext());
        layout3.setWeightSum(2);
        layout3.setOrientation(LinearLayout.HORIZONTAL);
        layout3.addView(weekCard);
        layout3.addView(lastWeekCard);

        LinearLayout layout4 = new LinearLayout(getContext());
        layout4.setWeightSum(2);
        layout4.setOrientation(LinearLayout.HORIZONTAL);
        layout4.addView(lastDateCard);
        layout4.addView(streakCard);

        vLayout.addView(layout1);
        vLayout.addView(layout2);
        vLayout.addView(layout3);
        vLayout.addView(layout4);

        // Fills the cards and chart once before any change arrives; it returns at once if the DAO
        // is unreachable.
        onChanged();

        CalendarDao calendarDao = getCalendarDatabase();

        if (calendarDao != null) {
            calendarDao.listeners.add(this);
        }

        scrollView.setOnScrollChangeListener(new ToolbarScrollListener(scrollView, calendarList));
    }

    /**
     * Returns null when the application cannot be found from this view, and every caller checks
     * for that.
     */
    private CalendarDao getCalendarDatabase()
    {
        CalendarApplication application = CalendarApplication.fromView(this);
        return application == null ? null : application.calendarDatabase;
    }

    @Override
    public void reset()
    {
        CalendarDao calendarDao = getCalendarDatabase();

        if (calendarDao != null) {
            calendarDao.listeners.add(this);
        }
    }

    @Override
    public void onChanged()
    {
        CalendarDao calendarDao = getCalendarDatabase();

        if (calendarDao == null) {
            return;
        }

        // The calendar shown is the first one CheckedPredicate(0) accepts; when none does, the id
        // of a new CalendarEntry is used.
        long currentCalendarId = calendarDao.getCalendars().stream().filter(new CheckedPredicate(0)).findFirst().orElseGet(CalendarEntry::new).id;
        // Ascending year, month, day order is required: the streak logic compares each row with
        // the row before it, and the last row read becomes the last date.
        String query = "SELECT day, month, year FROM day_entry WHERE calendar_id = ?" + " ORDER BY year ASC, month ASC, day ASC";
        String[] selectionArgs = {String.valueOf(currentCalendarId)};
        Cursor cursor = calendarDao.database.rawQuery(query, selectionArgs);

        Calendar previousDate = null;

        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.set(Calendar.HOUR, 0);
        tempCalendar.set(Calendar.MINUTE, 0);
        tempCalendar.set(Calendar.SECOND, 0);
        tempCalendar.setFirstDayOfWeek(Calendar.MONDAY);

        // month comes from Calendar.MONTH, which is zero-based, and rows are compared with it
        // directly, so stored months are read as zero-based; tempCalendar.set below reads them the
        // same way.
        int year = tempCalendar.get(Calendar.YEAR);
        int month = tempCalendar.get(Calendar.MONTH);
        // Mondays of this, the next and the last week, at the same time of day as the rows below.
        Calendar weekStart = (Calendar) tempCalendar.clone();
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so (d + 5) % 7 is the number of days
        // since Monday: Monday gives 0, Wednesday (4) gives 2 and Sunday (1) gives 6. The clone
        // then moves +7 days to reach next Monday and -14 to reach last week's Monday.
        weekStart.add(Calendar.DAY_OF_YEAR, -((weekStart.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        long week = weekStart.getTimeInMillis();
        weekStart.add(Calendar.DAY_OF_YEAR, 7);
        long nextWeek = weekStart.getTimeInMillis();
        weekStart.add(Calendar.DAY_OF_YEAR, -14);
        long lastWeek = weekStart.getTimeInMillis();

        int totalCount = 0;
        int yearCount = 0;
        int monthCount = 0;
        int lastMonthCount = 0;

        int weekCount = 0;
        int lastWeekCount = 0;

        int streakCount = 0;
        int longestStreak = 0;

        while (cursor.moveToNext()) {
            int day = cursor.getInt(0);
            int entryMonth = cursor.getInt(1);
            int entryYear = cursor.getInt(2);

            totalCount++;

            // monthCount sits inside the year check, so only rows matching both the current year
            // and the current month count.
            if (entryYear == year) {
                yearCount++;

                if (entryMonth == month) {
                    monthCount++;
                }
            }

            // previous month, also across the turn of the year
            if (entryYear == year && entryMonth == month-1 || entryYear == year-1 && month == 0 && entryMonth == 11) {
                // In January month - 1 is -1, which no row matches, so the second clause counts
                // December of the previous year instead; in March, only February rows of this year
                // count.
                lastMonthCount++;
            }

            // The time fields keep the values set above, so entryMillis can be compared with the
            // Mondays, also for weeks spanning New Year.
            tempCalendar.set(entryYear, entryMonth, day);
            long entryMillis = tempCalendar.getTimeInMillis();

            // Both week ranges are half-open: an entry on this Monday counts for this week and not
            // for last week, and one on next Monday counts for neither.
            if (entryMillis >= week && entryMillis < nextWeek) {
                weekCount++;
            }

            if (entryMillis >= lastWeek && entryMillis < week) {
                lastWeekCount++;
            }

            if (previousDate != null) {
                // previousDate is a copy of the prior row's date, so adding one day gives the date
                // that would extend the run. Comparing YEAR and DAY_OF_YEAR lets the check cross
                // month and year ends, as when Dec 31 plus one gives Jan 1. Rows on days 3, 4, 5
                // and 7 give streaks of 1, 2, 3 and 1, so longestStreak is 3.
                previousDate.add(Calendar.DAY_OF_YEAR, 1);

                if (tempCalendar.get(Calendar.YEAR) == previousDate.get(Calendar.YEAR) && tempCalendar.get(Calendar.DAY_OF_YEAR) == previousDate.get(Calendar.DAY_OF_YEAR)) {
                    streakCount++;
                }
                else {
                    streakCount = 1;
                }
            }
            else {
                streakCount = 1;
            }

            // longestStreak keeps the longest run seen so far.
            if (streakCount > longestStreak) {
                longestStreak = streakCount;
            }

            // The clone keeps a snapshot because the next row changes tempCalendar; after the loop
            // it holds the latest date, which the last-date card shows.
            previousDate = (Calendar) tempCalendar.clone();
        }

        cursor.close();

        // The toolbar gets the DAO's calendar list again on every change.
        calendarList.setCalendars(calendarDao.getCalendars());

        totalCard.setValue(totalCount + "");
        yearCard.setValue(yearCount + "");
        monthCard.setValue(monthCount + "");
        lastMonthCard.setValue(lastMonthCount + "");
        weekCard.setValue(weekCount + "");
        lastWeekCard.setValue(lastWeekCount + "");

        // With no rows, previousDate is never set, so "-" is shown.
        if (previousDate == null) {
            lastDateCard.setValue("-");
        }
        else {
            Date date = previousDate.getTime();
            lastDateCard.setValue(dateFormat.format(date));
        }

        // The card shows the longest run found in all rows, not the run that is still going.
        streakCard.setValue(longestStreak + "");

        // --------------------------------------------------------------------------------------------------------------

        int actualYear = Calendar.getInstance().get(Calendar.YEAR);

        // entries per month of the current year
        int[] monthCounts = new int[13];
        String[] monthArgs = {String.valueOf(currentCalendarId), String.valueOf(actualYear)};
        Cursor monthCursor = calendarDao.database.rawQuery("SELECT month FROM day_entry WHERE calendar_id = ? AND year = ?", monthArgs);
        while (monthCursor.moveToNext()) {
            int monthValue = monthCursor.getInt(0);
            // Month values outside 0 to 12 are skipped, so a bad row cannot index past
            // monthCounts.
            if (monthValue >= 0 && monthValue <= 12) {
                monthCounts[monthValue]++;
            }
        }
        monthCursor.close();

        List<DataPoint> data = new ArrayList<>();

        // One point per month index from 0 to 11, labelled by ViewUtils.monthName; months with no
        // rows stay at 0. setData then resizes the chart's arrays and schedules a redraw.
        for (int monthIndex = 0; monthIndex < 12; monthIndex++) {
            String monthName = ViewUtils.monthName(getContext(), monthIndex);
            data.add(new DataPoint(monthName, monthCounts[monthIndex]));
        }

        chart.setData(data);
    }
}
