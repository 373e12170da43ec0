/*
 * Holds three MonthView pages side by side, one page width apart, and lets the user drag them
 * horizontally. On release past the threshold, the incoming neighbour animates to the centre and
 * the three references rotate so currentMonthView again names the centred page. When that
 * animation ends, the shared CalendarMonth steps one month; a shorter drag instead animates all
 * three pages back. While isAnimating is set, every touch is consumed and ignored, and only
 * onAnimationEnd clears it. setDate fills the centre page with a month and the side pages with its
 * neighbours.
 */
package app.calendar.ui2;

import android.animation.Animator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import app.calendar.data.CalendarMonth;
import app.calendar.util.ViewUtils;

import com.ixvabex.calendarcheck.CalendarApplication;

import java.util.Calendar;

public final class CalendarPager extends RelativeLayout implements Animator.AnimatorListener
{
	/**
	 * The screen width in pixels from the display metrics, not the measured width of this view.
	 */
	public final int pageWidth;

	public float touchDownX;
	public float touchDownTranslation;

	/**
	 * The 10 is replaced in the constructor by 10% of the screen width. For example, 1080 px gives
	 * 108 px.
	 */
	public int swipeThreshold = 10;
	public boolean isDragging = false;
	public boolean isAnimating = false;

	public long calendarId;
	
	public MonthView leftMonthView;
	public MonthView currentMonthView;
	public MonthView rightMonthView;

	/**
	 * Set to +1 for a swipe to the right (previous month) and -1 for a swipe to the left (next
	 * month). It returns to 0 once the month has been stepped.
	 */
	public int pendingDirection = 0;

	public CalendarPager(final Context context)
	{
		super(context);
		
		this.leftMonthView = new MonthView(this.getContext());
		this.currentMonthView = new MonthView(this.getContext());
		this.rightMonthView = new MonthView(this.getContext());
		
		this.pageWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;
		// A swipe must cover 10% of the screen width to change the month
		this.swipeThreshold = this.getContext().getResources().getDisplayMetrics().widthPixels * 10 / 100;
		
		this.addView(this.leftMonthView);
		this.addView(this.currentMonthView);
		this.addView(this.rightMonthView);
		
		ViewUtils.matchParent(this.leftMonthView);
		ViewUtils.matchParent(this.currentMonthView);
		ViewUtils.matchParent(this.rightMonthView);
		
		// Starting layout: left page one width off-screen to the left, current page at 0, right
		// page one width to the right.
		this.leftMonthView.setTranslationX(-this.pageWidth);
		this.currentMonthView.setTranslationX(0);
		this.rightMonthView.setTranslationX(this.pageWidth);
	}
	
	private CalendarMonth getCurrentDate()
	{
		final CalendarApplication app = CalendarApplication.fromView(this);
		return app == null ? null : app.currentDate;
	}
	
	/**
	 * Day 1 is set so that adding months never overflows a short month. For month 11, adding 1
	 * rolls to month 0 of year + 1; adding -2 then lands on month 10 of the original year. Integer
	 * division is not involved; Calendar handles the year carry.
	 */
	public final void setDate(final long calendarId, final int year, final int month)
	{
		this.calendarId = calendarId;
		this.currentMonthView.setMonth(calendarId, year, month);

		final Calendar c = Calendar.getInstance();
		c.set(year, month, 1);
		c.add(Calendar.MONTH, 1);
		this.rightMonthView.setMonth(this.calendarId, c.get(Calendar.YEAR), c.get(Calendar.MONTH));
		// Minus two, because c already sits one month past the requested month.
		c.add(Calendar.MONTH, -2);
		this.leftMonthView.setMonth(this.calendarId, c.get(Calendar.YEAR), c.get(Calendar.MONTH));
	}
	
