/*
 * Routes a dialog's positive button to one of two handlers chosen by mode, passing along the
 * dialog's text field.
 */
package app.calendar.ui;

import android.view.ViewGroup;

import app.calendar.ui2.CalendarHeaderView;

public final class DialogClickListener implements android.content.DialogInterface.OnClickListener {

    public final int mode;
    public final ViewGroup owner;
    public final android.widget.EditText input;

    public DialogClickListener(ViewGroup viewGroup, android.widget.EditText editText, int mode) {
        this.mode = mode;
        this.owner = viewGroup;
        input = editText;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialogInterface, int which) {
        switch (mode) {
            // Mode 0 needs owner to be a CalendarToolbar and any other mode needs a
            // CalendarHeaderView; a mismatched pair fails the cast at click time.
            case 0:
                CalendarToolbar.addCalendar((CalendarToolbar) owner, input);
                return;
            default:
                CalendarHeaderView.applyNumberInput((CalendarHeaderView) owner, input, dialogInterface);
        }
    }
}
