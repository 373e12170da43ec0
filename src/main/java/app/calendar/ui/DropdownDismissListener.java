/*
 * Restores the calendar selector's closed look when its dropdown popup goes away. It undoes the
 * accent colors, square bottom corners and flipped arrow set when the popup opened.
 */
package app.calendar.ui;

import android.widget.PopupWindow;

import common.Theme;
import app.calendar.util.ViewUtils;

public final class DropdownDismissListener implements PopupWindow.OnDismissListener {

    public final CalendarSelectorView selector;

    public DropdownDismissListener(CalendarSelectorView selector) {
        this.selector = selector;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        CalendarSelectorView calendarSelectorView = selector;
        calendarSelectorView.setBackground(ViewUtils.roundedBackground(Theme.getInstance().surfaceHighColor, Theme.getInstance().surfaceColor, ViewUtils.dp(20)));
        calendarSelectorView.title.setTextColor(Theme.getInstance().textColor);
        ViewUtils.tint(calendarSelectorView.arrow.getDrawable(), Theme.getInstance().textColor);
        // Rotating back to 0 over the same 300 ms mirrors the opening animation.
        calendarSelectorView.arrow.animate().rotation(0).setDuration(300L).start();
    }
}
