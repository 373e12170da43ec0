/*
 * Draws one calendar month: a weekday header row starting on Sunday, above a grid of DayCells
 * seven columns wide and six rows tall. refresh loads that month's rows from the day_entry table
 * through the application's CalendarDao. It binds each cell with its day number, notes, whether a
 * row exists (shown as checked) and whether it is today; cells outside the month are bound with
 * day -1. setMonth skips the reload when the calendar id, year and month are unchanged.
 */
package app.calendar.ui2;

import android.content.Context;
import android.database.Cursor;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.Theme;
import app.calendar.data.CalendarDao;
import app.calendar.data.DayRecord;
import app.calendar.util.ViewUtils;

import com.ixvabex.calendarcheck.CalendarApplication;
import com.ixvabex.calendarcheck.R;

import java.util.Calendar;

public final class MonthView extends LinearLayout
{
	public long calendarId;
	public int year;
	public int month;
	
	/**
	 * Forty-two cells, six weeks of seven days, cover the worst case. For example, a 31-day month
	 * starting on a Saturday needs 6 leading blanks plus 31 days, which is 37 cells.
	 */
	public final DayCell[] dayCells = new DayCell[42];
	
	public MonthView(final Context context)
	{
		super(context);
		
		final Theme t = Theme.getInstance();
		
		this.setBackgroundColor(t.backgroundColor);
		
		this.setOrientation(LinearLayout.VERTICAL);
		ViewUtils.setWidth(this, LayoutParams.MATCH_PARENT);
		
		// ♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦
		// Weekdays
		
		final LinearLayout weekdayRow = new LinearLayout(this.getContext());
		
		weekdayRow.setOrientation(LinearLayout.HORIZONTAL);
		// A weight sum of 7, with each label weighted 1, gives the seven labels equal widths.
		weekdayRow.setWeightSum(7);
		this.addView(weekdayRow);
		
		weekdayRow.setBackgroundColor(t.surfaceVariantColor);
		
		ViewUtils.setMinHeight(weekdayRow, ViewUtils.dp(48));
		
		weekdayRow.addView(this.createHeaderLabel(context.getString(R.string.sunday_short)));
		weekdayRow.addView(this.createHeaderLabel(context.getString(R.string.monday_short)));
		weekdayRow.addView(this.createHeaderLabel(context.getString(R.string.tuesday_short)));
		weekdayRow.addView(this.createHeaderLabel(context.getString(R.string.wednesday_short)));
		weekdayRow.addView(this.createHeaderLabel(context.getString(R.string.thursday_short)));
		weekdayRow.addView(this.createHeaderLabel(context.getString(R.string.friday_short)));
		weekdayRow.addView(this.createHeaderLabel(context.getString(R.string.saturday_short)));
		
		// ♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦ Grid
		
		final GridLayout monthGrid = new GridLayout(this.getContext());

		monthGrid.setColumnCount(7);
		monthGrid.setRowCount(6);
		
		ViewUtils.setWidth(monthGrid, LayoutParams.MATCH_PARENT);
		// Weight 1 lets the grid take all the height left below the weekday row.
		ViewUtils.layoutParams(monthGrid).weight = 1;
		
		this.addView(monthGrid);

		// ♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦ Day cells
		
		for(int i = 0; i < this.dayCells.length; ++i)
		{
			final DayCell dayCell = new DayCell(context);
			
			final int column = i % 7, row = i / 7;
			
			final GridLayout.LayoutParams params = new GridLayout.LayoutParams();
			// Zero width and height, combined with the 1f row and column weights, split the grid
			// evenly among the cells.
			params.width = 0;
			params.height = 0;
			params.columnSpec = GridLayout.spec(column, 1f);
			params.rowSpec = GridLayout.spec(row, 1f);
			
			final int gap = ViewUtils.dp(1);
			
			// Each cell gets a 1 dp gap on its left and top. The right gap is added only in column
			// 6 and the bottom gap only in row 5, so neighbouring cells share one gap instead of
			// doubling it.
			params.setMargins(
				gap,
				gap,
				column == 6 ? gap : 0,
				row == 5 ? gap : 0
			);
			
			dayCell.setLayoutParams(params);

			monthGrid.addView(dayCell);
			this.dayCells[i] = dayCell;
		}
		
		// The first refresh runs with calendarId, year and month still at 0. A later setMonth(0,
		// 0, 0) returns early and keeps this binding.
		this.refresh();
	}
	
