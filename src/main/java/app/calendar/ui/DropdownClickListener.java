/*
 * Handles taps that either open the calendar dropdown or toggle a day cell, chosen by mode. In
 * mode 0 it builds a ListView of the selector's calendars and shows it in a focusable PopupWindow
 * under the tapped view. It then switches the selector to its open look. DropdownDismissListener
 * restores the closed look and DropdownItemClickListener applies a pick.
 */
package app.calendar.ui;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.calendar.ui2.DayCell;
import common.Theme;
import app.calendar.util.ViewUtils;

public final class DropdownClickListener implements View.OnClickListener {

    public final int mode;
    public final ViewGroup target;

    public DropdownClickListener(ViewGroup target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                CalendarSelectorView calendarSelectorView = (CalendarSelectorView) target;

                ListView listView = new ListView(calendarSelectorView.getContext());
                // The adapter is built from calendars, so item positions match the indexes that
                // selectCalendar looks up.
                listView.setAdapter(new DropdownAdapter(calendarSelectorView.getContext(), android.R.layout.simple_list_item_1, calendarSelectorView.calendars));
                listView.setDivider(new ColorDrawable(0xFFCCCCCC));
                // A divider height of 0 hides the divider color set above.
                listView.setDividerHeight(0);
                listView.setPadding(20, 20, 20, 20);

                int radius = ViewUtils.dp(20);
                PaintDrawable listBackground = new PaintDrawable(Theme.getInstance().surfaceColor);
                // Only the bottom corners are rounded so the list joins the selector above it
                listBackground.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
                listView.setBackground(listBackground);

                listView.setOnItemClickListener(new DropdownItemClickListener(calendarSelectorView));

                // The popup is as wide as the tapped view. Passing true makes it focusable, so it
                // takes touches until dismissed.
                calendarSelectorView.popup = new PopupWindow(listView, v.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // A transparent background lets only the list's own rounded background show.
                calendarSelectorView.popup.setBackgroundDrawable(new ColorDrawable());
                calendarSelectorView.popup.setElevation(10f);
                calendarSelectorView.popup.setOutsideTouchable(true);
                calendarSelectorView.popup.showAsDropDown(v, 0, 0);
                calendarSelectorView.popup.setOnDismissListener(new DropdownDismissListener(calendarSelectorView));

                PaintDrawable selectorBackground = new PaintDrawable(Theme.getInstance().surfaceColor);
                // Corner radii come in x/y pairs clockwise from the top-left. Here the top-left
                // and top-right corners are rounded and the bottom edge stays square where the
                // list attaches.
                selectorBackground.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
                calendarSelectorView.setBackground(selectorBackground);
                calendarSelectorView.title.setTextColor(Theme.getInstance().accentColor);
                ViewUtils.tint(calendarSelectorView.arrow.getDrawable(), Theme.getInstance().accentColor);
                // Flips the arrow to point up over 300 ms; the dismiss listener turns it back to
                // 0.
                calendarSelectorView.arrow.animate().rotation(180).setDuration(300L).start();
                return;
            default:
                DayCell dayCell = (DayCell) target;
                // Any mode other than 0 treats target as a DayCell and inverts its checked state.
                dayCell.setChecked(!dayCell.checked);
                return;
        }
    }
}
