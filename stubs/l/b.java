/*
 * Stand-in for the Play billing library, which is not served here (see README). It does only what
 * this app calls: nothing is ever bought.
 */
package l;

import A.h_2;

import android.content.Context;

import app.billing.BillingManager;

/**
 * Builder of the billing client: a are the pending purchase settings, c the purchases listener.
 */
public final class b {
    public h_2 a;
    public BillingManager c;

    public b(Context context) {
    }

    /**
     * Whether the alternative client is asked for; this stand-in offers only the plain one.
     */
    public boolean a() {
        return false;
    }
}
