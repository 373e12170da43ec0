/*
 * Builds the app's bottom navigation row of four equal-width tabs and turns taps into tab changes.
 * Each TabItemView gets a TabClickListener whose mode picks one of the static open methods, which
 * store the new tab through the application's SettingsStore by calling setCurrentTab.
 * setSelectedTab draws the highlight, and the constructor seeds it from the stored "currentTab"
 * preference. Tab ids are the constants HOME, LIST, STATS and SETTINGS, not the click modes, so
 * mode 2 opens STATS (3) and mode 3 opens SETTINGS (4). Both helpers that reach shared state go
 * through the application context and return null when it is not a CalendarApplication.
 */
package app.calendar.ui;

import android.content.Context;
import android.widget.LinearLayout;

import app.calendar.data.CalendarMonth;
import app.calendar.data.SettingsStore;
import app.calendar.ui2.CalendarMonthView;
import common.Theme;
import app.calendar.util.ViewUtils;

import com.ixvabex.calendarcheck.CalendarApplication;
import com.ixvabex.calendarcheck.R;

import java.util.Calendar;

public final class BottomTabBar extends LinearLayout {
    public final TabItemView homeTab;
    public final TabItemView listTab;
    public final TabItemView statsTab;
    public final TabItemView settingsTab;

    public static final int HOME = 0;
    public static final int LIST = 1;
    public static final int STATS = 3;
    public static final int SETTINGS = 4;

    public BottomTabBar(Context context) {
        super(context);
        homeTab = new TabItemView(getContext());
        listTab = new TabItemView(getContext());
        statsTab = new TabItemView(getContext());
        settingsTab = new TabItemView(getContext());
        setOrientation(LinearLayout.HORIZONTAL);
        // A weight sum of 4, with each tab at weight 1, gives every tab a quarter of the bar's
        // width.
        setWeightSum(4);
        setBackgroundColor(Theme.getInstance().backgroundColor);
        ViewUtils.centerInParent(this);

        homeTab.setIcon(R.drawable.ic_calendar);
        homeTab.setLabel(R.string.label_tab_calendar);
        homeTab.setOnClickListener(new TabClickListener(this, 0));
        ViewUtils.layoutParams(homeTab).weight = 1;

        listTab.setIcon(R.drawable.ic_editor_format_list_bulleted);
        listTab.setLabel(R.string.label_tab_list);
        listTab.setOnClickListener(new TabClickListener(this, 1));
        ViewUtils.layoutParams(listTab).weight = 1;

        statsTab.setIcon(R.drawable.ic_social_pie_chart);
        statsTab.setLabel(R.string.label_tab_stats);
        statsTab.setOnClickListener(new TabClickListener(this, 2));
        ViewUtils.layoutParams(statsTab).weight = 1;

        settingsTab.setIcon(R.drawable.ic_settings);
        settingsTab.setLabel(R.string.label_tab_settings);
        settingsTab.setOnClickListener(new TabClickListener(this, 3));
        ViewUtils.layoutParams(settingsTab).weight = 1;

        addView(homeTab);
        addView(listTab);
        addView(statsTab);
        addView(settingsTab);
        SettingsStore router = getRouter();
        // The router is null when the application context is not a CalendarApplication, and then
        // no tab is highlighted at construction. The stored value is read with 0 (HOME) as the
        // default.
        if (router != null) setSelectedTab(router.preferences.getInt("currentTab", 0));
    }

    public static void openStatsTab(BottomTabBar tabBar) {
        tabBar.getRouter().setCurrentTab(STATS);
    }

    public static void openHomeTab(BottomTabBar tabBar) {
        // The stored tab is read before it is overwritten below, so this branch runs only when the
        // calendar tab was already the current one.
        if (tabBar.getRouter().preferences.getInt("currentTab", 0) == HOME) {
            // Jump back to the current month when the already open calendar tab is tapped again
            CalendarMonth currentDate = tabBar.getCurrentDate();
            Calendar now = Calendar.getInstance();
            // Calendar.MONTH is zero-based (January is 0), so the stored month follows that
            // numbering.
            currentDate.month = now.get(Calendar.MONTH);
            currentDate.year = now.get(Calendar.YEAR);
            CalendarMonthView monthView = currentDate.listener;
            if (monthView != null) {
                monthView.refresh();
            }
        }

        // This runs whether or not the month was reset above.
        tabBar.getRouter().setCurrentTab(HOME);
    }

    public static void openSettingsTab(BottomTabBar tabBar) {
        tabBar.getRouter().setCurrentTab(SETTINGS);
    }

    public static void openListTab(BottomTabBar tabBar) {
        tabBar.getRouter().setCurrentTab(LIST);
    }

    private CalendarMonth getCurrentDate() {
        Context app = getContext().getApplicationContext();
        if (!(app instanceof CalendarApplication)) return null;
        return ((CalendarApplication) app).currentDate;
    }

    private SettingsStore getRouter() {
        Context app = getContext().getApplicationContext();
        if (!(app instanceof CalendarApplication)) return null;
        return ((CalendarApplication) app).uiState;
    }

    public void setSelectedTab(int tab) {
        // A known id activates exactly one tab; a value matching no constant, such as 2, marks all
        // four inactive.
        homeTab.setActive(tab == HOME);
        listTab.setActive(tab == LIST);
        statsTab.setActive(tab == STATS);
        settingsTab.setActive(tab == SETTINGS);
    }
}
