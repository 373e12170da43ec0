/*
 * Hosts the app's single content view and manages the shared theme, the billing listener
 * registration and an occasional donation dialog. onCreate picks the palette from the night-mode
 * flag before any view exists, publishes itself through uiState, restores the tab stored under
 * currentTab and installs an insets handler. onResume and onPause add and remove the activity from
 * the billing manager's listeners, so it receives billing events only while resumed. onResume also
 * decides from three preference keys whether the donation dialog is due.
 */
package com.ixvabex.calendarcheck;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import billing.BillingListener;
import billing.DonationPurchaseHandler;
import common.DialogCancelListener;
import common.DialogShowListener;
import common.Theme;
import common.WindowInsetsHandler;
import app.calendar.data.SettingsStore;
import app.donation.DonationView;
import app.main.MainContentView;
import prefs.PreferenceStore;
import app.calendar.util.ViewUtils;

import java.util.concurrent.TimeUnit;

/**
 * The main activity. It also shows the donation dialog from time to time.
 */
public class MainActivity extends Activity implements BillingListener {
    public MainContentView contentView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Theme is a shared singleton, so the dark palette affects every view created afterwards.
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES) {
            Theme theme = Theme.getInstance();
            theme.accentColor = Color.parseColor("#02CF8A");
            theme.onAccentColor = Color.parseColor("#434142");
            theme.highlightColor = Color.parseColor("#FFC107");
            theme.highlightColorTranslucent = Color.parseColor("#55FFC107");
            theme.highlightColorTransparent = Color.parseColor("#00FFC107");
            theme.neutralColor = Color.parseColor("#434142");
            theme.backgroundColor = Color.parseColor("#121318");
            theme.surfaceColor = Color.parseColor("#1A1B20");
            theme.surfaceVariantColor = Color.parseColor("#1E1F25");
            theme.surfaceHighColor = Color.parseColor("#232630");
            theme.textColor = Color.parseColor("#FCFAFF");
            theme.dividerColor = Color.parseColor("#424548");
            theme.outlineColor = Color.parseColor("#424548");
        } else {
            Theme.getInstance().applyLightColors();
        }
        ((CalendarApplication) getApplicationContext()).uiState.activity = this;
        this.setContentView(this.contentView = new MainContentView(this));
        {
            final SettingsStore uiState = ((CalendarApplication) getApplicationContext()).uiState;
            // Tab 0 is used when no tab index has been stored yet.
            this.contentView.setSelectedTab(uiState.preferences.getInt("currentTab", 0));
        }

        this.contentView.setOnApplyWindowInsetsListener(new WindowInsetsHandler(this));
    }

    @Override
    public final void onDestroy() {
        ((CalendarApplication) getApplicationContext()).uiState.activity = null;
        // Together with clearing uiState.activity, this stops the application-wide state from
        // holding the destroyed activity.
        contentView = null;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        ((CalendarApplication) getApplicationContext()).billingManager.listeners.remove(this);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((CalendarApplication) getApplicationContext()).billingManager.listeners.add(this);
        PreferenceStore preferenceStore = ((CalendarApplication) getApplicationContext()).preferenceStore;
        SharedPreferences preferences = preferenceStore.preferences;
        // A stored true for donation.disabled skips the whole check, so the dialog is not shown
        // again.
        if (!preferences.getBoolean("donation.disabled", false)) {
            long now = System.currentTimeMillis();
            long activationTime = preferences.getLong("donation.activation_time", -1L);
            // The first resume with no stored activation time records the current time, so the
            // seven-day wait starts there.
            if (activationTime <= 0L) {
                activationTime = System.currentTimeMillis();
                preferences.edit().putLong("donation.activation_time", activationTime).apply();
            }
            // show the donation dialog at most once a week, starting a week after activation
            if ((now - activationTime) / 86400000L >= 7L && TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis()
                    - preferences.getLong("donation.last_displayed", -1L)) >= 7L) {
                // Day counts are floored: 6.9 days since activation gives 6 and no dialog. With no
                // donation.last_displayed, the default -1 makes that gap span nearly all of the
                // epoch time, so the first showing depends on activation alone. Example: activated
                // on day 0, shown on day 7, skipped on day 10 (3 days later), shown again on day
                // 14.
                DonationView donationView = new DonationView(this);
                LinearLayout layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.addView(donationView);
                int padding = ViewUtils.dp(16);
                layout.setPadding(padding, padding, padding, padding);
                AlertDialog dialog = new AlertDialog.Builder(this).setTitle(2131361837).setView(layout)
                        .setPositiveButton(getString(android.R.string.cancel), new DialogCancelListener(1)).create();
                donationView.setOnDonationButtonClickedHandler(new DonationPurchaseHandler(1, preferenceStore, dialog));
                dialog.setOnShowListener(new DialogShowListener(dialog, 1));
                dialog.show();
                long displayedTime = System.currentTimeMillis();
                // Recording the display time restarts the seven-day gap; it is saved right after
                // show, whatever the user then does in the dialog.
                preferences.edit().putLong("donation.last_displayed", displayedTime).apply();
            }
        }
    }
}
