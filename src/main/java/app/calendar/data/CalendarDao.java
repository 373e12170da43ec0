/*
 * Reads and writes the calendar and day_entry tables on one writable database taken from
 * CalendarDbHelper. Adding a calendar inserts it, makes it the only active one and notifies
 * registered CalendarChangeListeners, all in one transaction. Day notes are upserted per calendar
 * and date.
 */
package app.calendar.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;

public final class CalendarDao {
    public final SQLiteDatabase database;
    public final String databaseName;
    public final ArrayList<CalendarChangeListener> listeners = new ArrayList<>(1);

    public CalendarDao(String databaseName, CalendarDbHelper calendarDbHelper) {
        this.database = calendarDbHelper.getWritableDatabase();
        this.databaseName = databaseName;
    }

    /**
     * Listeners run before setTransactionSuccessful, so a listener that throws rolls back both the
     * insert and the active change. If insert fails it returns -1; no row matches that id, and the
     * active flags stay as they were.
     */
    public final void addCalendar(String name) {
        SQLiteDatabase db = this.database;
        db.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", name);
            setActiveCalendar(db.insert("calendar", null, contentValues));
            Iterator<CalendarChangeListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onChanged();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns calendars sorted by name. active is true only when the stored value is exactly 1.
     */
    public final ArrayList<CalendarEntry> getCalendars() {
        ArrayList arrayList = new ArrayList();
        Cursor cursor = this.database.rawQuery("SELECT id, name, active FROM calendar ORDER BY name ASC", null);
        while (cursor.moveToNext()) {
            CalendarEntry calendarEntry = new CalendarEntry();
            calendarEntry.id = cursor.getLong(0);
            calendarEntry.name = cursor.getString(1);
            calendarEntry.active = cursor.getInt(2) == 1;
            arrayList.add(calendarEntry);
        }
        cursor.close();
        return arrayList;
    }

    public final void saveDayEntry(long calendarId, int year, int month, int day, String notes) {
        SQLiteDatabase db = this.database;
        db.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("calendar_id", Long.valueOf(calendarId));
            contentValues.put("year", Integer.valueOf(year));
            contentValues.put("month", Integer.valueOf(month));
            contentValues.put("day", Integer.valueOf(day));
            contentValues.put("notes", notes);
            // replace deletes any row with the same calendar_id, day, month and year before
            // inserting. Columns not set here, emoji and count, therefore return to their defaults
            // of 0 and 1.
            db.replace("day_entry", null, contentValues);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Example: with calendar 1 active and calendar 2 inactive, setActiveCalendar(2) sets 2 to 1
     * and then 1 to 0. An id with no row changes nothing, so the old active calendar stays. This
     * method opens no transaction of its own; when called from addCalendar it runs inside that
     * one.
     */
    public final void setActiveCalendar(long id) {
        ContentValues cv = new ContentValues();
        cv.put("active", 1);
        String selection = "id = ?";
        String[] selectionArgs = {String.valueOf(id)};
        SQLiteDatabase db = this.database;
        // Only one calendar stays active: the others are switched off.
        if (db.update("calendar", cv, selection, selectionArgs) > 0) {
            ContentValues values = new ContentValues();
            values.put("active", 0);
            db.update("calendar", values, "id != ?", new String[]{String.valueOf(id)});
        }
    }
}
