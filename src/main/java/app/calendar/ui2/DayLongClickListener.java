/*
 * Opens a notes editor dialog when a checked DayCell is long-pressed. The cell's calendar id,
 * year, month, day and notes are copied at press time. Together with a DayCellHolder in mode 1,
 * they go to the NoteSaveListener attached to the positive button. Unchecked cells open nothing.
 */
package app.calendar.ui2;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import billing.DayCellHolder;
import common.DialogCancelListener;
import common.DialogShowListener;
import app.calendar.util.ViewUtils;

public final class DayLongClickListener implements View.OnLongClickListener
{
	public final DayCell dayCell;
	
	public DayLongClickListener(final DayCell owner)
	{
		this.dayCell = owner;
	}
	
	@Override
	public final boolean onLongClick(final View view)
	{
		final DayCell dayCell = this.dayCell;
		if(dayCell.checked)
		{
			final Context context = dayCell.getContext();
			final long calendarId = dayCell.calendarId;
			final int year = dayCell.year;
			final int month = dayCell.month;
			final int day = dayCell.day;
			final String notes = dayCell.notes;
			// The values are captured into locals now, so saving targets the day the dialog was
			// opened for, even if the cell is rebound later.
			final DayCellHolder updater = new DayCellHolder(1, dayCell);
			
			final NoteEditor editor = new NoteEditor(context);
			editor.setNotes(notes);
			
			final ViewGroup container = new RelativeLayout(context);
			container.addView(editor);
			
			final int padding = ViewUtils.dp(16);
			editor.setPadding(padding, padding, padding, padding);
			ViewUtils.setWidth(editor, ViewGroup.LayoutParams.MATCH_PARENT);
			
			final AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(2131361835)
				.setView(container)
				.setNegativeButton(android.R.string.cancel, new DialogCancelListener(6))
				.setPositiveButton(context.getString(2131361849), new NoteSaveListener(editor, calendarId, year, month, day, updater))
				.create();
			
			// The show and cancel listeners share dialog id 6.
			dialog.setOnShowListener(new DialogShowListener(dialog, 6));
			dialog.show();
		}
		
		// Returning false for an unchecked cell leaves the long press unconsumed.
		return dayCell.checked;
	}
	
}
