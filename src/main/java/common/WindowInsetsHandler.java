/*
 * Stores the system window insets on the activity's content view, where tabs opened later can read
 * them, and passes them at once to the open tab as padding. The insets are returned as received,
 * not consumed.
 */
package common;

import android.view.View;
import android.view.WindowInsets;

import app.calendar.ui.Paddable;
import app.main.MainContentView;

import com.ixvabex.calendarcheck.MainActivity;

/**
 * Hands the system bar insets to the open tab and keeps them for the tabs opened later.
 */
public final class WindowInsetsHandler implements View.OnApplyWindowInsetsListener {
    public final MainActivity activity;

    public WindowInsetsHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        MainContentView contentView = activity.contentView;
        // When the content view is not set yet, the insets are dropped rather than kept for later.
        if (contentView != null) {
            contentView.contentPaddingLeft = insets.getSystemWindowInsetLeft();
            contentView.contentPaddingTop = insets.getSystemWindowInsetTop();
            contentView.contentPaddingRight = insets.getSystemWindowInsetRight();
            contentView.contentPaddingBottom = insets.getSystemWindowInsetBottom();
            // The open tab must implement Paddable, or this cast throws ClassCastException.
            if (contentView.currentTab != null) {
                ((Paddable) contentView.currentTab).setPadding2(contentView.contentPaddingLeft, contentView.contentPaddingTop,
                        contentView.contentPaddingRight, contentView.contentPaddingBottom);
            }
        }
        return insets;
    }
}
