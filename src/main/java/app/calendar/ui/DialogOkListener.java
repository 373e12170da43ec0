/*
 * Confirms a calendar deletion: the delete dialog's positive button calls
 * CalendarToolbar.deleteCalendar on the toolbar this listener was built with.
 */
package app.calendar.ui;

public final class DialogOkListener implements android.content.DialogInterface.OnClickListener  {

    public final CalendarToolbar owner;

    public DialogOkListener(CalendarToolbar calendarToolbar) {
        owner = calendarToolbar;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialogInterface, int which) {
        CalendarToolbar.deleteCalendar(owner);
    }
}
