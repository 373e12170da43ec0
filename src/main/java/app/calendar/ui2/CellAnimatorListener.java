/*
 * Completes a DayCell's check or uncheck animation: mode 0 finishes a fade-in and any other mode
 * finishes a fade-out. Both paths clear the cell's busy flag and detach its highlightCircle. The
 * fade-in path leaves the accent background and the selected check mark, while the fade-out path
 * leaves no check image. Start, cancel and repeat callbacks do nothing.
 */
package app.calendar.ui2;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import common.Theme;
import app.calendar.util.ViewUtils;

import com.ixvabex.calendarcheck.R;

public final class CellAnimatorListener implements Animator.AnimatorListener
{
	public final DayCell dayCell;
	public final int mode;
	
	public CellAnimatorListener(final DayCell dayCell, final int mode)
	{
		this.mode = mode;
		this.dayCell = dayCell;
	}
	
	@Override
	public final void onAnimationStart(final Animator animation) { }

	@Override
	public final void onAnimationEnd(final Animator animation)
	{
		switch(this.mode)
		{
			case 0: this.onFadeInEnd(animation); break;
			default: this.onFadeOutEnd(animation); break;
		}
	}

	@Override
	public final void onAnimationCancel(final Animator animation) { }

	@Override
	public final void onAnimationRepeat(final Animator animation) { }
	
	// ♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦
	// FadeIn

	private void onFadeInEnd(final Animator animation)
	{
		// The cell stops being busy before its final look is applied.
		this.dayCell.busy = false;
		// After fade-in the cell shows the accent background and the selected check mark, as bind
		// does for a checked day.
		this.dayCell.setBackgroundColor(Theme.getInstance().accentColor);

		final ImageView checkImage = this.dayCell.checkMark;
		checkImage.setImageResource(R.drawable.check_icon_selected);
		ViewUtils.tint(checkImage.getDrawable(), Theme.getInstance().onAccentColor);

		// The overlay view is removed and the reference cleared, so a later animation has to add a
		// fresh one.
		if(this.dayCell.highlightCircle != null)
		{
			this.dayCell.removeView(this.dayCell.highlightCircle);
			this.dayCell.highlightCircle = null;
		}
	}
	
	// ♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦
	// FadeOut
	
	private void onFadeOutEnd(final Animator animation)
	{
		this.dayCell.highlightCircle.setVisibility(View.GONE);
		// Drops the check image entirely, unlike fade-in, which shows the selected one.
		this.dayCell.checkMark.setImageDrawable(null);
		if(this.dayCell.highlightCircle != null)
		{
			this.dayCell.removeView(this.dayCell.highlightCircle);
			this.dayCell.highlightCircle = null;
		}
		// Here busy is cleared only after the overlay has been removed.
		this.dayCell.busy = false;
	}
	
	// ♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦♦
}
