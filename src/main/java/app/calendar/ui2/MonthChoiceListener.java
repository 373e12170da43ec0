package app.calendar.ui2;

import android.app.AlertDialog;
import android.view.View;

/**
 * The field month holds the zero-based month index from the picker. A click sets that month and
 * closes the picker.
 */
public final class MonthChoiceListener implements View.OnClickListener
{
	public final CalendarHeaderView owner;
	public final int month;
	public final AlertDialog dialog;
	
	public MonthChoiceListener(final CalendarHeaderView owner, final int month, final AlertDialog dialog)
	{
		this.owner = owner;
		this.month = month;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final View view)
	{
		CalendarHeaderView.selectMonth(this.owner, this.month, this.dialog);
	}
}
