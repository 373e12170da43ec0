/*
 * Stand-in for the Play billing library, which is not served here (see README). It does only what
 * this app calls: nothing is ever bought.
 */
package l;

import java.util.concurrent.Callable;

import app.billing.PurchasesQueryCallback;

import com.google.android.gms.internal.play_billing.z_2;

/**
 * The purchases query: answers on the main thread with the purchases the client holds.
 */
public final class k_2 implements Callable<Void> {
    public final c_2 client;
    public final PurchasesQueryCallback callback;

    public k_2(c_2 client, PurchasesQueryCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public Void call() {
        z_2 purchases = new z_2(client.ownedPurchases);
        client.t().post(() -> callback.b(purchases));
        return null;
    }
}