	public final TextView createHeaderLabel(final String text)
	{
		final TextView label = new TextView(this.getContext());
		label.setText(text);
		label.setTextSize(14);
		label.setTextColor(Theme.getInstance().textColor);
		label.setTextAlignment(TEXT_ALIGNMENT_CENTER);
		ViewUtils.wrapHeight(label);
		ViewUtils.layoutParams(label).gravity = Gravity.CENTER;
		ViewUtils.layoutParams(label).weight = 1;
		return label;
	}
	
	public final void setMonth(final long calendarId, final int year, final int month)
	{
		if(this.calendarId == calendarId && this.year == year && this.month == month)
		{
			return;
		}
		
		this.calendarId = calendarId;
		this.year = year;
		this.month = month;
		
		this.refresh();
	}
	
	public final void refresh()
	{
		final Calendar today = Calendar.getInstance();
		
		final int currentYear = today.get(Calendar.YEAR);
		final int currentMonth = today.get(Calendar.MONTH);
		final int currentDay = today.get(Calendar.DAY_OF_MONTH);
		
		final Calendar monthCal = Calendar.getInstance();
		// The calendar is placed on day 1 of the month; its time-of-day fields keep the current
		// time.
		monthCal.set(this.year, this.month, 1);
		
		// ♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦
		
		final int startDayOfWeek = monthCal.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. For a month starting on a Wednesday
		// (4), the offset is 3, so cells 0 to 2 are blank and cell 3 shows day 1.
		final int offset = startDayOfWeek - 1; // make Sunday = 0, Monday = 1, etc.
		
		final DayRecord[] data = this.getDays();
		
		int dayCounter = 1;
		for(int i = 0; i < this.dayCells.length; i++)
		{
			final DayCell dayCell = this.dayCells[i];
			// monthCal advances one day per filled cell. Once it rolls into the next month, MONTH
			// no longer matches and every remaining cell is blank. For example, with offset 3 and
			// 30 days, cells 3 to 32 are filled and cells 33 to 41 are blank.
			if(monthCal.get(Calendar.MONTH) == this.month && i >= offset)
			{
				// data has 32 slots indexed by day of month, so day 31 fits and slot 0 is never
				// read here.
				final DayRecord d = data[dayCounter];
				
				dayCell.bind(
					this.calendarId,
					this.year,
					this.month, 
					dayCounter, 
					d != null ? d.notes : null, 
					d != null, 
					dayCounter == currentDay && this.month == currentMonth && this.year == currentYear
				);
				dayCounter++;
				monthCal.add(Calendar.DAY_OF_MONTH, 1); // Move to the next day
			}
			else
			{
				// Day -1 marks a cell that belongs to no day of this month.
				dayCell.bind(this.calendarId, this.year, this.month, -1, null, false, false);
			}
		}
	}
	
	private CalendarDao getCalendarDatabase()
	{
		final CalendarApplication app = CalendarApplication.fromView(this);
		return app == null ? null : app.calendarDatabase;
	}
	
	/**
	 * Always returns a 32-slot array; it is empty when no CalendarDao is reachable. The query
	 * matches year and month exactly as stored in this view, so month uses the same 0-based
	 * Calendar index. Rows whose day lies outside 1 to 31 are ignored. If two rows share a day,
	 * the one read later overwrites the earlier.
	 */
	private DayRecord[] getDays()
	{
		final CalendarDao dao = this.getCalendarDatabase();
		if(dao == null)
		{
			return new DayRecord[32];
		}
		else
		{
			// Indexed by day of month (1..31)
			final String[] args = new String[3];
			final DayRecord[] days = new DayRecord[32];
			args[0] = String.valueOf(this.calendarId);
			args[1] = String.valueOf(this.year);
			args[2] = String.valueOf(this.month);
			
			final Cursor cursor = dao.database.rawQuery(
				"SELECT day, notes, emoji, count FROM day_entry WHERE calendar_id = ? AND year = ? AND month = ? ORDER BY day ASC",
				args
			);
			while(cursor.moveToNext())
			{
				final int day = cursor.getInt(0);
				if(day >= 1 && day <= 31)
				{
					days[day] = new DayRecord(day, cursor.getString(1), cursor.getInt(2), cursor.getInt(3));
				}
			}
			cursor.close();
			return days;
		}
	}
}
