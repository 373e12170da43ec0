package billing;

import android.view.View;

/**
 * Carries the day cell whose note icon a notes dialog updates after saving.
 */
public final class DayCellHolder {
    public final View dayCell;

    public DayCellHolder(int mode, View dayCell) {
        this.dayCell = dayCell;
    }
}
