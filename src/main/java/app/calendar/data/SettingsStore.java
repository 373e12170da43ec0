/*
 * Stores UI settings in a private preferences file named after the package plus .Settings, and
 * pushes a changed current tab to the attached MainActivity.
 */
package app.calendar.data;

import android.content.SharedPreferences;

import com.ixvabex.calendarcheck.CalendarApplication;
import com.ixvabex.calendarcheck.MainActivity;

public final class SettingsStore {
    public final SharedPreferences preferences;
    public MainActivity activity;

    public SettingsStore(CalendarApplication calendarApplication) {
        this.preferences = calendarApplication.getSharedPreferences(calendarApplication.getPackageName() + ".Settings", 0);
    }

    /**
     * Storing the value already held returns early without touching the UI, including 0 when
     * nothing is stored yet. Otherwise the tab is read back from the application's uiState store,
     * and it is shown only when activity has been set.
     */
    public final void setCurrentTab(int value) {
        if (this.preferences.getInt("currentTab", 0) == value) {
            return;
        }
        this.preferences.edit().putInt("currentTab", value).apply();
        MainActivity mainActivity = activity;
        if (mainActivity != null) {
            SettingsStore settingsStore = ((CalendarApplication)mainActivity.getApplicationContext()).uiState;
            int key = settingsStore.preferences.getInt("currentTab", 0);
            mainActivity.contentView.setSelectedTab(key);
        }
    }
}
