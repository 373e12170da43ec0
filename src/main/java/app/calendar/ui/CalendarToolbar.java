/*
 * Builds a toolbar that holds a rounded selector row (a title and a dropdown arrow) plus two menu
 * actions, delete and add. Both actions go through MenuItemClickListener, and only an int code
 * tells them apart. deleteCalendar and addCalendar work on the CalendarDao reached through the
 * application context. setCalendars pushes a list into the row, then hands the first active entry
 * to ItemUpdateConsumer. deleteCalendar removes whatever id calendarId holds at call time, so that
 * field must match the shown calendar before delete runs.
 */
package app.calendar.ui;

import static app.calendar.util.ViewUtils.dp;
import static app.calendar.util.ViewUtils.layoutParams;
import static app.calendar.util.ViewUtils.roundedBackground;
import static app.calendar.util.ViewUtils.setBottomMargin;
import static app.calendar.util.ViewUtils.setSize;
import static app.calendar.util.ViewUtils.setWidth;
import static app.calendar.util.ViewUtils.tint;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import app.calendar.data.CalendarChangeListener;
import app.calendar.data.CalendarDao;
import app.calendar.data.CalendarEntry;
import common.Theme;

import com.ixvabex.calendarcheck.CalendarApplication;
import com.ixvabex.calendarcheck.R;

import java.util.ArrayList;
import java.util.List;

public final class CalendarToolbar extends Toolbar{

	public final CalendarSelectorView row;
	/**
	 * Id that deleteCalendar removes. It starts at 0, and this class never assigns it.
	 */
	public long calendarId;
	public CalendarToolbar(Context context){
		super(context);
		
		row = new CalendarSelectorView(getContext());
		// Starts the row with an empty list so it has a non-null list before setCalendars supplies
		// real entries.
		row.calendars = new ArrayList<>();
		
		row.setClickable(true);
		row.setFocusable(true);
		row.setBackground(roundedBackground(Theme.getInstance().surfaceHighColor, Theme.getInstance().outlineColor, dp(20)));
		
		row.title = new TextView(row.getContext());
		row.title.setTextSize(16);
		row.title.setTextColor(Theme.getInstance().textColor);
		row.title.setPadding(dp(16), dp(10), dp(16), dp(10));
		row.title.setGravity(Gravity.CENTER_VERTICAL);
		row.title.setId(View.generateViewId());

		row.arrow = new ImageView(row.getContext());
		row.arrow.setImageResource(R.drawable.ic_dropdown_arrow);
		tint(row.arrow.getDrawable(), Theme.getInstance().textColor);
		setSize(row.arrow, dp(24));
		layoutParams(row.arrow).gravity = Gravity.CENTER_VERTICAL;

		// With weight 1 the title takes the width that the fixed 24dp arrow leaves, so the arrow
		// sits at the far end.
		layoutParams(row.title).weight = 1;
		
		row.addView(row.title);
		row.addView(row.arrow);
		
		setBottomMargin(row.arrow, dp(8));
		
		// Code 0 marks this as the row's dropdown click for the shared listener class.
		row.setOnClickListener(new DropdownClickListener(row, 0));
		
		setWidth(row, ViewGroup.LayoutParams.MATCH_PARENT);
		
		setBackgroundColor(Theme.getInstance().backgroundColor);
		
		addView(row);
		
		MenuItem trash = getMenu().add(R.string.delete_calendar);
		trash.setIcon(R.drawable.ic_delete);
		tint(trash.getIcon(), Theme.getInstance().textColor);
		trash.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		// Both menu items share one listener class. Only the int differs: 1 for delete here, 0 for
		// add below.
		trash.setOnMenuItemClickListener(new MenuItemClickListener(this, 1));
		
		MenuItem add = getMenu().add(R.string.add_calendar);
		add.setIcon(R.drawable.ic_plus);
		tint(add.getIcon(), Theme.getInstance().textColor);
		add.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		add.setOnMenuItemClickListener(new MenuItemClickListener(this, 0));
	}
	
	/** Deletes the current calendar, then selects the first remaining one or creates a default one. */
	public static void deleteCalendar(CalendarToolbar toolbar){
		CalendarDao calendarDatabase = toolbar.getCalendarDatabase();
		long calendarId = toolbar.calendarId;
		SQLiteDatabase database = calendarDatabase.database;
		// The delete, the choice of a replacement and the listener calls all run in one
		// transaction. endTransaction in finally rolls everything back if any step throws before
		// setTransactionSuccessful.
		database.beginTransaction();
		try{
			database.delete("calendar", "id = ?", new String[]{String.valueOf(calendarId)});
			// Picks the remaining calendar whose name sorts first. LIMIT 1 means at most one row
			// comes back.
			Cursor cursor = database.rawQuery("SELECT id FROM calendar ORDER BY name ASC LIMIT 1", null);
			// -1 marks an empty table, and the check below treats only ids of 0 or more as real.
			// For example, deleting the only calendar leaves no rows, firstId becomes -1, and a
			// new calendar named after databaseName is added instead.
			int firstId = cursor.moveToNext() ? cursor.getInt(0) : -1;
			cursor.close();
			if(firstId >= 0){
				calendarDatabase.setActiveCalendar(firstId);
			}else{
				calendarDatabase.addCalendar(calendarDatabase.databaseName);
			}
			// Listeners run before the transaction is marked successful, so an exception from any
			// listener also undoes the delete.
			for(CalendarChangeListener listener : calendarDatabase.listeners){
				listener.onChanged();
			}
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}
	
	public static void addCalendar(CalendarToolbar toolbar, EditText text){
		// Passes the field's text on as the name unchanged, including when it is empty.
		toolbar.getCalendarDatabase().addCalendar(text.getText().toString());
	}
	
	private CalendarDao getCalendarDatabase(){
		return ((CalendarApplication)getContext().getApplicationContext()).calendarDatabase;
	}
	
	public void setCalendars(List<CalendarEntry> calendars){
		row.setCalendars(calendars);
		// Only the first entry with active set is forwarded. If no entry is active, the consumer
		// is never called.
		calendars.stream()
			.filter((calendar) -> calendar.active)
			.findFirst()
			.ifPresent(new ItemUpdateConsumer(this, 1));
	}
	
}
