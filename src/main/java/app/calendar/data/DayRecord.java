package app.calendar.data;

/**
 * One checked day read from the day_entry table.
 */
public final class DayRecord {
    public final int day;
    public final String notes;
    public final int emoji;
    public final int count;

    public DayRecord(int day, String notes, int emoji, int count) {
        this.day = day;
        this.notes = notes;
        this.emoji = emoji;
        this.count = count;
    }
}
