/*
 * Lays out the main screen as a content area above the bottom tab bar and swaps the content when
 * the tab changes. setSelectedTab resets and drops the previous tab view, highlights the tab in
 * the bar, builds a fresh view for the chosen tab and applies the stored content padding to it.
 * The CalendarPager is created once and handed to every new calendar view, so it outlives tab
 * switches while the tab views do not.
 */
package app.main;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.calendar.ui.BottomTabBar;
import app.calendar.ui.Paddable;
import app.calendar.ui2.CalendarMonthView;
import app.calendar.ui2.CalendarPager;
import app.calendar.view.SettingsView;
import common.Theme;
import app.calendar.util.ViewUtils;
import calendar.summary.SummaryView;

import com.ixvabex.calendarcheck.MainActivity;

public final class MainContentView extends LinearLayout {

    public final CalendarPager pager;
    public final RelativeLayout contentContainer;
    public final BottomTabBar tabBar;

    public int contentPaddingLeft, contentPaddingTop, contentPaddingRight, contentPaddingBottom;
    public LinearLayout currentTab;

    public MainContentView(MainActivity context) {
        super(context);
        contentPaddingLeft = 0;
        contentPaddingTop = 0;
        contentPaddingRight = 0;
        contentPaddingBottom = 0;
        currentTab = null;
        pager = new CalendarPager(getContext());
        contentContainer = new RelativeLayout(getContext());
        tabBar = new BottomTabBar(getContext());
        setBackgroundColor(Theme.getInstance().backgroundColor);
        setOrientation(LinearLayout.VERTICAL);
        // Weight 1 lets the content area take all the height the tab bar leaves.
        ViewUtils.layoutParams(contentContainer).weight = 1f;
        addView(contentContainer);
        addView(tabBar);
    }

    public void setSelectedTab(int tab) {
        // The old tab view is reset through Paddable before it is removed from the container.
        if (currentTab != null) {
            ((Paddable) currentTab).reset();
            currentTab = null;
        }

        contentContainer.removeAllViews();
        tabBar.setSelectedTab(tab);
        if (tab == BottomTabBar.HOME) {
            final CalendarMonthView calendarMonthView = new CalendarMonthView(getContext(), pager);
            ViewUtils.matchParent(calendarMonthView);
            contentContainer.addView(calendarMonthView);
            currentTab = calendarMonthView;
        }

        if (tab == BottomTabBar.LIST) {
            final SummaryView summaryView = new SummaryView(getContext());
            ViewUtils.matchParent(summaryView);
            contentContainer.addView(summaryView);
            currentTab = summaryView;
        }

        // STATS and SETTINGS both build a SettingsView and differ only in the int passed, 0 or 1.
        if (tab == BottomTabBar.STATS) {
            final SettingsView settingsView = new SettingsView(getContext(), 0);
            ViewUtils.matchParent(settingsView);
            contentContainer.addView(settingsView);
            currentTab = settingsView;
        }

        if (tab == BottomTabBar.SETTINGS) {
            final SettingsView settingsView = new SettingsView(getContext(), 1);
            ViewUtils.matchParent(settingsView);
            contentContainer.addView(settingsView);
            currentTab = settingsView;
        }

        // Every tab view built here must implement Paddable. The padding fields are applied as
        // they stand at the moment of the switch, so a later change to them reaches the view only
        // through another call.
        final Paddable p = (Paddable) currentTab;
        p.setPadding2(contentPaddingLeft, contentPaddingTop, contentPaddingRight, contentPaddingBottom);
    }
}
