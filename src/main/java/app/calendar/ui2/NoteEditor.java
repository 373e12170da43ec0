/*
 * Provides a titled multi-line text box for a day's notes and a static helper that stores the
 * typed text and mirrors it onto a day cell. saveNotes writes through the DAO first, then copies
 * the same string into the cell and refreshes its note icon.
 */
package app.calendar.ui2;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvabex.calendarcheck.CalendarApplication;
import com.ixvabex.calendarcheck.R;

import billing.DayCellHolder;
import common.Theme;
import app.calendar.data.CalendarDao;

/**
 * This is a text box with a title above it, intended to edit entry notes.
 */
public final class NoteEditor extends LinearLayout {
    public final EditText notesField = new EditText(getContext());

    public NoteEditor(Context context) {
        super(context);
        Theme theme = Theme.getInstance();
        // isInEditMode is true only inside layout tools; there the light palette is applied before
        // the title reads its text color.
        if (isInEditMode()) {
            theme.applyLightColors();
        }
        this.setOrientation(VERTICAL);
        // label
        TextView title = new TextView(getContext());
        title.setTextColor(theme.textColor);
        title.setText(R.string.editNotesTitle);
        this.addView(title);
        // edit text
        notesField.setSingleLine(false);
        this.addView(notesField);
    }

    public static void saveNotes(NoteEditor noteEditor, long calendarId, int year, int month, int day, DayCellHolder cellHolder) {
        // If saving or the cast throws, the exception is dropped and the cell keeps its previous
        // notes, since the cell is touched only after saveDayEntry returns.
        try {
            String notes = noteEditor.getNotes();
            noteEditor.getCalendarDatabase().saveDayEntry(calendarId, year, month, day, notes);
            DayCell cell = (DayCell) cellHolder.dayCell;
            cell.notes = notes;
            cell.updateNoteIcon();
        } catch (Exception e) {
        }
    }

    private CalendarDao getCalendarDatabase() {
        CalendarApplication app = CalendarApplication.fromView(this);
        if (app == null) {
            return null;
        }
        return app.calendarDatabase;
    }

    public String getNotes() {
        return notesField.getText().toString();
    }

    public void setNotes(String notes) {
        notesField.setText(notes, TextView.BufferType.EDITABLE);
    }
}
