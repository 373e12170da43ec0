/*
 * Matches SkuDetails whose SKU equals the given string, so a filter over the kept details can pick
 * one product's details.
 */
package app.billing;

import com.android.billingclient.api.SkuDetails;

import java.util.function.Predicate;

/**
 * Keeps the product details of one SKU.
 */
public final class SkuPredicate implements Predicate<SkuDetails> {
    public final String sku;

    public SkuPredicate(String sku) {
        this.sku = sku;
    }

    @Override
    public final boolean test(SkuDetails details) {
        return sku.equals(details.getSku());
    }
}
