/*
 * Stand-in for the Play billing library, which is not served here (see README). It does only what
 * this app calls: nothing is ever bought.
 */
package com.google.android.gms.internal.play_billing;

import com.android.billingclient.api.Purchase;

import java.util.AbstractList;
import java.util.Collection;

/**
 * An unmodifiable list of purchases.
 */
public final class z_2 extends AbstractList<Purchase> {
    private final Purchase[] purchases;

    public z_2(Collection<Purchase> purchases) {
        this.purchases = purchases.toArray(new Purchase[0]);
    }

    @Override
    public Purchase get(int index) {
        return purchases[index];
    }

    @Override
    public int size() {
        return purchases.length;
    }
}