	public final void handleTouch(final MotionEvent ev)
	{
		// A 10 px movement marks the gesture as a drag. This is separate from swipeThreshold,
		// which decides whether the page changes.
		final float FLING_DISTANCE_THRESHOLD = 10;

		if (this.isAnimating)
		{
			return;
		}

		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{
				this.touchDownX = ev.getX();
				// The starting translation is recorded so that a new drag continues from wherever
				// a snap-back animation left the page, instead of jumping to 0.
				this.touchDownTranslation = this.currentMonthView.getTranslationX();
				this.isDragging = false;
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				final float currentX = ev.getX();
				final float deltaX = currentX - this.touchDownX;
				
				// For example, down at x = 500 with translation 0 and a move to x = 380 give an
				// offset of -120. The pages then sit at -pageWidth - 120, -120 and pageWidth -
				// 120.
				final float offset = deltaX + this.touchDownTranslation;
				this.leftMonthView.setTranslationX(-this.pageWidth + offset);
				this.currentMonthView.setTranslationX(offset);
				this.rightMonthView.setTranslationX(this.pageWidth + offset);
				
				if (Math.abs(deltaX) > FLING_DISTANCE_THRESHOLD)
				{
					this.isDragging = true;
				}
				
				break;
			}
			case MotionEvent.ACTION_UP:
			{
				// The decision uses the centre page's translation, not the raw finger distance.
				final float finalDelta = this.currentMonthView.getTranslationX();
				
				if (this.isDragging && Math.abs(finalDelta) > this.swipeThreshold)
				{
					final int direction = finalDelta < 0 ? -1 : 1;

					if (!this.isAnimating)
					{
						this.isAnimating = true;
						this.pendingDirection = direction;

						// Only the incoming page's animation carries this listener, so
						// onAnimationEnd runs once per swipe. The outgoing page's animation has no
						// listener.
						if (direction > 0)
						{
							// left to current
							this.leftMonthView.animate().translationX(0)
									.setDuration(200)
									.setInterpolator(new LinearInterpolator())
									.setListener(this)
									.start();
							this.currentMonthView.animate().translationX(this.pageWidth).start();

							// The far-right page jumps to the left slot because it becomes the new
							// left page after the rotation. It keeps its old month until setDate
							// refills it.
							this.rightMonthView.setTranslationX(-this.pageWidth);
							
							final MonthView temp = this.currentMonthView;
							this.currentMonthView = this.leftMonthView;
							this.leftMonthView = this.rightMonthView;
							this.rightMonthView = temp;
						}
						else
						{
							// right to current
							this.leftMonthView.setTranslationX(this.pageWidth);
							
							this.currentMonthView.animate()
									.setInterpolator(new LinearInterpolator())
									.translationX(-this.pageWidth)
									.start();

							this.rightMonthView.animate().translationX(0)
									.setDuration(200)
									.setListener(this)
									.start();
							
							final MonthView temp = this.currentMonthView;
							this.currentMonthView = this.rightMonthView;
							this.rightMonthView = this.leftMonthView;
							this.leftMonthView = temp;
						}
					}
				}
				else
				{
					// A drag that is too short, or never passed 10 px, slides all three pages back
					// to their resting offsets.
					this.leftMonthView.animate().translationX(-this.pageWidth).start();
					this.currentMonthView.animate().translationX(0).start();
					this.rightMonthView.animate().translationX(this.pageWidth).start();
				}
				
				this.isDragging = false;
				break;
			}
		}
	}
	
	@Override
	public final boolean dispatchTouchEvent(final MotionEvent ev)
	{
		// Returning true for every event keeps the whole gesture here. During an animation,
		// children receive nothing at all.
		if (this.isAnimating)
		{
			return true;
		}
		
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	public final boolean onInterceptTouchEvent(final MotionEvent ev)
	{
		// Before any child sees an event, handleTouch runs. Once the drag passes 10 px, returning
		// true takes the gesture from the day cells, and later events arrive through onTouchEvent.
		if (this.isAnimating)
		{
			return true;
		}
		
		this.handleTouch(ev);
		return this.isDragging;
	}

	@Override
	public final boolean onTouchEvent(final MotionEvent ev)
	{
		if (this.isAnimating)
		{
			return true;
		}
		
		// Returns true so that MOVE and UP keep arriving after a DOWN that no child consumed.
		this.handleTouch(ev);
		return true;
	}

	@Override
	public final void onAnimationStart(final Animator animation) { }

	@Override
	public final void onAnimationStart(final Animator animation, final boolean isReverse) { }

	@Override
	public final void onAnimationRepeat(final Animator animation) { }

	@Override
	public final void onAnimationCancel(final Animator animation) { }

	@Override
	public final void onAnimationEnd(final Animator animation)
	{
		// The guard makes the month step happen once per swipe. Clearing isAnimating is what lets
		// touches through again.
		if (this.isAnimating && this.pendingDirection != 0)
		{
			this.isAnimating = false;

			if (this.pendingDirection > 0)
			{
				// Swiped right → go to previous month
				this.getCurrentDate().previousMonth();
			}
			else 
			{
				// Swiped left → go to next month
				this.getCurrentDate().nextMonth();
			}
			
			this.pendingDirection = 0;
		}
	}

	@Override
	public final void onAnimationEnd(final Animator animation, final boolean isReverse) { }
}
