/*
 * Draws one calendar cell: a vertical column with a label over a checkbox icon, and a 16dp marker
 * image layered on top. bind first resets the cell to its unchecked look, then applies checked
 * styling if asked. It shows the marker only when the bound text has a character that is not
 * whitespace.
 */
package app.calendar.view;

import static app.calendar.util.ViewUtils.dp;
import static app.calendar.util.ViewUtils.matchParent;
import static app.calendar.util.ViewUtils.layoutParams;
import static app.calendar.util.ViewUtils.setSize;
import static app.calendar.util.ViewUtils.setTopMargin;
import static app.calendar.util.ViewUtils.tint;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.Theme;

import com.ixvabex.calendarcheck.R;

public final class CalendarItemView extends RelativeLayout{

	public final TextView label;
	public final ImageView icon;
	public final ImageView marker;
	
	/**
	 * Last text passed to bind. It decides only whether the marker is shown and is never put into
	 * the label.
	 */
	public String text;
	
	public CalendarItemView(Context context){
		super(context);
		
		label = new TextView(getContext());
		icon = new ImageView(getContext());
		marker = new ImageView(getContext());
		
		setBackgroundColor(Theme.getInstance().surfaceColor);
		
		// Clipping keeps the column and the marker inside the view's outline and bounds.
		setClipToOutline(true);
		setClipChildren(true);
		
		icon.setImageResource(R.drawable.ic_checkbox_off);
		setSize(icon, dp(28));
		setTopMargin(icon, dp(8));
		
		label.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		label.setTextSize(18);
		label.setTextColor(Theme.getInstance().textColor);
		
		setTopMargin(label, dp(4));
		layoutParams(label).gravity = Gravity.CENTER;
		
		LinearLayout view = new LinearLayout(getContext());
		view.setOrientation(LinearLayout.VERTICAL);
		
		view.addView(label);
		view.addView(icon);
		
		addView(view);
		
		matchParent(view);
		
		// The marker is added after the column, so it draws above it.
		addView(marker);
		
		marker.setImageResource(R.drawable.ic_calendar_item_marker);
		setSize(marker, dp(16));
	}

	public final void bind(String text, boolean checked){
		this.text = text;
		// Returning to the unchecked defaults first means a reused cell drops earlier checked
		// styling when it is bound again with checked false.
		icon.setVisibility(INVISIBLE);
		setBackgroundColor(Theme.getInstance().surfaceColor);
		label.setTextColor(Theme.getInstance().textColor);
		label.setText(String.valueOf(10));

		if(checked){
			icon.setImageResource(R.drawable.ic_checkbox_on);
			tint(icon.getDrawable(), Theme.getInstance().accentColor);
			icon.setVisibility(VISIBLE);
			setBackgroundColor(Theme.getInstance().surfaceVariantColor);
			label.setTextColor(Theme.getInstance().accentColor);
		}

        label.setTypeface(null);

        boolean hasText = false;
		if(text != null){
			// Walks the text by code point so surrogate pairs count as one character. "Note" sets
			// hasText. null, "" or only spaces and tabs leave it false, and GONE then removes the
			// marker from layout.
			for(int index = 0, textLength = text.length(); index < textLength; ){
				int codePoint = text.codePointAt(index);
				
				if(!Character.isWhitespace(codePoint)){
					hasText = true;
				}
				index += Character.charCount(codePoint);
			}
		}
        marker.setVisibility(hasText ? VISIBLE : GONE);
	}
	
}
