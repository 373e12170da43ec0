/*
 * Routes clicks from the calendar header's buttons by a numeric action id: 0 steps back a month, 1
 * opens a month-picker dialog, 2 opens the year-entry dialog, and any other id steps forward a
 * month. The month picker wraps a three-column GridLayout of twelve month buttons in a padded
 * vertical container. Each button gets a MonthChoiceListener that holds that same dialog. Month
 * stepping and the year dialog are delegated to CalendarHeaderView's static helpers, which act on
 * the application-wide CalendarMonth.
 */
package app.calendar.ui2;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import common.DialogCancelListener;
import common.DialogShowListener;
import common.Theme;
import app.calendar.util.ViewUtils;

import com.ixvabex.calendarcheck.R;

public final class ButtonClickListener implements View.OnClickListener
{
	public final int actionId;
	public final CalendarHeaderView owner;
	
	public ButtonClickListener(final CalendarHeaderView owner, final int action)
	{
		this.actionId = action;
		this.owner = owner;
	}
	
	@Override
	public final void onClick(final View view)
	{
		// The ids match those CalendarHeaderView assigns: 0 previous, 1 month, 2 year, 3 next.
		// Because 3 falls to default, any unexpected id also advances the month.
		switch(this.actionId)
		{
			case 0: CalendarHeaderView.showPreviousMonth(this.owner); break;
			case 1:
			{
				// Month selector: a 3x4 grid of month buttons
				final GridLayout monthGrid = new GridLayout(owner.getContext());
				monthGrid.setColumnCount(3);
				monthGrid.setRowCount(4);

				final LinearLayout container = new LinearLayout(owner.getContext());
				container.setOrientation(LinearLayout.VERTICAL);
				container.addView(monthGrid);
				
				final int margin = ViewUtils.dp(16);
				container.setPadding(margin, margin, margin, margin);
				
				ViewUtils.layoutParams(monthGrid).gravity = Gravity.CENTER;
				
				// The dialog is built before the buttons so that each MonthChoiceListener can
				// dismiss it.
				final AlertDialog dialog = new AlertDialog.Builder(owner.getContext())
					.setTitle(R.string.select_year)
					.setView(container)
					.setPositiveButton(owner.getContext().getString(android.R.string.cancel), new DialogCancelListener(4))
					.create();
				
				for (int i = 0; i < 12; i++) 
				{
					final Button b = new Button(owner.getContext());
					b.setTextSize(12);
					b.setBackground(ViewUtils.roundedBackground(Theme.getInstance().surfaceHighColor, Theme.getInstance().backgroundColor, ViewUtils.dp(20)));
					b.setTextColor(Theme.getInstance().textColor);
					b.setText(ViewUtils.monthName(owner.getContext(), i));
					b.setOnClickListener(new MonthChoiceListener(owner, i, dialog));
					// Only the column is set, so GridLayout places buttons row by row. For
					// example, i = 7 lands in column 1 of the third row.
					final int column = i % 3;
					GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
					// Zero width combined with the 1f column weight makes the three columns split
					// the grid width equally, whatever the month name lengths.
					layoutParams.width = 0;
					layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					layoutParams.columnSpec = GridLayout.spec(column, 1f);
					final int buttonMargin = ViewUtils.dp(4);
					layoutParams.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
					b.setLayoutParams(layoutParams);
					monthGrid.addView(b);
				}
				
				// Uses the same dialog id, 4, as the cancel listener on the positive button.
				dialog.setOnShowListener(new DialogShowListener(dialog, 4));
				dialog.show();
				break;
			}
			case 2: CalendarHeaderView.showNumberDialog(this.owner); break;
			default: CalendarHeaderView.showNextMonth(this.owner); break;
		}
	}
}
