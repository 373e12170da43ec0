/*
 * Switches the toolbar background by scroll position: surfaceVariantColor once the view has
 * scrolled past 20dp, and backgroundColor otherwise.
 */
package app.calendar.ui;

import static app.calendar.util.ViewUtils.dp;

import android.view.View;
import android.widget.ScrollView;

import common.Theme;

public final class ToolbarScrollListener implements View.OnScrollChangeListener{

	public final ScrollView scrollView;
	public final CalendarToolbar toolbar;
	
	public ToolbarScrollListener(ScrollView scrollView, CalendarToolbar toolbar){
		this.scrollView = scrollView;
		this.toolbar = toolbar;
	}
	
	@Override
	public final void onScrollChange(View view, int x, int y, int dx, int dy){
		// Reads the ScrollView's own offset instead of the y argument. The test is strict, so at
		// exactly 20dp the toolbar keeps backgroundColor, and at 21dp it changes.
		if(scrollView.getScrollY() > dp(20)){
			toolbar.setBackgroundColor(Theme.getInstance().surfaceVariantColor);
		}else{
			toolbar.setBackgroundColor(Theme.getInstance().backgroundColor);
		}
	}
	
}
