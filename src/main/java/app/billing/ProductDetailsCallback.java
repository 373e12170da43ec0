package app.billing;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

import l.f_2;

/**
 * Receives the answer to the product query and keeps the details for the donation buttons.
 */
public final class ProductDetailsCallback {
    public final BillingManager manager;

    public ProductDetailsCallback(int mode, BillingManager manager) {
        this.manager = manager;
    }

    public final void onProductDetailsResponse(f_2 billingResult, List<SkuDetails> details) {
        if (billingResult.a == 0) {
            manager.skuDetails.clear();
            manager.skuDetails.addAll(details);
        }
    }
}
