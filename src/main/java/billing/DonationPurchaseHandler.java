package billing;

import android.app.AlertDialog;

import prefs.PreferenceStore;

/**
 * Runs when a donation is chosen in the donation dialog: the dialog closes and is not offered
 * again.
 */
public final class DonationPurchaseHandler implements Runnable {
    public final PreferenceStore preferenceStore;
    public final AlertDialog dialog;

    public DonationPurchaseHandler(int mode, PreferenceStore preferenceStore, AlertDialog dialog) {
        this.preferenceStore = preferenceStore;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        preferenceStore.preferences.edit().putBoolean("donation.disabled", true).apply();
        dialog.dismiss();
    }
}
