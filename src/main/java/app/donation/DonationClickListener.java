/*
 * Binds one donation SKU to a button, so a tap starts the purchase flow for that SKU through
 * DonationView.launchPurchase.
 */
package app.donation;

import android.view.View;

public final class DonationClickListener implements View.OnClickListener {

    public final DonationView donationView;
    public final String sku;

    public DonationClickListener(DonationView donationView, String sku) {
        this.donationView = donationView;
        this.sku = sku;
    }

    @Override
    public final void onClick(View v) {
        DonationView.launchPurchase(donationView, sku);
    }
}
