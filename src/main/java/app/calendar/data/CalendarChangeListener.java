/*
 * Callback that CalendarDao runs inside its transaction after adding a calendar.
 */
package app.calendar.data;

public interface CalendarChangeListener {
    void onChanged();
}
