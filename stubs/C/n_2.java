/*
 * Stand-in for the Play billing library, which is not served here (see README). It does only what
 * this app calls: nothing is ever bought.
 */
package C;

import app.billing.PurchasesQueryCallback;

import com.google.android.gms.internal.play_billing.S_2;

import l.c_2;

/**
 * Runs when a purchases query times out: the callback gets no purchases.
 */
public final class n_2 implements Runnable {
    public final PurchasesQueryCallback callback;

    public n_2(c_2 client, PurchasesQueryCallback callback, int reason, boolean retried) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.b(S_2.e);
    }
}
