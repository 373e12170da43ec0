/*
 * Stand-in for the Play billing library, which is not served here (see README). It does only what
 * this app calls: nothing is ever bought.
 */
package l;

import A.h_2;

import android.content.Context;

import app.billing.BillingManager;

/**
 * The alternative billing client; here it behaves as the plain one.
 */
public final class t extends c_2 {
    public t(h_2 pending, Context context, BillingManager listener) {
        super(pending, context, listener);
    }

    public t(h_2 pending, Context context) {
        super(pending, context);
    }
}
