/*
 * Holds the application-wide state that views and the activity reach through their application
 * context: billing, settings, preferences, the calendar DAO and the month being shown. onCreate
 * builds each of these once, sets the current month from the clock and makes sure at least one
 * calendar row exists; onTerminate releases billing and closes the database. Views find the
 * instance with fromView, which yields null for any other application context.
 */
package com.ixvabex.calendarcheck;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import app.billing.BillingManager;
import app.calendar.ui2.CalendarMonthView;
import l.c_2;
import app.calendar.data.CalendarDao;
import app.calendar.data.CalendarDbHelper;
import app.calendar.data.CalendarMonth;
import app.calendar.data.SettingsStore;
import prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class CalendarApplication extends Application {
    public SettingsStore uiState;
    public BillingManager billingManager;
    public CalendarDao calendarDatabase;
    public CalendarMonth currentDate;
    public PreferenceStore preferenceStore;

    /**
     * IDs of the donation products.
     */
    public final List<String> donationProductIds = Collections.unmodifiableList(Arrays.asList(
        "tiny_calendar_donation_1_cons",
        "tiny_calendar_donation_2_cons",
        "tiny_calendar_donation_3_cons",
        "tiny_calendar_donation_4_cons",
        "tiny_calendar_donation_5_cons"
    ));

    @Override
    public final void onCreate() {
        super.onCreate();

        billingManager = new BillingManager(this, donationProductIds);
        PreferenceStore store = new PreferenceStore();
        // Private preferences named after the package plus _preferences; MainActivity reads its
        // donation timing keys from this store.
        store.preferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        preferenceStore = store;
        uiState = new SettingsStore(this);

        // init current date
        CalendarMonth time = new CalendarMonth();
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so January is stored as 0, the same numbering
        // CalendarMonthView uses when formatting the header.
        time.month = calendar.get(Calendar.MONTH);
        time.year = calendar.get(Calendar.YEAR);
        {
            CalendarMonthView listener = time.listener;
            if (listener != null) {
                listener.refresh();
            }
        }
        currentDate = time;

        // init database
        CalendarDao database = new CalendarDao(
            getString(R.string.defaultCalendarTitle),
            new CalendarDbHelper(
                this, "default_calendar.db", null, 1
            )
        );
        this.calendarDatabase = database;
        // insert default calendar if none exists
        int calendarCount = 0;
        Cursor cursor = database.database.rawQuery("SELECT count(*) FROM calendar", null);
        // A cursor without a row leaves the count at 0, which also leads to the default calendar
        // insert.
        if (cursor.moveToNext()) {
            calendarCount = cursor.getInt(0);
        }
        cursor.close();
        // Only an empty table gets the default, so a restart does not add a second calendar.
        if (calendarCount <= 0) {
            database.addCalendar(database.databaseName);
        }
    }

    /**
     * Release all resources when the application stops.
     */
    @Override
    public final void onTerminate() {
        final BillingManager manager = billingManager;
        ArrayList listeners = manager.listeners;
        Handler handler = manager.mainHandler;
        // Failures in endConnection are only logged; the finally block still drops queued handler
        // work, listeners and the client before the database closes.
        try {
            c_2 connection = manager.billingClient;
            if (connection != null) {
                connection.endConnection();
            }
        } catch (Exception e) {
            Log.e("BillingService", "Failed to end billing connection", e);
        } finally {
            handler.removeCallbacksAndMessages(null);
            listeners.clear();
            manager.billingClient = null;
        }
        calendarDatabase.database.close();

        super.onTerminate();
    }

    /**
     * Get application from component via its application context.
     *
     * @return the application, or null if the application context is not a CalendarApplication.
     */
    public static CalendarApplication fromView(ViewGroup layout) {
        // Every view's context leads to the same application context, so any view group in the app
        // can use this lookup.
        Context applicationContext = layout.getContext().getApplicationContext();
        if (!(applicationContext instanceof CalendarApplication)) {
            return null;
        }
        return (CalendarApplication) applicationContext;
    }

}
