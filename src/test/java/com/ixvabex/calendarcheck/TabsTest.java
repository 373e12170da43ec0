/*
 * Tests the tab bar and the screens it opens: tab switching, a tab choice that survives restarts,
 * statistics, chart drawing, the help and about pages, the day and night palettes, and system-bar
 * insets. start() lets a second of main-looper time pass so each tab's highlight has settled
 * before its alpha is read. all() collects views of one type in tree order. luminance() and
 * assertReadable() check text contrast with the WCAG ratio.
 */
package com.ixvabex.calendarcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ScrollView;

import app.calendar.settings.SettingsItemView;
import app.calendar.ui.TabItemView;
import app.calendar.ui2.CalendarMonthView;
import app.calendar.ui2.DayCell;
import app.calendar.util.ViewUtils;
import app.calendar.view.CalendarItemView;
import app.calendar.view.SettingsView;
import app.donation.DonationView;
import calendar.summary.ChartView;
import calendar.summary.DataPoint;
import calendar.summary.SummaryView;
import common.Theme;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    /**
     * Idling after setup lets delayed work finish, so the first checks see a settled screen.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Advances the main looper's clock by one second and runs everything that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The active tab's highlight must be fully opaque and every other tab's highlight fully clear,
     * within 0.01.
     */
    private static void assertOnlyActive(TabItemView active, TabItemView... tabs) {
        for (TabItemView tab : tabs) {
            assertEquals(tab == active ? 1f : 0f, tab.highlight.getAlpha(), 0.01f);
        }
    }

    @Test
    public void tabsSwitchTheScreenAndTheChoiceSurvivesARestart() {
        MainActivity activity = start();
        TabItemView[] tabs = {activity.contentView.tabBar.homeTab, activity.contentView.tabBar.listTab,
            activity.contentView.tabBar.statsTab, activity.contentView.tabBar.settingsTab};
        // The stats and settings tabs both open a SettingsView and are told apart by mode 0 or 1.
        // A mode of -1 means the screen has no mode to check.
        Class<?>[] screens = {CalendarMonthView.class, SummaryView.class, SettingsView.class, SettingsView.class};
        int[] modes = {-1, -1, 0, 1};
        // Visits every tab, returns home, and ends on settings, so the restart below must bring
        // back settings rather than the first tab.
        for (int i : new int[]{1, 2, 3, 0, 3}) {
            tabs[i].performClick();
            idle();
            assertTrue(screens[i].isInstance(activity.contentView.currentTab));
            if (modes[i] >= 0) {
                assertEquals(modes[i], ((SettingsView) activity.contentView.currentTab).mode);
            }
            assertOnlyActive(tabs[i], tabs);
        }

        // A second activity in the same application must reopen the tab chosen last, in mode 1,
        // with only its highlight showing.
        MainActivity restarted = start();
        assertTrue(restarted.contentView.currentTab instanceof SettingsView);
        assertEquals(1, ((SettingsView) restarted.contentView.currentTab).mode);
        assertOnlyActive(restarted.contentView.tabBar.settingsTab, restarted.contentView.tabBar.homeTab,
            restarted.contentView.tabBar.listTab, restarted.contentView.tabBar.statsTab, restarted.contentView.tabBar.settingsTab);
    }

    @Test
    public void statisticsFollowCheckedDaysAndColourTheToolbarWhenScrolled() {
        MainActivity activity = start();
        CalendarMonthView month = (CalendarMonthView) activity.contentView.currentTab;
        for (DayCell cell : month.grid.currentMonthView.dayCells) {
            // Checks the 1st and 2nd of the shown month. Being consecutive, they give 2 for the
            // total, the month and the streak.
            if (cell.day == 1 || cell.day == 2) {
                cell.performClick();
            }
        }
        activity.contentView.tabBar.listTab.performClick();
        idle();
        SummaryView summary = (SummaryView) activity.contentView.currentTab;
        assertEquals("2", summary.totalCard.valueView.getText().toString());
        assertEquals("2", summary.monthCard.valueView.getText().toString());
        assertEquals("2", summary.streakCard.valueView.getText().toString());

        // Child 1 of the summary is its ScrollView. Scrolling 30 dp down gives the calendar list
        // the surfaceVariant background, and scrolling back to the top restores the plain
        // background.
        ScrollView scroll = (ScrollView) summary.getChildAt(1);
        scroll.scrollTo(0, ViewUtils.dp(30));
        idle();
        assertEquals(Theme.getInstance().surfaceVariantColor, ((ColorDrawable) summary.calendarList.getBackground()).getColor());
        scroll.scrollTo(0, 0);
        idle();
        assertEquals(Theme.getInstance().backgroundColor, ((ColorDrawable) summary.calendarList.getBackground()).getColor());
    }

    @Test
    public void emptyStatisticsShowADash() {
        MainActivity activity = start();
        activity.contentView.tabBar.listTab.performClick();
        SummaryView summary = (SummaryView) activity.contentView.currentTab;
        // With no checked days, the last date shows "-", the streak shows 0, and the chart still
        // has twelve points.
        assertEquals("-", summary.lastDateCard.valueView.getText().toString());
        assertEquals("0", summary.streakCard.valueView.getText().toString());
        assertEquals(12, summary.chart.data.size());
    }

    @Test
    public void chartDrawsNoPointsAndASinglePoint() {
        MainActivity activity = start();
        activity.contentView.tabBar.listTab.performClick();
        ChartView chart = ((SummaryView) activity.contentView.currentTab).chart;
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        // An empty list must draw without error.
        chart.setData(new ArrayList<>());
        chart.draw(canvas);
        List<DataPoint> one = new ArrayList<>();
        one.add(new DataPoint("Jan", 2f));
        chart.setData(one);
        chart.draw(canvas);
        // The chart keeps each point's x in xs, and a lone point is expected at 80.
        assertEquals(80f, chart.xs[0], 0f);
    }

    /**
     * Walks the tree depth first, each parent before its children, and adds matches to the given
     * list, which it returns. Tests index the result, so this order matters.
     */
    private static <T extends View> List<T> all(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    @Test
    public void helpPageShowsSampleDaysAndIcons() {
        MainActivity activity = start();
        activity.contentView.tabBar.statsTab.performClick();
        List<CalendarItemView> samples = all((View) activity.contentView.currentTab, CalendarItemView.class, new ArrayList<>());
        // The help page shows three sample days. The first has no icon, the second has an icon but
        // no marker, and the third has a marker. Every ImageView on the page must have a drawable.
        assertEquals(3, samples.size());
        assertEquals(View.INVISIBLE, samples.get(0).icon.getVisibility());
        assertEquals(View.VISIBLE, samples.get(1).icon.getVisibility());
        assertEquals(View.GONE, samples.get(1).marker.getVisibility());
        assertEquals(View.VISIBLE, samples.get(2).marker.getVisibility());
        List<android.widget.ImageView> images = all((View) activity.contentView.currentTab, android.widget.ImageView.class, new ArrayList<>());
        for (android.widget.ImageView image : images) {
            assertNotNull(image.getDrawable());
        }
    }

    @Test
    public void aboutPageMailsTheAddressShownAndTheAuthorItemStartsNothing() {
        MainActivity activity = start();
        activity.contentView.tabBar.settingsTab.performClick();
        View about = (View) activity.contentView.currentTab;
        List<SettingsItemView> items = all(about, SettingsItemView.class, new ArrayList<>());
        // The about page has three items, and the third shows the version. It also holds one
        // donation view.
        assertEquals(3, items.size());
        assertEquals("1.0.3", items.get(2).description.getText().toString());
        assertEquals(1, all(about, DonationView.class, new ArrayList<>()).size());

        items.get(0).performClick();
        // The first item must start no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        items.get(1).performClick();
        // The started intent carries the mail intent in EXTRA_INTENT, the way a chooser wraps its
        // target. The mailto address must match the text the item shows.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + items.get(1).description.getText(), mail.getDataString());
    }

    /**
     * Each channel is scaled to 0 to 1. Values at or below 0.03928 are divided by 12.92, and the
     * rest use ((c + 0.055) / 1.055)^2.4. The results are then weighted 0.2126, 0.7152 and 0.0722.
     * White gives 1 and black gives 0.
     */
    private static double luminance(int color) {
        double[] c = {Color.red(color) / 255.0, Color.green(color) / 255.0, Color.blue(color) / 255.0};
        for (int i = 0; i < 3; i++) {
            c[i] = c[i] <= 0.03928 ? c[i] / 12.92 : Math.pow((c[i] + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
    }

    /**
     * The ratio is (lighter + 0.05) / (darker + 0.05) and must be at least 4.5. Black on white
     * gives 1.05 / 0.05 = 21.
     */
    private static void assertReadable(int text, int background) {
        double a = luminance(text) + 0.05;
        double b = luminance(background) + 0.05;
        assertTrue(Math.max(a, b) / Math.min(a, b) >= 4.5);
    }

    @Test
    @Config(qualifiers = "night")
    public void nightModeUsesTheDarkPalette() {
        start();
        // The same Theme object is read after both starts. Seeing it change shows that a start
        // refreshes the shared instance in place.
        Theme theme = Theme.getInstance();
        assertEquals(Color.parseColor("#121318"), theme.backgroundColor);
        assertReadable(theme.textColor, theme.backgroundColor);
        assertReadable(theme.textColor, theme.surfaceColor);

        // Switches to the day palette and starts again. Accent contrast is checked only in day
        // mode.
        RuntimeEnvironment.setQualifiers("notnight");
        start();
        assertEquals(Color.parseColor("#F7F7FA"), theme.backgroundColor);
        assertReadable(theme.textColor, theme.backgroundColor);
        assertReadable(theme.textColor, theme.surfaceColor);
        assertReadable(theme.onAccentColor, theme.accentColor);
    }

    @Test
    public void systemBarInsetsReachTheOpenTabAndLaterTabs() {
        MainActivity activity = start();
        // Insets of 5 left, 40 top, 7 right and 30 bottom go to the content view. The open month
        // view takes the top and left values as padding.
        activity.contentView.dispatchApplyWindowInsets(new WindowInsets.Builder()
            .setSystemWindowInsets(Insets.of(5, 40, 7, 30)).build());
        View calendar = (View) activity.contentView.currentTab;
        assertEquals(40, calendar.getPaddingTop());
        assertEquals(5, calendar.getPaddingLeft());

        activity.contentView.tabBar.listTab.performClick();
        SummaryView summary = (SummaryView) activity.contentView.currentTab;
        // The summary opens after the insets were sent, yet its calendar list gets the top and
        // right values, so the content view passes the insets on to tabs it creates later.
        assertEquals(40, summary.calendarList.getPaddingTop());
        assertEquals(7, summary.calendarList.getPaddingRight());
    }
}
