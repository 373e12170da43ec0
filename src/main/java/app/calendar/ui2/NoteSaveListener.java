/*
 * Saves a day's notes when a dialog button is pressed, using the calendar, date and cell captured
 * when the dialog was built.
 */
package app.calendar.ui2;

import android.content.DialogInterface;

import billing.DayCellHolder;

public final class NoteSaveListener implements DialogInterface.OnClickListener {
    public final NoteEditor noteEditor;
    public final long calendarId;
    public final int year;
    public final int month;
    public final int day;
    public final DayCellHolder cell;

    public NoteSaveListener(NoteEditor noteEditor, long calendarId, int year, int month, int day, DayCellHolder cell) {
        this.noteEditor = noteEditor;
        this.calendarId = calendarId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.cell = cell;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so any button wired to this listener saves.
        NoteEditor.saveNotes(noteEditor, calendarId, year, month, day, cell);
    }
}
