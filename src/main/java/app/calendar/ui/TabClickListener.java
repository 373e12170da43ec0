/*
 * Turns a tap on a bottom tab into the matching BottomTabBar open call; modes 0 to 3 select home,
 * list, stats and settings in bar order.
 */
package app.calendar.ui;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {

    public final int mode;
    public final BottomTabBar tabBar;

    public TabClickListener(BottomTabBar tabBar, int mode) {
        this.mode = mode;
        this.tabBar = tabBar;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                BottomTabBar.openHomeTab(tabBar);
                return;
            case 1:
                BottomTabBar.openListTab(tabBar);
                return;
            case 2:
                BottomTabBar.openStatsTab(tabBar);
                return;
            // Any mode other than 0, 1 or 2 opens settings, not only mode 3.
            default:
                BottomTabBar.openSettingsTab(tabBar);
        }
    }
}
