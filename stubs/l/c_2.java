/*
 * Stand-in for the Play billing library, which is not served here (see README). It does only what
 * this app calls: nothing is ever bought.
 */
package l;

import A.h_2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.billing.BillingManager;
import app.billing.ProductDetailsCallback;
import app.billing.PurchaseActionListener;
import app.purchase.BillingFlowRequest;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.p0;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * The billing client. It answers on the main thread: the connection always succeeds, a product
 * query returns the products asked for, and a purchase flow always ends unpaid.
 */
public class c_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BillingManager listener;
    private boolean ready;

    /**
     * Purchases the user owns. Nothing is ever bought here, so only a test's own call adds one.
     */
    public final ArrayList<Purchase> ownedPurchases = new ArrayList<>();

    public c_2(h_2 pending, Context context, BillingManager listener) {
        this.listener = listener;
    }

    public c_2(h_2 pending, Context context) {
        this(pending, context, null);
    }

    /**
     * Whether the client is connected.
     */
    public boolean d() {
        return ready;
    }

    /**
     * Connects, then tells connectionListener.
     */
    public void g(BillingManager connectionListener) {
        handler.post(() -> {
            ready = true;
            connectionListener.onBillingSetupFinished(new f_2(0));
        });
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Queries the details of the products in params.
     */
    public void f(g params, ProductDetailsCallback callback) {
        f_2 result = i();
        ArrayList<SkuDetails> details = new ArrayList<>();
        if (ready) {
            for (String productId : params.a) {
                details.add(new SkuDetails(productId));
            }
        }
        handler.post(() -> callback.onProductDetailsResponse(result, details));
    }

    /**
     * Consumes the purchase with the token in params, so the user no longer owns it.
     */
    public void b(PurchaseActionListener actionListener, a params) {
        f_2 result = i();
        if (ready) {
            ownedPurchases.removeIf(purchase -> params.a.equals(purchase.c.optString("purchaseToken")));
        }
        handler.post(() -> actionListener.onResponse(result));
    }

    /**
     * Acknowledges the purchase with the token in params.
     */
    public void a(PurchaseActionListener actionListener, a params) {
        f_2 result = i();
        handler.post(() -> actionListener.onResponse(result));
    }

    /**
     * Starts the purchase flow; the user leaves it without paying.
     */
    public f_2 launchFlow(Activity activity, BillingFlowRequest request) {
        f_2 result = i();
        if (ready) {
            p0.f("BillingClient", "Purchase flow for " + request.skuDetails.get(0).getSku() + " ended unpaid");
            handler.post(() -> listener.onPurchasesUpdated(new f_2(1), null));
        }
        return result;
    }

    /**
     * Logs a call that could not be served.
     */
    public void v(int reason, int operation, f_2 result) {
        p0.f("BillingClient", "Call " + operation + " not served (" + reason + "), response " + result.a);
    }

    public Handler t() {
        return handler;
    }

    public Executor k() {
        return handler::post;
    }

    public f_2 i() {
        return ready ? new f_2(0) : x_2.l_3;
    }

    /**
     * Runs task on executor; if it has not finished after timeoutMillis, it is cancelled and
     * onTimeout runs on handler.
     */
    public static Future<?> h(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler handler, Executor executor) {
        FutureTask<?> future = new FutureTask<>(task);
        executor.execute(future);
        handler.postDelayed(() -> {
            if (future.cancel(true)) {
                onTimeout.run();
            }
        }, timeoutMillis);
        return future;
    }
}
