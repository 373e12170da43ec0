/*
 * A horizontal header bar holding, left to right, a previous chevron, a month button, a year
 * button and a next chevron. Each is wired to a ButtonClickListener with action 0, 1, 2 or 3. The
 * static methods carry out what those listeners trigger: stepping the month, showing the
 * year-entry dialog, and writing a typed year or chosen month into the application's shared
 * CalendarMonth before refreshing its listener. Nothing is cached. The current CalendarMonth is
 * looked up through CalendarApplication.fromView on every call, so the header only works while
 * attached under that application.
 */
package app.calendar.ui2;

import common.DialogCancelListener;
import common.DialogShowListener;
import common.Theme;
import app.calendar.data.CalendarMonth;
import app.calendar.ui.DialogClickListener;
import app.calendar.util.ViewUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvabex.calendarcheck.CalendarApplication;
import com.ixvabex.calendarcheck.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class CalendarHeaderView extends LinearLayout
{
	/**
	 * The "MMMM" pattern yields the full month name in the device's default locale.
	 */
	public final SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
	/**
	 * These field initializers run after super(context) has returned, so getContext() is already
	 * valid here.
	 */
	public final Button
		monthButton = new Button(this.getContext()),
		yearButton = new Button(this.getContext());

	public CalendarHeaderView(final Context context)
	{
		super(context);
		
		final ImageButton
			previousButton = new ImageButton(this.getContext()),
			nextButton = new ImageButton(this.getContext());
		
		final Theme t = Theme.getInstance();
		
		this.setOrientation(LinearLayout.HORIZONTAL);
		
		final int padding = ViewUtils.dp(8);
		// Only the left and right padding are replaced; the top and bottom keep their defaults.
		this.setPadding(padding, this.getPaddingTop(), padding, this.getPaddingBottom());
		
		ViewUtils.setWidth(this, LayoutParams.MATCH_PARENT);
		ViewUtils.wrapHeight(this);
		
		this.setBackgroundColor(t.surfaceVariantColor);
		
		// ♦♦♦ Previous 

		previousButton.setImageResource(R.drawable.chevron_left_24);
		previousButton.setBackground(ViewUtils.roundedBackground(t.backgroundColor, t.surfaceHighColor, ViewUtils.dp(360)));
		
		ViewUtils.tint(previousButton.getDrawable(), t.textColor);
		// Action 0 in ButtonClickListener steps back one month.
		previousButton.setOnClickListener(new ButtonClickListener(this, 0));
		
		ViewUtils.setHeight(previousButton, ViewUtils.dp(42));
		
		ViewUtils.layoutParams(previousButton).gravity = Gravity.CENTER;
		
		this.addView(previousButton);
		
		// ♦♦♦ Month 
		
		this.monthButton.setBackground(ViewUtils.roundedBackground(t.backgroundColor, t.surfaceHighColor, ViewUtils.dp(360)));
		this.monthButton.setTextColor(t.textColor);
		this.monthButton.setMinWidth(ViewUtils.dp(100));
		// Action 1 opens the twelve-button month grid dialog.
		this.monthButton.setOnClickListener(new ButtonClickListener(this, 1));
		
		ViewUtils.setMinHeight(this.monthButton, ViewUtils.dp(42));
		
		final int buttonPadding = ViewUtils.dp(8);
		this.monthButton.setPadding(buttonPadding, this.monthButton.getPaddingTop(), buttonPadding, this.monthButton.getPaddingBottom());
		
		ViewUtils.setMargins(this.monthButton, ViewUtils.dp(8), 0, ViewUtils.dp(8), 0);
		ViewUtils.setWidth(this.monthButton, LayoutParams.WRAP_CONTENT);
		
		// ♦♦♦ Year

		this.yearButton.setBackground(ViewUtils.roundedBackground(t.backgroundColor, t.surfaceHighColor, ViewUtils.dp(360)));
		this.yearButton.setTextColor(t.textColor);
		// Action 2 opens the numeric year dialog built by showNumberDialog.
		this.yearButton.setOnClickListener(new ButtonClickListener(this, 2));
		
		ViewUtils.setMinHeight(this.yearButton, ViewUtils.dp(42));
		ViewUtils.setMargins(this.yearButton, 0, 0, ViewUtils.dp(8), 0);
		ViewUtils.setWidth(this.yearButton, LayoutParams.WRAP_CONTENT);
		
		// The order of addView calls sets the left-to-right order: previous was added first, then
		// month, then year, with next added last.
		this.addView(this.monthButton);
		this.addView(this.yearButton);

		// ♦♦♦ Next 

		nextButton.setImageResource(R.drawable.chevron_right_24);
		nextButton.setBackground(ViewUtils.roundedBackground(t.backgroundColor, t.surfaceHighColor, ViewUtils.dp(360)));
		
		ViewUtils.tint(nextButton.getDrawable(), t.textColor);
		// ButtonClickListener treats 3, like any id it does not handle explicitly, as next month.
		nextButton.setOnClickListener(new ButtonClickListener(this, 3));
		
		ViewUtils.setHeight(nextButton, ViewUtils.dp(42));
		
		ViewUtils.layoutParams(nextButton).gravity = Gravity.CENTER;
		
		this.addView(nextButton);
	}
	
	/**
	 * The text field is pre-filled with the current year and restricted to a digit keyboard. The
	 * cancel and show listeners share dialog id 5.
	 */
	public static void showNumberDialog(final CalendarHeaderView owner)
	{
		final EditText editText = new EditText(owner.getContext());
		editText.setText(String.valueOf(owner.getCurrentDate().year), TextView.BufferType.EDITABLE);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setHint(owner.getContext().getString(R.string.dummy_year));
		
		ViewUtils.setPaddingAll(editText, ViewUtils.dp(16));
		
		final LinearLayout container = new LinearLayout(owner.getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		container.addView(editText);
		
		final AlertDialog dialog = new AlertDialog.Builder(owner.getContext())
			.setTitle(R.string.select_year)
			.setView(container)
			.setNegativeButton(android.R.string.cancel, new DialogCancelListener(5))
			.setPositiveButton(owner.getContext().getString(android.R.string.ok), new DialogClickListener(owner, editText, 1))
			.create();
		
		dialog.setOnShowListener(new DialogShowListener(dialog, 5));
		// show() must come before getButton, because an AlertDialog's buttons exist only once it
		// is shown.
		dialog.show();
		// OK goes through the same listener without the automatic dismiss, so applyNumberInput
		// decides whether the dialog closes.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> new DialogClickListener(owner, editText, 1).onClick(dialog, DialogInterface.BUTTON_POSITIVE));
	}
	
	/**
	 * Runs when OK is pressed. Any exception is swallowed before dismiss is reached, so input such
	 * as an empty field, "abc" or "12345678901" (beyond int range) leaves the dialog open and the
	 * year unchanged. No range check is applied, so any int the parser accepts becomes the year.
	 */
	public static void applyNumberInput(final CalendarHeaderView owner, final EditText et, final DialogInterface dialog)
	{
		try {
			final int input = Integer.parseInt(et.getText().toString());
			final CalendarMonth date = owner.getCurrentDate();
			// The shared CalendarMonth is changed in place. Its listener, if set, is refreshed
			// before the dialog closes.
			date.year = input;
			if(date.listener != null)
			{
				date.listener.refresh();
			}
			dialog.dismiss();
		} catch(final Exception ignored) { }
	}
	
	/**
	 * Writes the chosen month index (0 to 11, as produced by the picker loop) into the shared
	 * CalendarMonth, refreshes its listener if present, then closes the picker.
	 */
	public static void selectMonth(final CalendarHeaderView owner, final int month, final AlertDialog dialog)
	{
		final CalendarMonth date = owner.getCurrentDate();
		date.month = month;
		if(date.listener != null)
		{
			date.listener.refresh();
		}
		dialog.dismiss();
	}
	
	/**
	 * The header only forwards the request; any redraw depends on what CalendarMonth.previousMonth
	 * does.
	 */
	public static void showPreviousMonth(final CalendarHeaderView owner)
	{
		owner.getCurrentDate().previousMonth();
	}
	
	public static void showNextMonth(final CalendarHeaderView owner)
	{
		owner.getCurrentDate().nextMonth();
	}
	
	/**
	 * Returns null when CalendarApplication.fromView finds no application for this view.
	 */
	private CalendarMonth getCurrentDate()
	{
		final CalendarApplication app = CalendarApplication.fromView(this);
		return app == null ? null : app.currentDate;
	}
}
