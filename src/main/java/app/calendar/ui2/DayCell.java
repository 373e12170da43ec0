/*
 * Renders one day square of the month grid and writes the check state for that day to the
 * day_entry table. bind loads a day's calendar, date, notes and check flag and rebuilds the
 * visuals from them; updateNoteIcon and setChecked then change the same fields in place.
 * setChecked inserts or deletes the row inside a transaction, then plays a circle animation behind
 * the content, guarded by the busy flag so taps during an animation are ignored. Each animation's
 * CellAnimatorListener receives this cell and a mode of 0 after checking or 1 after unchecking.
 */
package app.calendar.ui2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvabex.calendarcheck.CalendarApplication;
import com.ixvabex.calendarcheck.R;

import common.Theme;
import app.calendar.data.CalendarDao;
import app.calendar.ui.DropdownClickListener;
import app.calendar.util.ViewUtils;

public final class DayCell extends RelativeLayout {
    public final TextView dayLabel = new TextView(getContext());
    public final ImageView checkMark = new ImageView(getContext());
    public final ImageView noteIcon = new ImageView(getContext());

    public long calendarId;
    public int year;
    public int month;
    public int day;
    public boolean checked = false;
    public String notes;

    public boolean busy = false;
    public FrameLayout highlightCircle = null;

    public DayCell(final Context context) {
        super(context);
        this.setBackgroundColor(Theme.getInstance().surfaceColor);
        // Clipping keeps the highlight circle, which scales up to ten times its 50dp size, inside
        // the cell's bounds.
        this.setClipToOutline(true);
        this.setClipChildren(true);

        this.setOnClickListener(new DropdownClickListener(this, 1));
        this.setOnLongClickListener(new DayLongClickListener(this));

        // create sub-views
        this.checkMark.setImageResource(R.drawable.check_icon);
        ViewUtils.setSize(this.checkMark, ViewUtils.dp(28));
        ViewUtils.setMargin(this.checkMark, ViewUtils.dp(8));

        this.dayLabel.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        this.dayLabel.setTextSize(18f);
        this.dayLabel.setTextColor(Theme.getInstance().textColor);
        ViewUtils.setMargin(this.dayLabel, ViewUtils.dp(4));
        ViewUtils.layoutParams(this.dayLabel).gravity = Gravity.CENTER;

        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(this.dayLabel);
        column.addView(this.checkMark);
        this.addView(column);
        ViewUtils.centerInParent(column);

        // Added without layout rules, so it sits at the RelativeLayout's top-left corner and is
        // drawn over the centered column.
        this.addView(this.noteIcon);
        this.noteIcon.setImageResource(R.drawable.info_icon);
        ViewUtils.setSize(this.noteIcon, ViewUtils.dp(16));
    }

    private CalendarDao getCalendarDatabase() {
        CalendarApplication app = CalendarApplication.fromView(this);
        if (app == null) {
            return null;
        }
        return app.calendarDatabase;
    }

    // creates the circle used by the check/uncheck animation, if not present yet
    public final void showHighlight(final float scaleStart) {
        // scaleStart only applies when the circle is first built; later calls keep whatever scale
        // the last animation left, and that becomes the next animation's starting point.
        if (highlightCircle == null) {
            // create the highlight view
            highlightCircle = new FrameLayout(getContext());
            PaintDrawable circleTemplate = new PaintDrawable(Theme.getInstance().accentColor);
            int circleSizePx = ViewUtils.dp(360);
            circleTemplate.setCornerRadius(360f);
            circleTemplate.setIntrinsicHeight(circleSizePx);
            circleTemplate.setIntrinsicWidth(circleSizePx);
            highlightCircle.setBackground(circleTemplate);
            highlightCircle.setTranslationY(ViewUtils.dp(0));

            // A 50dp square centered in the cell; the corner radius far above its size makes the
            // drawable round.
            LayoutParams params = new LayoutParams(ViewUtils.dp(50), ViewUtils.dp(50));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            highlightCircle.setLayoutParams(params);

            // Shifts the circle 100dp right and down from the center, so its growth spreads in
            // from that side of the cell.
            highlightCircle.setTranslationX(ViewUtils.dp(100));
            highlightCircle.setTranslationY(ViewUtils.dp(100));
            highlightCircle.setScaleX(scaleStart);
            highlightCircle.setScaleY(scaleStart);
            // Index 0 puts the circle behind the day column and note icon, so it colors the
            // background without covering the text.
            this.addView(highlightCircle, 0);
        }
    }

