/*
 * Stand-in for the Play billing library, which is not served here (see README). It does only what
 * this app calls: nothing is ever bought.
 */
package app.purchase;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * A purchase flow request: the products to buy.
 */
public final class BillingFlowRequest {
    public final List<SkuDetails> skuDetails;

    public BillingFlowRequest(List<SkuDetails> skuDetails) {
        this.skuDetails = skuDetails;
    }
}
