package app.billing;

import l.f_2;

/**
 * Receives the answer to consuming or acknowledging one product and thanks the user for it.
 */
public final class PurchaseActionListener {
    public final BillingManager manager;
    public final String productId;

    public PurchaseActionListener(BillingManager manager, String productId) {
        this.manager = manager;
        this.productId = productId;
    }

    public final void onResponse(f_2 billingResult) {
        if (billingResult.a == 0) {
            manager.purchaseMap.put(productId, true);
            manager.showToast("Thank you for your support!");
        }
    }
}