    /**
     * Every visual is reset before the new values are applied, so check marks and colors from an
     * earlier bind do not carry over.
     */
    public final void bind(final long calendarId, final int year, final int month, final int day, final String notes, final boolean checked, final boolean emphasized) {
        this.calendarId = calendarId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.checked = checked;
        this.notes = notes;

        // reset all UI elements and re-add required ones
        final ImageView checkMark = this.checkMark;
        checkMark.setVisibility(INVISIBLE);
        this.setBackgroundColor(Theme.getInstance().surfaceColor);
        final TextView dayLabel = this.dayLabel;
        dayLabel.setTextColor(Theme.getInstance().textColor);

        // A day of 0 or less renders as an empty placeholder, with no number and no check mark
        // even when checked is true.
        if (day > 0) {
            dayLabel.setText(String.valueOf(day));
            if (checked) {
                checkMark.setImageResource(R.drawable.check_icon_selected);
                ViewUtils.tint(checkMark.getDrawable(), Theme.getInstance().onAccentColor);
                checkMark.setVisibility(VISIBLE);
                this.setBackgroundColor(Theme.getInstance().accentColor);
                dayLabel.setTextColor(Theme.getInstance().onAccentColor);
            }
        } else {
            dayLabel.setText("");
        }

        if (emphasized) {
            // Derives the bold italic face from the current one; the null in the other branch
            // returns the label to the default face.
            dayLabel.setTypeface(dayLabel.getTypeface(), Typeface.BOLD_ITALIC);
        } else {
            dayLabel.setTypeface(null);
        }
        this.updateNoteIcon();
    }

    public final void updateNoteIcon() {
        // Only a non-whitespace code point shows the icon: null, an empty string or a string of
        // spaces and newlines hides it with GONE, while one letter among spaces shows it. Stepping
        // by charCount keeps surrogate pairs whole.
        boolean hasNotes = false;
        if (notes != null) {
            for (int i = 0, length = notes.length(); i < length; ) {
                final int codepoint = notes.codePointAt(i);
                if (!Character.isWhitespace(codepoint)) {
                    hasNotes = true;
                }
                i += Character.charCount(codepoint);
            }
        }

        this.noteIcon.setVisibility(hasNotes ? VISIBLE : GONE);
    }

    // Checks or un-checks this day, and updates the database.
    public void setChecked(boolean checked) {
        // Placeholder cells and calls made while an animation runs change nothing, neither the
        // field nor the database.
        if (day <= 0) {
            return;
        }
        if (busy) {
            return;
        }
        this.checked = checked;
        final ImageView checkMark = this.checkMark;
        final TextView dayLabel = this.dayLabel;
        if (checked) {
            // Writes the calendar, year, month and day row in its own transaction before any
            // visual change.
            SQLiteDatabase database = getCalendarDatabase().database;
            database.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("calendar_id", calendarId);
                values.put("year", year);
                values.put("month", month);
                values.put("day", day);
                database.insert("day_entry", null, values);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }

            if (!busy) {
                busy = true;
                // The background stays the surface color here; the accent fill comes from the
                // circle growing from 2x to 10x over 300ms.
                setBackgroundColor(Theme.getInstance().surfaceColor);
                dayLabel.setTextColor(Theme.getInstance().onAccentColor);
                checkMark.setVisibility(VISIBLE);
                checkMark.setImageResource(R.drawable.check_icon);
                ViewUtils.tint(checkMark.getDrawable(), Theme.getInstance().onAccentColor);

                showHighlight(2f);
                Drawable drawable = checkMark.getDrawable();
                if (drawable instanceof AnimatedVectorDrawable) {
                    ((AnimatedVectorDrawable) drawable).start();
                }
                highlightCircle.animate().scaleX(10f).scaleY(10f).setDuration(300).setListener(new CellAnimatorListener(this, 0)).start();
            }
        } else {
            SQLiteDatabase database = getCalendarDatabase().database;
            database.beginTransaction();
            try {
                // Deletes every row matching all four columns, so any repeated rows for the same
                // day go too.
                database.delete("day_entry", "calendar_id = ?  AND year = ?  AND month = ? AND day = ?",
                        new String[]{String.valueOf(calendarId), String.valueOf(year), String.valueOf(month), String.valueOf(day)});
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }

            // Unchecking also drops the in-memory notes and hides the icon, while only the
            // day_entry rows were deleted here.
            notes = null;
            updateNoteIcon();
            if (!busy) {
                busy = true;
                dayLabel.setTextColor(Theme.getInstance().textColor);
                checkMark.setVisibility(INVISIBLE);
                setBackgroundColor(Theme.getInstance().surfaceColor);

                // A newly built circle starts at 10x to match the checked fill, then shrinks to
                // 2x.
                showHighlight(10f);
                // animate the reverse of the show highlight
                highlightCircle.animate().scaleX(2f).scaleY(2f).setListener(new CellAnimatorListener(this, 1)).setDuration(300).start();
            }
        }
    }
}
