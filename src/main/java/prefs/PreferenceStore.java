package prefs;

import android.content.SharedPreferences;

/**
 * Holds the default shared preferences, which keep the donation dialog state.
 */
public final class PreferenceStore {
    public SharedPreferences preferences;
}
