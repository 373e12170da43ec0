/*
 * Creates the schema through SQLiteOpenHelper: a calendar table with an auto-increment id, an
 * active flag and a name, and a day_entry table holding notes per calendar and date.
 */
package app.calendar.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CalendarDbHelper extends SQLiteOpenHelper {
    public CalendarDbHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS calendar (id INTEGER PRIMARY KEY AUTOINCREMENT,active INTEGER, name TEXT )");
        // The composite primary key allows one day_entry row per calendar and date, which lets
        // saveDayEntry overwrite a day.
        db.execSQL("CREATE TABLE IF NOT EXISTS  day_entry (calendar_id INTEGER NOT NULL, day INTEGER NOT NULL, month INTEGER NOT NULL, year INTEGER NOT NULL, emoji INTEGER DEFAULT 0, count INTEGER DEFAULT 1, notes TEXT, PRIMARY KEY(calendar_id, day, month, year), FOREIGN KEY(calendar_id) REFERENCES calendar(id) ON DELETE CASCADE )");
    }

    /**
     * Any version change, up or down, runs onCreate again against the existing database; tables
     * that exist are kept with their rows.
     */
    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
