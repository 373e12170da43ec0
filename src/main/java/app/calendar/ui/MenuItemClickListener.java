/*
 * Opens the toolbar's add-calendar or delete-calendar dialog from a menu item, chosen by mode.
 * Mode 0 shows a dialog with a text field, and its OK button hands that field to
 * CalendarToolbar.addCalendar through DialogClickListener. Any other mode shows a confirmation
 * whose OK button calls CalendarToolbar.deleteCalendar through DialogOkListener. Each dialog gets
 * a cancel listener and a show listener with a matching mode number, 3 for add and 2 for delete.
 */
package app.calendar.ui;

import android.app.AlertDialog;
import android.view.MenuItem;

import common.DialogCancelListener;
import common.DialogShowListener;
import app.calendar.util.ViewUtils;

import com.ixvabex.calendarcheck.R;

public final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {

    public final int mode;
    public final CalendarToolbar owner;

    public MenuItemClickListener(CalendarToolbar calendarToolbar, int mode) {
        this.mode = mode;
        owner = calendarToolbar;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (mode) {
            case 0:
                final CalendarToolbar toolbar = this.owner;
                final android.widget.EditText editText = new android.widget.EditText(toolbar.getContext());
                editText.setHint(toolbar.getContext().getString(R.string.input_hint_calendar));
                ViewUtils.setPaddingAll(editText, ViewUtils.dp(16));
                final android.widget.LinearLayout linearLayout = new android.widget.LinearLayout(toolbar.getContext());
                linearLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
                linearLayout.addView(editText);
                // The same editText instance goes to the positive listener, so addCalendar reads
                // whatever was typed when OK is pressed.
                final AlertDialog addDialog = new AlertDialog.Builder(toolbar.getContext())
                        .setTitle(R.string.action_add_calendar)
                        .setView(linearLayout)
                        .setNegativeButton(android.R.string.cancel, new DialogCancelListener(3))
                        .setPositiveButton(toolbar.getContext().getString(android.R.string.ok),
                                new DialogClickListener(toolbar, editText, 0))
                        .create();
                // The show listener is set before show() so it runs for this first display.
                addDialog.setOnShowListener(new DialogShowListener(addDialog, 3));
                addDialog.show();
                break;
            default:
                AlertDialog deleteDialog = new AlertDialog.Builder(owner.getContext())
                        .setTitle(R.string.title_delete_calendar)
                        .setMessage(R.string.confirm_delete_calendar)
                        .setNegativeButton(android.R.string.cancel, new DialogCancelListener(2))
                        .setPositiveButton(owner.getContext().getString(android.R.string.ok),
                                new DialogOkListener(owner))
                        .create();
                deleteDialog.setOnShowListener(new DialogShowListener(deleteDialog, 2));
                deleteDialog.show();
        }
        // Returning true marks the menu click as handled in either mode.
        return true;
    }
}
