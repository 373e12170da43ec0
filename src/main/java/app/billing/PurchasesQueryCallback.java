/*
 * Collects the purchases the billing client reports as owned into a set shared with its creator,
 * then asks BillingManager to process that whole set.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.HashSet;
import java.util.List;

/**
 * Receives the owned purchases and hands them to BillingManager.handlePurchases.
 */
public final class PurchasesQueryCallback {
    public final BillingManager manager;
    public final HashSet<Purchase> purchases;

    public PurchasesQueryCallback(int mode, BillingManager manager, HashSet<Purchase> purchases) {
        this.manager = manager;
        this.purchases = purchases;
    }

    /**
     * Adds to the shared set instead of replacing it, so handlePurchases receives every purchase
     * gathered in this set so far, not only this list.
     */
    public final void b(List<Purchase> list) {
        purchases.addAll(list);
        manager.handlePurchases(purchases);
    }
}
