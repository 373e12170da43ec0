/*
 * Stand-in for the Play billing library, which is not served here (see README). It does only what
 * this app calls: nothing is ever bought.
 */
package app.builder;

import app.purchase.BillingExtraParams;
import app.purchase.BillingFlowRequest;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

/**
 * Builds the request of a purchase flow.
 */
public final class BillingFlowParamsBuilder {
    public BillingExtraParams extraParams;
    public ArrayList<SkuDetails> skuDetailsList;

    public BillingFlowParamsBuilder(int flags, boolean obfuscated) {
    }

    public BillingFlowRequest build() {
        if (skuDetailsList == null || skuDetailsList.isEmpty()) {
            throw new IllegalArgumentException("Details of at least one product are required");
        }
        return new BillingFlowRequest(new ArrayList<>(skuDetailsList));
    }
}
