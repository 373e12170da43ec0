/*
 * Connects the app to the Play Billing library, checks and settles in-app purchases, and keeps a
 * stored map of purchase flags. The constructor loads that map, builds billingClient with this
 * object as purchases listener and calls g(this). The client then reports back through
 * onBillingSetupFinished, which asks for product details and queries purchases, and through
 * onPurchasesUpdated, which passes new purchases to handlePurchases. handlePurchases keeps only
 * purchases whose RSA signature verifies, and sends each product id to one of two client calls
 * depending on its suffix. Registered listeners receive toasts and must be MainActivity instances.
 */
package app.billing;

import A.h_2;
import C.n_2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import billing.BillingListener;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.C_2;
import com.google.android.gms.internal.play_billing.S_2;
import com.google.android.gms.internal.play_billing.p0;
import com.google.android.gms.internal.play_billing.z_2;
import com.ixvabex.calendarcheck.CalendarApplication;
import com.ixvabex.calendarcheck.MainActivity;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;

import l.a;
import l.b;
import l.c_2;
import l.f_2;
import l.g;
import l.k_2;
import l.t;
import l.x_2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BillingManager {
    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Base64 X.509 RSA key that every purchase signature is verified against. An empty value makes
     * every purchase fail the check.
     */
    public final String publicKey;
    public final List<String> productIds;
    public final ArrayList<BillingListener> listeners = new ArrayList<>();
    public c_2 billingClient;
    public final ArrayList<Runnable> pendingCallbacks = new ArrayList<>();

    /**
     * Maps a product id to a flag. loadPurchaseMap rebuilds it from a semicolon-separated string
     * in shared preferences.
     */
    public final HashMap<String, Boolean> purchaseMap = new HashMap<>();
    public final ArrayList<SkuDetails> skuDetails = new ArrayList<>();

    /**
     * loadPurchaseMap runs before the client exists, so the stored flags are in place before any
     * billing callback can arrive.
     */
    public BillingManager(CalendarApplication calendarApplication, List<String> productIds) {
        this.productIds = productIds;
        publicKey =
                "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        context = calendarApplication.getApplicationContext();
        loadPurchaseMap();
        // Builds the billing client with this manager as purchases listener.
        Context applicationContext = calendarApplication.getApplicationContext();
        b builder = new b(applicationContext);
        builder.a = new h_2();
        builder.c = this;
        if (applicationContext == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (builder.c == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if (builder.a == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        c_2 client;
        if (builder.c != null) {
            if (builder.a()) {
                client = new t(builder.a, applicationContext, builder.c);
            } else {
                client = new c_2(builder.a, applicationContext, builder.c);
            }
        } else {
            if (builder.a()) {
                client = new t(builder.a, applicationContext);
            } else {
                client = new c_2(builder.a, applicationContext);
            }
        }
        this.billingClient = client;
        // g(this) is called only when d() returns false. onPurchasesUpdated repeats the same guard
        // when it gets a -1 code.
        if (!client.d()) {
            this.billingClient.g(this);
        }
    }

    /**
     * Code 0 asks for details on a copy of productIds and then queries owned purchases. Any other
     * code falls back to the flags last stored in preferences.
     */
    public final void onBillingSetupFinished(f_2 billingResult) {
        if (billingResult.a == 0) {
            g params = new g();
            params.a = new ArrayList<>(this.productIds);
            this.billingClient.f(params, new ProductDetailsCallback(0, this));
            queryPurchases();
        } else {
            loadPurchaseMap();
        }
    }

    /**
     * Code 0 with a non-null list goes to handlePurchases. Code 7 starts a fresh queryPurchases.
     * Code -1 repeats the constructor's g(this) step when d() is false. Every other code is
     * ignored.
     */
    public final void onPurchasesUpdated(f_2 billingResult, List<Purchase> list) {
        int responseCode = billingResult.a;
        switch (responseCode) {
            case 0:
                if (list != null) {
                    handlePurchases(new HashSet<>(list));
                }
                return;
            case 7:
                queryPurchases();
                return;
            case -1:
                if (!this.billingClient.d()) {
                    this.billingClient.g(this);
                }
                return;
            default:
        }
    }

    public final void handlePurchases(HashSet<Purchase> set) {
        for (Purchase purchase : set) {
            // Purchases with purchaseState 4 are skipped. A missing state reads as 1, so that
            // purchase is processed.
            if (purchase.c.optInt("purchaseState", 1) == 4) {
                continue;
            }
            String signedData = purchase.a;
            String signature64 = purchase.b;
            String key64 = this.publicKey;
            // verified stays false, and the purchase is skipped, whenever the data, the key or the
            // signature is empty.
            boolean verified = false;
            // Checks the purchase data signature against the app's public key.
            if (!(TextUtils.isEmpty(signedData) || TextUtils.isEmpty(key64) || TextUtils.isEmpty(signature64))) {
                PublicKey key;
                try {
                    // A key that is not valid X.509 throws out of handlePurchases and stops all
                    // remaining purchases. A bad signature rejects only the current one.
                    key =
                            KeyFactory.getInstance("RSA")
                                    .generatePublic(
                                            new X509EncodedKeySpec(Base64.decode(key64, 0)));
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                } catch (InvalidKeySpecException e) {
                    throw new RuntimeException("Invalid key specification: " + e);
                }
                try {
                    byte[] decoded = Base64.decode(signature64, 0);
                    try {
                        Signature signature = Signature.getInstance("SHA1withRSA");
                        signature.initVerify(key);
                        signature.update(signedData.getBytes());
                        verified = signature.verify(decoded);
                    } catch (NoSuchAlgorithmException e) {
                        throw new RuntimeException(e);
                    } catch (Throwable e) {
                        verified = false;
                    }
                } catch (IllegalArgumentException e) {
                    verified = false;
                }
            }
            if (!verified) {
                continue;
            }
            // Collects product ids from the productIds array when it is present, otherwise from
            // the single productId field. A purchase with neither field triggers no action.
            ArrayList tokenList = new ArrayList();

            JSONObject purchaseJson = purchase.c;
            if (purchaseJson.has("productIds")) {
                JSONArray idArray = purchaseJson.optJSONArray("productIds");
                if (idArray != null) {
                    for (int i = 0; i < idArray.length(); i++) {
                        final String productId = idArray.optString(i);
                        tokenList.add(productId);
                    }
                }
            } else if (purchaseJson.has("productId")) {
                final String productId = purchaseJson.optString("productId");
                tokenList.add(productId);
            }

            Iterator iterator = tokenList.iterator();
            while (iterator.hasNext()) {
                String id = (String) iterator.next();

                // Consumable products end in "_cons"; others only need acknowledging.
                if (id.endsWith("_cons")) {
                    // The token comes from the token field, falling back to purchaseToken.
                    String token = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    // Consumable ids go to b and unacknowledged non-consumable ids go to a. Both
                    // report back through PurchaseActionListener with the product id.
                    a params = new a();
                    params.a = token;
                    this.billingClient.b(new PurchaseActionListener(this, id), params);
                }
                else if (!purchaseJson.optBoolean("acknowledged", true)) {
                    String token = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    a params = new a();
                    params.a = token;
                    this.billingClient.a(new PurchaseActionListener(this, id), params);
                }
            }
        }
    }

    /**
     * Queries owned purchases into a fresh set that PurchasesQueryCallback fills. Each early exit
     * records a code through v and passes S_2.e to callback.b, so the callback runs even when no
     * query starts.
     */
    public final void queryPurchases() {
        HashSet<Purchase> set = new HashSet<>();

        c_2 client = this.billingClient;
        PurchasesQueryCallback callback = new PurchasesQueryCallback(0, this, set);

        if (!client.d()) {
            client.v(2, 9, x_2.l_3);
            z_2 emptyList = C_2.b;
            callback.b(S_2.e);
            return;
        }

        if (TextUtils.isEmpty("inapp")) {
            p0.f("BillingClient", "Please provide a valid product type.");
            client.v(50, 9, x_2.g);
            z_2 emptyList = C_2.b;
            callback.b(S_2.e);
            return;
        }

        Future future = c_2.h(
                new k_2(client, callback),
                30000L,
                new n_2(client, callback, 3, false),
                client.t(),
                client.k()
        );

        // When h returns null, the same record-and-callback fallback as the early exits is used.
        if (future == null) {
            client.v(25, 9, client.i());
            z_2 emptyList = C_2.b;
            callback.b(S_2.e);
        }
    }

    /**
     * Reads entries of the form id=value separated by semicolons. For example, pro=true;x=no gives
     * pro→true and x→false, because parseBoolean accepts only true. Entries with no = or with more
     * than one, such as a=b=c, are dropped. A missing or empty string leaves the map empty because
     * it is cleared first.
     */
    public final void loadPurchaseMap() {
        String data =
                context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).getString("billing_purchase_map", null);
        purchaseMap.clear();
        if (data != null && !data.isEmpty()) {
            for (String element : data.split(";")) {
                if (!element.trim().isEmpty()) {
                    String[] split = element.split("=");
                    if (split.length == 2) {
                        purchaseMap.put(split[0], Boolean.parseBoolean(split[1]));
                    }
                }
            }
        }
        for (BillingListener listener : listeners) {
            listener.getClass();
        }
    }

    /**
     * Shows the message once per registered listener. Each listener is cast to MainActivity, so
     * any other listener type throws ClassCastException.
     */
    public final void showToast(final String message) {
        for (BillingListener listener : listeners) {
            MainActivity activity = (MainActivity) listener;
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }
}
