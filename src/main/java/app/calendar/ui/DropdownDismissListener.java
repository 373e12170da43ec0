package app.calendar.ui;

import android.widget.PopupWindow;

import app.ui.Theme;
import app.util.ViewUtils;

public final class DropdownDismissListener implements PopupWindow.OnDismissListener {

    public final CalendarSelectorView selector;

    public DropdownDismissListener(CalendarSelectorView selector) {
        this.selector = selector;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        CalendarSelectorView calendarSelectorView = selector;
        // Undoes the open styling from DropdownClickListener: all corners are rounded again, the
        // text and arrow go back to the normal color, and the arrow rotates back to 0 degrees.
        calendarSelectorView.setBackground(ViewUtils.roundedBackground(Theme.current().panel, Theme.current().surface, ViewUtils.dp(20)));
        calendarSelectorView.title.setTextColor(Theme.current().textColor);
        ViewUtils.tint(calendarSelectorView.arrow.getDrawable(), Theme.current().textColor);
        calendarSelectorView.arrow.animate().rotation(0).setDuration(300L).start();
    }
}
