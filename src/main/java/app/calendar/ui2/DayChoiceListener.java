package app.calendar.ui2;

import android.app.AlertDialog;
import android.view.View;

/**
 * The field day holds the zero-based month index from the picker. A click sets that month and
 * closes the picker.
 */
public final class DayChoiceListener implements View.OnClickListener
{
	public final CalendarHeaderView owner;
	public final int day;
	public final AlertDialog dialog;
	
	public DayChoiceListener(final CalendarHeaderView owner, final int day, final AlertDialog dialog)
	{
		this.owner = owner;
		this.day = day;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final View view)
	{
		CalendarHeaderView.selectMonth(this.owner, this.day, this.dialog);
	}
}
