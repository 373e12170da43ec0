/*
 * Applies a dropdown pick by passing the clicked position to CalendarSelectorView.selectCalendar.
 * That method looks the position up in the selector's filtered calendars list and dismisses the
 * popup.
 */
package app.calendar.ui;

import android.view.View;
import android.widget.AdapterView;

public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {

    public final CalendarSelectorView selector;

    public DropdownItemClickListener(CalendarSelectorView selector) {
        this.selector = selector;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        CalendarSelectorView.selectCalendar(selector, position);
    }
}
