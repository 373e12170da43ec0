package app.calendar.data;

/**
 * One row of the calendar table. The dropdown lists entries by their name.
 */
public final class CalendarEntry {
    public long id;
    public String name;
    public boolean active;

    @Override
    public String toString() {
        return name;
    }
}
